/*
 * Rebuilds a Payload through its Parcel constructor, and gives a typed array of the requested size
 * with every slot null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link Payload} back from a parcel in the order Payload writes it.
 */
public final class PayloadCreator implements Parcelable.Creator<Payload> {

    @Override
    public Payload createFromParcel(Parcel in) { return new Payload(in); }

    @Override
    public Payload[] newArray(int size) { return new Payload[size]; }
}
