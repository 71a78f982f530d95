/*
 * Declares the Snapshots implementation class; it adds no members, so any behavior comes from the
 * Snapshots interface.
 */
package games.services.impl;

import snapshots.Snapshots;

public final class SnapshotsImpl implements Snapshots {
}
