// Stand-in for the Play services row reference: reads the columns of one row of a data holder.
package data;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

public abstract class RowReference {
    protected final DataHolder dataHolder;
    protected final int row;

    protected RowReference(DataHolder dataHolder, int row) {
        this.dataHolder = dataHolder;
        this.row = row;
    }

    protected String getStringValue(String column) {
        return dataHolder.getString(column, row);
    }

    protected long getLongValue(String column) {
        return dataHolder.getLong(column, row);
    }

    /**
     * Null when the column holds no text.
     */
    protected Uri getUriValue(String column) {
        String value = dataHolder.getString(column, row);
        return value == null ? null : Uri.parse(value);
    }
}
