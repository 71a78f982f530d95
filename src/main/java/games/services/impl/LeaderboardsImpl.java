/*
 * Leaderboard entry points over an ApiClient, built in three patterns. Score submission writes
 * straight to the connected client and skips the call when no client is available. Score loading
 * wraps the arguments in LoadScoresCall or LoadPlayerScoreCall objects and enqueues them on the
 * ApiClient. Intent getters pass extra option arguments down a chain of overloads and finish at a
 * client that Games.requireClient returns.
 */
package games.services.impl;

import android.content.Intent;
import android.os.RemoteException;
import api.ApiClient;
import api.PendingResult;
import games.Games;
import games.internal.GamesLog;
import games.internal.ResultCallback;
import leaderboards.Leaderboards;
import leaderboards.Leaderboards.LoadScoresResult;

public final class LeaderboardsImpl implements Leaderboards {

    @Override
    public final void submitScoreWithTag(ApiClient apiClient, String leaderboardId, long score, String metadata) {
        // Passing false to getClient lets it return null instead of requiring a client, which is
        // why the null check below is needed.
        ResultCallback resultCallback = Games.getClient(apiClient, false);
        // With no client, the score is dropped without an error or log entry.
        if (resultCallback != null) {
            try {
                // A null callback is passed, so nothing reports back whether the submission
                // succeeded.
                resultCallback.submitScore(null, leaderboardId, score, metadata);
            } catch (RemoteException ignored) {
                // A RemoteException is logged and swallowed, so callers see no failure even when
                // the service process is gone.
                GamesLog.logEvent("LeaderboardsImpl", "service died");
            }
        }
    }

    /**
     * Arguments are handed over in order: timeSpan, whichPage, maxResults and invalidateCache
     * become the constructor parameters timeSpan, maxResults, playerCentered and which.
     * LoadScoresCall then forwards them to the client in that same order.
     */
    @Override
    public final PendingResult<LoadScoresResult> loadScores(ApiClient apiClient, String leaderboardId, int timeSpan, int whichPage, int maxResults, boolean invalidateCache) {
        return apiClient.enqueue(new LoadScoresCall(this, apiClient, leaderboardId, timeSpan, whichPage, maxResults, invalidateCache));
    }

    /**
     * Chains down to getLeaderboardIntentWithOptions. A call with leaderboard "x" ends as
     * getLeaderboardIntent("x", -1, -1) on the required client.
     */
    @Override
    public final Intent getLeaderboardIntent(ApiClient apiClient, String leaderboardId) {
        return getLeaderboardIntentForSpan(apiClient, leaderboardId, -1);
    }

    /**
     * A null metadata value means the score is submitted without a tag.
     */
    @Override
    public final void submitScore(ApiClient apiClient, String leaderboardId, long score) {
        submitScoreWithTag(apiClient, leaderboardId, score, null);
    }

    /**
     * Like loadScores, but enqueues LoadPlayerScoreCall, which ends in the client's
     * loadPlayerCenteredScores.
     */
    @Override
    public final PendingResult<LoadScoresResult> loadPlayerCenteredScores(ApiClient apiClient, String leaderboardId, int timeSpan, int whichPage, int maxResults, boolean invalidateCache) {
        return apiClient.enqueue(new LoadPlayerScoreCall(this, apiClient, leaderboardId, timeSpan, whichPage, maxResults, invalidateCache));
    }

    @Override
    public final Intent getAllLeaderboardsIntent(ApiClient apiClient) {
        return Games.requireClient(apiClient).getAllLeaderboardsIntent();
    }

    /**
     * Fixes the last option argument at -1 and keeps the caller's timeSpan.
     */
    public final Intent getLeaderboardIntentForSpan(ApiClient apiClient, String leaderboardId, int timeSpan) {
        return getLeaderboardIntentWithOptions(apiClient, leaderboardId, timeSpan, -1);
    }

    /**
     * Games.requireClient supplies the connected client that builds the Intent; all arguments
     * reach it unchanged.
     */
    public final Intent getLeaderboardIntentWithOptions(ApiClient apiClient, String leaderboardId, int timeSpan, int which) {
        return Games.requireClient(apiClient).getLeaderboardIntent(leaderboardId, timeSpan, which);
    }
}
