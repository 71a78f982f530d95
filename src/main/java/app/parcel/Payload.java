/*
 * Carries a name, a byte array and a version number across an Android Parcel, writing and reading
 * the three fields in one fixed order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Payload implements Parcelable {

    private final byte[] data;
    private final String name;
    private final int version;

    /**
     * Reads string, byte array, then int, the same order writeToParcel writes them; a null string
     * or array read here makes the private constructor throw NullPointerException.
     */
    Payload(Parcel in) { this(in.readString(), in.createByteArray(), in.readInt()); }

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByteArray(data);
        dest.writeInt(version);
    }

    private Payload(String name, byte[] data, int version) {
        // name and data are passed through Objects.requireNonNull before being stored.
        this.name = Objects.requireNonNull(name);
        // The array is cloned, so later changes to the caller's array do not reach this payload.
        this.data = Objects.requireNonNull(data).clone();
        this.version = version;
    }

    public static final Parcelable.Creator<Payload> CREATOR = new PayloadCreator();
}
