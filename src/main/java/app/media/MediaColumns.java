/*
 * Six column names, one per MediaItem value, fixed at construction in public final fields.
 */
package app.media;

/**
 * The holder column that each MediaItem field is read from.
 */
public final class MediaColumns {
    public final String displayNameColumn;
    public final String iconImageUriColumn;
    public final String descriptionColumn;
    public final String hiResImageUriColumn;
    public final String featuredImageUriColumn;
    public final String timestampColumn;

    /**
     * The arguments follow field order: display name, icon URI, description, hi-res URI, featured
     * URI, timestamp. All six are Strings, so swapping two of them still compiles.
     */
    public MediaColumns(String displayNameColumn, String iconImageUriColumn, String descriptionColumn,
                        String hiResImageUriColumn, String featuredImageUriColumn, String timestampColumn) {
        this.displayNameColumn = displayNameColumn;
        this.iconImageUriColumn = iconImageUriColumn;
        this.descriptionColumn = descriptionColumn;
        this.hiResImageUriColumn = hiResImageUriColumn;
        this.featuredImageUriColumn = featuredImageUriColumn;
        this.timestampColumn = timestampColumn;
    }
}
