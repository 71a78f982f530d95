/*
 * Declares the Events implementation class; it adds no members, so any behavior comes from the
 * Events interface.
 */
package games.services.impl;

import quests.Events;

public final class EventsImpl implements Events {
}
