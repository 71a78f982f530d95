/*
 * Declares the Quests implementation class; it adds no members, so any behavior comes from the
 * Quests interface.
 */
package games.services.impl;

import quests.Quests;

public final class QuestsImpl implements Quests {
}
