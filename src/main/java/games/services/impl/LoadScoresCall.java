/*
 * Carries one score-page request from LeaderboardsImpl.loadScores to the client's loadScores. It
 * stores five request values and forwards them in the order received.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;

final class LoadScoresCall extends LoadCallBase {
    private final String id;
    private final int leaderboardSummarySizeWithoutPlayer;
    private final int pageToken;
    private final int player;
    private final boolean timeSpan;

    /**
     * Fields take the parameters in order: timeSpan goes to pageToken, maxResults goes to
     * leaderboardSummarySizeWithoutPlayer, playerCentered goes to player, and which goes to
     * timeSpan.
     */
    LoadScoresCall(LeaderboardsImpl leaderboardsImpl, ApiClient apiClient, String leaderboardId, int timeSpan, int maxResults, int playerCentered, boolean which) {
        super(apiClient);
        this.id = leaderboardId;
        this.pageToken = timeSpan;
        this.leaderboardSummarySizeWithoutPlayer = maxResults;
        this.player = playerCentered;
        this.timeSpan = which;
    }

    /**
     * For example, loadScores(c, "lb", 1, 0, 10, false) reaches the client as ("lb", 1, 0, 10,
     * false); the field names do not change the order.
     */
    @Override
    protected final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).loadScores(this, this.id, this.pageToken, this.leaderboardSummarySizeWithoutPlayer, this.player, this.timeSpan);
    }
}
