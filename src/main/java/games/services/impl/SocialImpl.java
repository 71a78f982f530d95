/*
 * Declares the Social implementation class; it adds no members, so any behavior comes from the
 * Social interface.
 */
package games.services.impl;

import social.Social;

public final class SocialImpl implements Social {
}
