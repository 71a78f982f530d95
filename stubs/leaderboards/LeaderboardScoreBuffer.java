// Stand-in for the Play games services buffer of leaderboard scores: the rows of one data holder.
package leaderboards;

import com.google.android.gms.common.data.DataHolder;

/**
 * This stub only counts the rows, while the library's buffer also hands out each score by index.
 */
public final class LeaderboardScoreBuffer {
    private final DataHolder dataHolder;

    public LeaderboardScoreBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        return dataHolder.getCount();
    }
}
