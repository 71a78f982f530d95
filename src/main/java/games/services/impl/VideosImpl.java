/*
 * Declares the Videos implementation class; it adds no members, so any behavior comes from the
 * Videos interface.
 */
package games.services.impl;

import videos.Videos;

public final class VideosImpl implements Videos {
}
