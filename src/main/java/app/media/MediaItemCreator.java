/*
 * Rebuilds a MediaItemEntity from a parcel written in the safe-parcel field format. The header
 * gives the position where this object's data ends. Fields are then read one at a time, each
 * dispatched by its id, until that position is reached. Ids 1 and 2 hold strings, 3 a long, and 4
 * to 6 Uris; unknown ids are skipped, and a field that never appears keeps null or 0.
 */
package app.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class MediaItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String secondText = null;
        int end = ParcelReader.readHeader(parcel);
        Uri thirdUri = null;
        long timestamp = 0;
        Uri secondUri = null;
        Uri firstUri = null;
        String firstText = null;
        // Fields may arrive in any order; if an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    firstText = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    secondText = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    firstUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    secondUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    thirdUri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the MediaItemEntity constructor: both strings, the timestamp,
        // then the three Uris in id order.
        return new MediaItemEntity(firstText, secondText, timestamp, firstUri, secondUri, thirdUri);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives a typed MediaItemEntity array, as Parcelable.Creator's contract expects.
        return new MediaItemEntity[size];
    }
}
