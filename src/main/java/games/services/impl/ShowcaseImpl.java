/*
 * Showcase entry points. Loading enqueues a SetFlagCall, sending a request runs a RequestCall
 * through ApiClient.execute, and the Intent comes from the client that Games.requireClient
 * returns.
 */
package games.services.impl;

import android.content.Intent;
import api.ApiClient;
import api.PendingResult;
import games.Games;
import showcase.Showcase;
import showcase.Showcase.ShowcaseResult;

public final class ShowcaseImpl implements Showcase {

    /**
     * The PendingResult resolves to a SetFlagResult if the call fails.
     */
    @Override
    public final PendingResult<ShowcaseResult> loadShowcase(ApiClient apiClient, boolean flag) {
        return apiClient.enqueue(new SetFlagCall(this, apiClient, flag));
    }

    /**
     * The string serves as both the RequestCall name and the ID sent. The returned PendingResult
     * is dropped, so the caller learns nothing of the outcome.
     */
    @Override
    public final void sendRequest(ApiClient apiClient, String leaderboardId) {
        apiClient.execute(new RequestCall(this, leaderboardId, apiClient, leaderboardId));
    }

    @Override
    public final Intent getShowcaseIntent(ApiClient apiClient) {
        return Games.requireClient(apiClient).getShowcaseIntent();
    }
}
