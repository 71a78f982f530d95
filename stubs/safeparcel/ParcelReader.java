// Stand-in for the Play services safe-parcel reader: reads the id-tagged, sized fields that
// ParcelWriter writes.
package safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Reads an object's header; returns the position where its fields end.
     */
    public static int readHeader(Parcel parcel) {
        int header = readFieldHeader(parcel);
        if (getFieldId(header) != ParcelWriter.OBJECT_ID) {
            // Bad headers and sizes throw IllegalArgumentException in this stub, while the library
            // throws its own SafeParcelReader.ParseException.
            throw new IllegalArgumentException("Expected an object header, got " + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size < 0 || start + size > parcel.dataSize()) {
            throw new IllegalArgumentException("Object size " + size + " runs past the parcel");
        }
        return start + size;
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero-sized field is still read as a string here, while the library's reader gives null
        // for it without reading.
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static long readLong(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size != 8) {
            throw new IllegalArgumentException("Field " + getFieldId(header) + " holds " + size + " bytes, not a long");
        }
        return parcel.readLong();
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }

    private static int readSize(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == ParcelWriter.LONG_SIZE ? parcel.readInt() : size;
    }
}
