// Stand-in for the Play games services service interface: the calls a connected games service
// takes. Each call that has an outcome reports it to the listener it is given (none when null).
package games.internal;

import android.content.Intent;
import android.os.RemoteException;

import api.Api;
import games.SignInClient;
import listing.Filter;
import listing.FilterOptions;
import listing.Search;
import results.ResultListener;

public interface ResultCallback extends Api.Client {
    void submitScore(ResultListener listener, String leaderboardId, long score, String metadata) throws RemoteException;

    void loadScores(ResultListener listener, String leaderboardId, int timeSpan, int page, int maxResults, boolean forceReload) throws RemoteException;

    void loadPlayerCenteredScores(ResultListener listener, String leaderboardId, int timeSpan, int page, int maxResults, boolean forceReload) throws RemoteException;

    Intent getAllLeaderboardsIntent();

    Intent getLeaderboardIntent(String leaderboardId, int timeSpan, int which);

    void loadPanel(ResultListener listener, String name, boolean forceReload, int count) throws RemoteException;

    void search(ResultListener listener, String query, String searchId, FilterOptions options, Filter filter) throws RemoteException;

    void applyFilter(ResultListener listener, Search search, FilterOptions options) throws RemoteException;

    void loadShowcase(ResultListener listener, boolean forceReload) throws RemoteException;

    void submitRequest(ResultListener listener, String requestId) throws RemoteException;

    Intent getShowcaseIntent();

    SignInClient getSignInClient();
}
