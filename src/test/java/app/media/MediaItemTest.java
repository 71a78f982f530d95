/*
 * Tests a MediaItemRef that reads row 1 of a DataHolder through MediaColumns, checks that its
 * snapshot equals it both ways with equal hash and text, and that the parcel it writes reads back
 * through MediaItemEntity.CREATOR to an equal item. The second test feeds MediaItemCreator a
 * hand-built parcel with an unknown field.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;
import com.google.android.gms.common.data.DataHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import safeparcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {
    /**
     * The holder below lists the same column names in another order, so the ref must find columns
     * by name, not position.
     */
    private static final MediaColumns COLUMNS = new MediaColumns("name", "icon", "text", "hires", "featured", "time");

    @Test
    public void rowSnapshotAndParcelRoundTrip() {
        DataHolder holder = new DataHolder(new String[] {"time", "name", "text", "icon", "hires", "featured"},
                new Object[][] {
                    {1L, "Other", null, null, null, null},
                    {123L, "Intro", "A clip", "content://media/icon", "content://media/hires", null}}, 0);
        // Row 1 is "Intro"; row 0 serves below as an item that must differ.
        MediaItemRef ref = new MediaItemRef(holder, 1, COLUMNS);
        assertEquals("Intro", ref.getDisplayName());
        assertEquals("A clip", ref.getDescription());
        assertEquals(123L, ref.getTimestamp());
        assertEquals(Uri.parse("content://media/icon"), ref.getIconImageUri());
        assertEquals(Uri.parse("content://media/hires"), ref.getHiResImageUri());
        assertNull(ref.getFeaturedImageUri());

        MediaItem snapshot = ref.snapshot();
        assertEquals(ref, snapshot);
        assertEquals(snapshot, ref);
        assertEquals(ref.hashCode(), snapshot.hashCode());
        assertEquals(ref.toString(), snapshot.toString());
        assertNotEquals(snapshot, new MediaItemRef(holder, 0, COLUMNS));

        Parcel parcel = Parcel.obtain();
        ref.writeToParcel(parcel, 0);
        // A marker after the object: reading 99 back proves the creator stopped exactly at the
        // object's end.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        assertEquals(snapshot, MediaItemEntity.CREATOR.createFromParcel(parcel));
        assertEquals(99, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void creatorSkipsUnknownFieldsAndLeavesAbsentOnesEmpty() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObject(parcel);
        // Field 9 is written first and must be skipped by its length before field 1, the display
        // name, is read.
        ParcelWriter.writeString(parcel, 9, "from a newer writer");
        ParcelWriter.writeString(parcel, 1, "Intro");
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);
        MediaItem item = (MediaItem) new MediaItemCreator().createFromParcel(parcel);
        parcel.recycle();
        // Fields absent from the parcel stay null and the numeric one stays 0.
        assertEquals(new MediaItemEntity("Intro", null, 0, null, null, null), item);
    }
}
