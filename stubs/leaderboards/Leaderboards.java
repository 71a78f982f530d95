// Stand-in for the Play games services leaderboards API: submit scores, load pages of scores, and
// the leaderboard screens.
package leaderboards;

import android.content.Intent;

import api.ApiClient;
import api.PendingResult;
import api.Result;

public interface Leaderboards {
    void submitScoreWithTag(ApiClient apiClient, String leaderboardId, long score, String metadata);

    PendingResult<LoadScoresResult> loadScores(ApiClient apiClient, String leaderboardId, int timeSpan, int whichPage, int maxResults, boolean invalidateCache);

    Intent getLeaderboardIntent(ApiClient apiClient, String leaderboardId);

    void submitScore(ApiClient apiClient, String leaderboardId, long score);

    PendingResult<LoadScoresResult> loadPlayerCenteredScores(ApiClient apiClient, String leaderboardId, int timeSpan, int whichPage, int maxResults, boolean invalidateCache);

    Intent getAllLeaderboardsIntent(ApiClient apiClient);

    /**
     * Unlike the library's result, this one gives only the scores, with no getLeaderboard for the
     * board itself.
     */
    interface LoadScoresResult extends Result {
        void release();

        LeaderboardScoreBuffer getScores();
    }
}
