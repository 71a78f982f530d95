/*
 * Carries one player-centered score request from LeaderboardsImpl.loadPlayerCenteredScores to the
 * client's loadPlayerCenteredScores. It stores five request values and replays them in the order
 * they were received.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;

final class LoadPlayerScoreCall extends LoadCallBase {
    private final String id;
    private final int leaderboardSummarySizeWithoutPlayer;
    private final int pageToken;
    private final int publicOnly;
    private final boolean timeSpan;

    /**
     * Fields take the parameters in order: timeSpan goes to pageToken, publicOnly goes to
     * leaderboardSummarySizeWithoutPlayer, playerCentered goes to publicOnly, and which goes to
     * timeSpan.
     */
    LoadPlayerScoreCall(LeaderboardsImpl leaderboardsImpl, ApiClient apiClient, String leaderboardId, int timeSpan, int publicOnly, int playerCentered, boolean which) {
        super(apiClient);
        this.id = leaderboardId;
        this.pageToken = timeSpan;
        this.leaderboardSummarySizeWithoutPlayer = publicOnly;
        this.publicOnly = playerCentered;
        this.timeSpan = which;
    }

    /**
     * Fields are read back in constructor order. For example, loadPlayerCenteredScores(c, "lb", 2,
     * 0, 25, true) reaches the client as ("lb", 2, 0, 25, true).
     */
    @Override
    protected final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).loadPlayerCenteredScores(this, this.id, this.pageToken, this.leaderboardSummarySizeWithoutPlayer, this.publicOnly, this.timeSpan);
    }
}
