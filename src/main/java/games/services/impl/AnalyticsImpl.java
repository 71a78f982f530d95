/*
 * Declares the Analytics implementation class; it adds no members, so any behavior comes from the
 * Analytics interface.
 */
package games.services.impl;

import games.Analytics;

public final class AnalyticsImpl implements Analytics {
}
