// Stand-in for the Play services data holder: rows of values under named columns, with the status
// code of the load that filled it.
package com.google.android.gms.common.data;

import java.io.Closeable;
import java.util.Arrays;

/**
 * Keeps the rows as plain in-memory arrays, looked up by column name and row number, unlike the
 * Play services DataHolder, which reads its rows from cursor windows.
 */
public final class DataHolder implements Closeable {
    private final String[] columns;
    private final Object[][] rows;
    private final int statusCode;
    private boolean closed;

    public DataHolder(String[] columns, Object[][] rows, int statusCode) {
        this.columns = columns.clone();
        this.rows = rows.clone();
        this.statusCode = statusCode;
    }

    /**
     * A holder with no columns and no rows.
     */
    public static DataHolder empty(int statusCode) {
        return new DataHolder(new String[0], new Object[0][], statusCode);
    }

    public int getCount() {
        return closed ? 0 : rows.length;
    }

    public String getString(String column, int row) {
        Object value = get(column, row);
        return value == null ? null : value.toString();
    }

    public long getLong(String column, int row) {
        Object value = get(column, row);
        return value == null ? 0 : ((Number) value).longValue();
    }

    private Object get(String column, int row) {
        if (closed) {
            throw new IllegalStateException("Buffer is closed");
        }
        if (row < 0 || row >= rows.length) {
            throw new IndexOutOfBoundsException("No row " + row + " of " + rows.length);
        }
        int index = Arrays.asList(columns).indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        return rows[row][index];
    }


    @Override
    public void close() {
        closed = true;
    }
}
