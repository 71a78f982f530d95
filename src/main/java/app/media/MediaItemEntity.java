/*
 * Keeps one MediaItem's six values in final fields and serves them through the getters. equals,
 * hashCode and toString hand off to static helpers typed on MediaItem that read only the getters,
 * so an entity matches any MediaItem with the same six values. The copy constructor reads each
 * getter once, fixing the values an item has at that moment. writeToParcel writes the same six
 * values for the parcel side.
 */
package app.media;

import android.net.Uri;
import android.os.Parcel;

import java.util.Objects;

import safeparcel.ParcelWriter;

/**
 * A MediaItem holding its own values. It is written as id-tagged fields 1 to 6 in constructor
 * order, which MediaItemCreator reads back.
 */
public final class MediaItemEntity implements MediaItem {
    /**
     * Parcelable needs a public static CREATOR; it rebuilds entities from what writeToParcel
     * writes.
     */
    public static final MediaItemCreator CREATOR = new MediaItemCreator();

    private final String displayName;
    private final String description;
    private final long timestamp;
    private final Uri iconImageUri;
    private final Uri hiResImageUri;
    private final Uri featuredImageUri;

    /**
     * Reads the six getters in the order the main constructor takes them; a null item throws
     * NullPointerException.
     */
    MediaItemEntity(MediaItem item) {
        this(item.getDisplayName(), item.getDescription(), item.getTimestamp(), item.getIconImageUri(),
                item.getHiResImageUri(), item.getFeaturedImageUri());
    }

    MediaItemEntity(String displayName, String description, long timestamp, Uri iconImageUri, Uri hiResImageUri,
                    Uri featuredImageUri) {
        this.displayName = displayName;
        this.description = description;
        this.timestamp = timestamp;
        this.iconImageUri = iconImageUri;
        this.hiResImageUri = hiResImageUri;
        this.featuredImageUri = featuredImageUri;
    }

    @Override
    public final String getDisplayName() {
        return this.displayName;
    }

    @Override
    public final Uri getIconImageUri() {
        return this.iconImageUri;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final Uri getHiResImageUri() {
        return this.hiResImageUri;
    }

    @Override
    public final Uri getFeaturedImageUri() {
        return this.featuredImageUri;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final MediaItem snapshot() {
        // Every field is final, so the entity is already a fixed copy and serves as its own
        // snapshot.
        return this;
    }

    @Override
    public final int describeContents() {
        // Zero: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position from beginObject must be passed to finishObject to close the object.
        // The timestamp is written as a long and the three Uris as Parcelables with the caller's
        // flags.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeString(parcel, 1, this.displayName);
        ParcelWriter.writeString(parcel, 2, this.description);
        ParcelWriter.writeLong(parcel, 3, this.timestamp);
        ParcelWriter.writeParcelable(parcel, 4, this.iconImageUri, flags);
        ParcelWriter.writeParcelable(parcel, 5, this.hiResImageUri, flags);
        ParcelWriter.writeParcelable(parcel, 6, this.featuredImageUri, flags);
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final boolean equals(Object object) {
        return areEqual(this, object);
    }

    @Override
    public final int hashCode() {
        return computeHashCode(this);
    }

    @Override
    public final String toString() {
        return describe(this);
    }

    static boolean areEqual(MediaItem item, Object object) {
        // Identity returns true at once; a null object gives false because instanceof fails on
        // null.
        if (item == object) {
            return true;
        }
        if (!(object instanceof MediaItem)) {
            return false;
        }
        MediaItem other = (MediaItem) object;
        // Compares the five object values null-safely and the primitive timestamp with ==.
        return Objects.equals(item.getDisplayName(), other.getDisplayName())
                && Objects.equals(item.getDescription(), other.getDescription())
                && item.getTimestamp() == other.getTimestamp()
                && Objects.equals(item.getIconImageUri(), other.getIconImageUri())
                && Objects.equals(item.getHiResImageUri(), other.getHiResImageUri())
                && Objects.equals(item.getFeaturedImageUri(), other.getFeaturedImageUri());
    }

    static int computeHashCode(MediaItem item) {
        // Hashes the same six getters that equals compares, so equal items hash alike; the
        // timestamp is boxed to Long.
        return Objects.hash(item.getDisplayName(), item.getDescription(), item.getTimestamp(), item.getIconImageUri(),
                item.getHiResImageUri(), item.getFeaturedImageUri());
    }

    static String describe(MediaItem item) {
        // Concatenation prints null for an absent value, e.g. description=null.
        return "MediaItem{displayName=" + item.getDisplayName() + ", description=" + item.getDescription()
                + ", timestamp=" + item.getTimestamp() + ", iconImageUri=" + item.getIconImageUri()
                + ", hiResImageUri=" + item.getHiResImageUri() + ", featuredImageUri=" + item.getFeaturedImageUri() + "}";
    }
}
