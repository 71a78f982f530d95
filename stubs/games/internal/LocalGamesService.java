// Stand-in for the online Play games service: a local games service for one player that the
// library's calls run against. It keeps the player's best score per leaderboard; it holds no
// panels or showcase entries.
package games.internal;

import android.content.Intent;

import api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import games.SignInClient;
import java.util.HashMap;
import java.util.Map;
import leaderboards.LeaderboardScoreBuffer;
import leaderboards.Leaderboards.LoadScoresResult;
import listing.Filter;
import listing.FilterOptions;
import listing.Listing;
import listing.Search;
import listing.UUID;
import results.ResultListener;
import showcase.Showcase.ShowcaseResult;
import showcase.ShowcaseBuffer;

public class LocalGamesService implements ResultCallback {
    private static final String[] SCORE_COLUMNS = {"rank", "player", "score", "tag"};
    private static final Result SUCCESS = () -> new Status(Status.SUCCESS);

    private final String playerName;
    private final SignInClient signInClient = new SignInClient() {
    };
    /** The player's best score per leaderboard, with the tag it was submitted with. */
    private final Map<String, Object[]> best = new HashMap<>();

    public LocalGamesService(String playerName) {
        this.playerName = playerName;
    }

    @Override
    public void submitScore(ResultListener listener, String leaderboardId, long score, String metadata) {
        Object[] row = best.get(leaderboardId);
        if (row == null || (Long) row[2] < score) {
            // Rank is fixed at 1 here, since this service has one player, while the online service
            // ranks the player among everyone on the board.
            best.put(leaderboardId, new Object[] {1L, playerName, score, metadata});
        }
        answer(listener, SUCCESS);
    }

    /**
     * The page of the board's scores, best first; the only player is ranked first.
     */
    @Override
    public void loadScores(ResultListener listener, String leaderboardId, int timeSpan, int page, int maxResults, boolean forceReload) {
        // The time span and forceReload are ignored here, while the online service keeps scores
        // for each daily, weekly and all-time span.
        Object[][] rows = best.containsKey(leaderboardId) && page == 0 && maxResults > 0
                ? new Object[][] {best.get(leaderboardId)} : new Object[0][];
        DataHolder scores = new DataHolder(SCORE_COLUMNS, rows, Status.SUCCESS);
        answer(listener, new LoadScoresResult() {
            @Override
            public void release() {
                scores.close();
            }

            @Override
            public LeaderboardScoreBuffer getScores() {
                return new LeaderboardScoreBuffer(scores);
            }

            @Override
            public Status getStatus() {
                return SUCCESS.getStatus();
            }
        });
    }

    /**
     * The page that holds the player is the first one.
     */
    @Override
    public void loadPlayerCenteredScores(ResultListener listener, String leaderboardId, int timeSpan, int page, int maxResults, boolean forceReload) {
        loadScores(listener, leaderboardId, timeSpan, 0, maxResults, forceReload);
    }

    @Override
    public Intent getAllLeaderboardsIntent() {
        return new Intent("games.intent.SHOW_LEADERBOARDS");
    }

    @Override
    public Intent getLeaderboardIntent(String leaderboardId, int timeSpan, int which) {
        return new Intent("games.intent.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId)
                .putExtra("timeSpan", timeSpan).putExtra("which", which);
    }

    @Override
    public void loadPanel(ResultListener listener, String name, boolean forceReload, int count) {
        answer(listener, listing(null, null));
    }

    @Override
    public void search(ResultListener listener, String query, String searchId, FilterOptions options, Filter filter) {
        answer(listener, listing(searchId, new Search(new UUID(searchId), filter)));
    }

    @Override
    public void applyFilter(ResultListener listener, Search search, FilterOptions options) {
        answer(listener, (Listing.ApplyFilterResult) SUCCESS::getStatus);
    }

    @Override
    public void loadShowcase(ResultListener listener, boolean forceReload) {
        DataHolder entries = DataHolder.empty(Status.SUCCESS);
        answer(listener, new ShowcaseResult() {
            @Override
            public void release() {
                entries.close();
            }

            @Override
            public ShowcaseBuffer getShowcase() {
                return new ShowcaseBuffer(entries);
            }

            @Override
            public Status getStatus() {
                return SUCCESS.getStatus();
            }
        });
    }

    @Override
    public void submitRequest(ResultListener listener, String requestId) {
        answer(listener, SUCCESS);
    }

    @Override
    public Intent getShowcaseIntent() {
        return new Intent("games.intent.SHOW_SHOWCASE");
    }

    @Override
    public SignInClient getSignInClient() {
        return signInClient;
    }

    private static Listing.LoadResult listing(String searchId, Search search) {
        return new Listing.LoadResult() {
            @Override
            public Search getSearch() {
                return search;
            }

            @Override
            public String getSearchId() {
                return searchId;
            }

            @Override
            public Search getOtherSearch() {
                return null;
            }

            @Override
            public Status getStatus() {
                return SUCCESS.getStatus();
            }
        };
    }

    /**
     * Every answer is a success passed straight to the listener on the calling thread, while the
     * online service answers later from its own process and can fail.
     */
    private static void answer(ResultListener listener, Object result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
