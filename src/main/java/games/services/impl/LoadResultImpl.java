/*
 * Score-load result used when a call fails. It carries the failure Status and serves an empty
 * score buffer, so callers can read scores without checking for null.
 */
package games.services.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import leaderboards.LeaderboardScoreBuffer;
import leaderboards.Leaderboards.LoadScoresResult;

final class LoadResultImpl implements LoadScoresResult {
    private final Status status;

    LoadResultImpl(LoadCallBase callback, Status status) {
        this.status = status;
    }

    /**
     * No resources are held, so releasing does nothing.
     */
    @Override
    public final void release() {
    }

    /**
     * Each call builds a new buffer over an empty DataHolder, so the result never contains scores.
     */
    @Override
    public final LeaderboardScoreBuffer getScores() {
        return new LeaderboardScoreBuffer(DataHolder.empty(14));
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
