/*
 * Declares the Stats implementation class; it adds no members, so any behavior comes from the
 * Stats interface.
 */
package games.services.impl;

import stats.Stats;

public final class StatsImpl implements Stats {
}
