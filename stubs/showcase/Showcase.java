// Stand-in for the Play games services showcase API: load the showcase, send a request, and the
// showcase screen.
package showcase;

import android.content.Intent;

import api.ApiClient;
import api.PendingResult;
import api.Result;

public interface Showcase {
    PendingResult<ShowcaseResult> loadShowcase(ApiClient apiClient, boolean flag);

    void sendRequest(ApiClient apiClient, String leaderboardId);

    Intent getShowcaseIntent(ApiClient apiClient);

    interface ShowcaseResult extends Result {
        void release();

        ShowcaseBuffer getShowcase();
    }
}
