/*
 * Payload's parcel form is a name string, a byte array and an int version, in that order, as the
 * helper writes it. The round trip reads one through CREATOR, writes it, reads it again and checks
 * the second written parcel field by field.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadTest {

    static Parcel parcel(String name, byte[] data, int version) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeByteArray(data);
        parcel.writeInt(version);
        // Rewound so the creator reads from the first field.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void roundTripThroughCreatorKeepsNameDataAndVersion() {
        Payload payload = Payload.CREATOR.createFromParcel(parcel("perm", new byte[] {1, 2, 3}, 5));
        Parcel out = Parcel.obtain();
        payload.writeToParcel(out, 0);
        out.setDataPosition(0);

        Payload again = Payload.CREATOR.createFromParcel(out);
        Parcel check = Parcel.obtain();
        again.writeToParcel(check, 0);
        check.setDataPosition(0);
        assertEquals("perm", check.readString());
        assertArrayEquals(new byte[] {1, 2, 3}, check.createByteArray());
        assertEquals(5, check.readInt());
        assertEquals(2, Payload.CREATOR.newArray(2).length);
    }

    /**
     * A null name is refused with a NullPointerException rather than stored.
     */
    @Test(expected = NullPointerException.class)
    public void missingNameIsRefused() {
        Payload.CREATOR.createFromParcel(parcel(null, new byte[0], 1));
    }
}
