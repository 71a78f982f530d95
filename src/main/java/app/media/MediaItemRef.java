/*
 * Presents one row of a DataHolder as a MediaItem, reading each property from the column index
 * held in a MediaColumns object. The class keeps no values itself; every getter asks the row
 * through the inherited helpers. equals, hashCode and toString go through MediaItemEntity's static
 * helpers, so a row reference and an entity follow the same rules.
 */
package app.media;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import data.RowReference;

public final class MediaItemRef extends RowReference implements MediaItem {
    private final MediaColumns columnIndexes;

    public MediaItemRef(DataHolder dataHolder, int myRow, MediaColumns columnIndexes) {
        super(dataHolder, myRow);
        this.columnIndexes = columnIndexes;
    }

    @Override
    public final String getDisplayName() {
        return this.getStringValue(this.columnIndexes.displayNameColumn);
    }

    @Override
    public final Uri getIconImageUri() {
        return this.getUriValue(this.columnIndexes.iconImageUriColumn);
    }

    @Override
    public final String getDescription() {
        return this.getStringValue(this.columnIndexes.descriptionColumn);
    }

    @Override
    public final Uri getHiResImageUri() {
        return this.getUriValue(this.columnIndexes.hiResImageUriColumn);
    }

    @Override
    public final Uri getFeaturedImageUri() {
        return this.getUriValue(this.columnIndexes.featuredImageUriColumn);
    }

    @Override
    public final long getTimestamp() {
        return this.getLongValue(this.columnIndexes.timestampColumn);
    }

    @Override
    public final int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        return MediaItemEntity.areEqual(this, object);
    }

    @Override
    public final int hashCode() {
        return MediaItemEntity.computeHashCode(this);
    }

    @Override
    public final String toString() {
        return MediaItemEntity.describe(this);
    }

    /**
     * Parcels a snapshot rather than the row, so what is written uses MediaItemEntity's format.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ((MediaItemEntity) snapshot()).writeToParcel(parcel, flags);
    }

    @Override
    public final MediaItem snapshot() {
        // Builds a standalone MediaItemEntity from this row reference.
        return new MediaItemEntity(this);
    }
}
