// Stand-in for the Play games services buffer of showcase entries: the rows of one data holder.
package showcase;

import com.google.android.gms.common.data.DataHolder;

public final class ShowcaseBuffer {
    private final DataHolder dataHolder;

    public ShowcaseBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        return dataHolder.getCount();
    }
}
