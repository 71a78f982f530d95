package app.media;

import android.net.Uri;
import android.os.Parcelable;

import data.Snapshottable;

/**
 * Parcelable media item.
 */
public interface MediaItem extends Parcelable, Snapshottable<MediaItem> {

    /**
     * Returns the display name of the media item.
     */
    String getDisplayName();

    /**
     * Returns the icon image URI.
     */
    Uri getIconImageUri();

    /**
     * Returns the description.
     */
    String getDescription();

    /**
     * Returns the high resolution image URI.
     */
    Uri getHiResImageUri();

    /**
     * Returns the featured image URI.
     */
    Uri getFeaturedImageUri();

    /**
     * Returns the timestamp of the media item.
     */
    long getTimestamp();
}
