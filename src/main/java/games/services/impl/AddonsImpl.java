/*
 * Declares the Addons implementation class; it adds no members of its own, so every behavior comes
 * from the Addons interface.
 */
package games.services.impl;

import addons.Addons;

public final class AddonsImpl implements Addons {
}
