/*
 * Drives the games.services.impl wrappers (leaderboards, listing, showcase, sign-in and counter
 * batching) against FakeService, through an ApiClient that is connected before each test.
 * FakeService records each call as one line of text, then answers through the listener it was
 * given. The tests compare these lines to see which arguments each wrapper passes on. They await
 * the returned results to check that successes come back by identity and failures keep their
 * status code with empty buffers. The last test part disconnects the client to check that no call
 * reaches the service.
 */
package games.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.RemoteException;
import api.ApiClient;
import com.google.android.gms.common.api.Status;
import games.SignInClient;
import games.internal.ResultCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import leaderboards.Leaderboards.LoadScoresResult;
import listing.Filter;
import listing.FilterOptions;
import listing.Listing;
import listing.Search;
import listing.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import results.ResultListener;
import showcase.Showcase.ShowcaseResult;

@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {
    /**
     * search compares the filter it gets with this one shared instance, so the recorded line ends
     * in true only when the Search's own filter is passed through.
     */
    private static final Filter FILTER = new Filter();
    private static final Status OK = new Status(Status.SUCCESS);

    /** A games service that records each call and answers as told. */
    static final class FakeService implements ResultCallback {
        /**
         * One line per service call, in call order; the tests compare the whole list.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The single instance getSignInClient returns, so the test can check that
         * SignInIntentProvider hands back this exact object.
         */
        final SignInClient signIn = new SignInClient() {
        };
        /**
         * Passed to onSuccess unchanged; the tests set it to the object they expect await to
         * return.
         */
        Object answer;
        /**
         * When non-null, every reply fails with this status instead of answering.
         */
        Status failWith;
        /**
         * When true, every call throws RemoteException once it is recorded, ahead of failWith and
         * answer, and no listener is told.
         */
        boolean dies;

        private void reply(ResultListener listener, String call) throws RemoteException {
            // Recording comes first, so calls that die or have no listener still appear in calls.
            calls.add(call);
            if (dies) {
                throw new RemoteException("died");
            } else if (listener != null && failWith != null) {
                listener.onFailure(failWith);
            } else if (listener != null) {
                listener.onSuccess(answer);
            }
        }

        public void submitScore(ResultListener l, String id, long score, String tag) throws RemoteException {
            reply(l, "submit " + id + " " + score + " " + tag);
        }

        public void loadScores(ResultListener l, String id, int span, int page, int max, boolean reload) throws RemoteException {
            reply(l, "scores " + id + " " + span + " " + page + " " + max + " " + reload);
        }

        public void loadPlayerCenteredScores(ResultListener l, String id, int span, int page, int max, boolean reload) throws RemoteException {
            reply(l, "centered " + id + " " + span + " " + page + " " + max + " " + reload);
        }

        public Intent getAllLeaderboardsIntent() {
            return new Intent("all");
        }

        public Intent getLeaderboardIntent(String id, int span, int which) {
            // The action spells out the arguments, so the test reads them back with getAction.
            return new Intent(id + " " + span + " " + which);
        }

        public void loadPanel(ResultListener l, String name, boolean reload, int count) throws RemoteException {
            reply(l, "panel " + name + " " + reload + " " + count);
        }

        public void search(ResultListener l, String query, String searchId, FilterOptions options, Filter filter) throws RemoteException {
            // Records the query, the search id, the options' UUID and whether the filter is the
            // shared FILTER.
            reply(l, "search " + query + " " + searchId + " " + options.getUuid().asString() + " " + (filter == FILTER));
        }

        public void applyFilter(ResultListener l, Search search, FilterOptions options) throws RemoteException {
            reply(l, "filter " + search.getUuid().asString() + " " + options.getUuid().asString());
        }

        public void loadShowcase(ResultListener l, boolean reload) throws RemoteException {
            reply(l, "showcase " + reload);
        }

        public void submitRequest(ResultListener l, String id) throws RemoteException {
            // Records whether the listener was null; the showcase test expects true, so
            // sendRequest passes no listener.
            reply(l, "request " + id + " " + (l == null));
        }

        public Intent getShowcaseIntent() {
            return new Intent("showcase");
        }

        public SignInClient getSignInClient() {
            return signIn;
        }
    }

    private final FakeService service = new FakeService();
    /**
     * ApiClient takes an Api.Client, so FakeService is one through ResultCallback; the stub client
     * runs each call against this service.
     */
    private final ApiClient client = new ApiClient(service);

    @Before
    public void connect() {
        client.connect();
    }

    @Test
    public void leaderboardsSubmitAndLoadInOrder() {
        LeaderboardsImpl leaderboards = new LeaderboardsImpl();
        // submitScore without a tag is expected to send a null tag, recorded as "submit lb 42
        // null".
        leaderboards.submitScore(client, "lb", 42);
        leaderboards.submitScoreWithTag(client, "lb", 7, "tag");
        // One result object serves both loads, so assertSame shows the wrappers hand the service's
        // answer back unchanged.
        LoadScoresResult page = new LoadResultImpl(null, OK);
        service.answer = page;
        LoadScoresResult loaded = leaderboards.loadScores(client, "lb", 1, 2, 25, true).await();
        LoadScoresResult centered = leaderboards.loadPlayerCenteredScores(client, "lb", 0, 3, 10, false).await();
        assertSame(page, loaded);
        assertSame(page, centered);
        assertEquals(List.of("submit lb 42 null", "submit lb 7 tag", "scores lb 1 2 25 true", "centered lb 0 3 10 false"), service.calls);
        // With only an id, getLeaderboardIntent is expected to pass -1 for both int arguments,
        // giving the action "lb -1 -1".
        assertEquals("lb -1 -1", leaderboards.getLeaderboardIntent(client, "lb").getAction());
        assertEquals("all", leaderboards.getAllLeaderboardsIntent(client).getAction());
    }

    @Test
    public void listingLoadSearchAndFilter() {
        ListingImpl listing = new ListingImpl();
        // search() is expected to send the Search's id u1 both as the search id and as the
        // options' UUID, giving "search q u1 u1 true".
        Search search = new Search(new UUID("u1"), FILTER);
        Listing.LoadResult answer = new SimpleResult(null, OK);
        service.answer = answer;
        assertSame(answer, listing.load(client, "panel", true).await());
        assertSame(answer, listing.search(client, "q", search).await());
        service.answer = new FilterResult(null, OK);
        // Options copied from u2, so the filter line can tell them apart from the search's u1.
        FilterOptions options = new FilterOptions.Builder().copyFrom(new UUID("u2")).build();
        assertSame(service.answer, listing.applyFilter(client, search, options).await());
        // load without a count is expected to pass -1, as in "panel panel true -1".
        assertEquals(List.of("panel panel true -1", "search q u1 u1 true", "filter u1 u2"), service.calls);
    }

    @Test
    public void showcaseAndSignIn() {
        ShowcaseImpl showcase = new ShowcaseImpl();
        ShowcaseResult answer = new SetFlagResult(null, OK);
        service.answer = answer;
        assertSame(answer, showcase.loadShowcase(client, true).await());
        showcase.sendRequest(client, "r1");
        assertEquals(List.of("showcase true", "request r1 true"), service.calls);
        assertEquals("showcase", showcase.getShowcaseIntent(client).getAction());
        assertSame(service.signIn, new SignInIntentProvider().getClient(client));
    }

    @Test
    public void failuresCarryStatusAndEmptyBuffers() {
        // A code used nowhere else, so the test can see it come back unchanged.
        service.failWith = new Status(7);
        ShowcaseResult showcase = new ShowcaseImpl().loadShowcase(client, false).await();
        assertEquals(7, showcase.getStatus().getStatusCode());
        // Failed results are expected to carry empty buffers rather than null, so callers can read
        // getCount without a null check.
        assertEquals(0, showcase.getShowcase().getCount());
        UUID id = new UUID("u");
        Listing.ApplyFilterResult filtered = new ListingImpl()
                .applyFilter(client, new Search(id, FILTER), new FilterOptions.Builder().copyFrom(id).build()).await();
        assertEquals(7, filtered.getStatus().getStatusCode());

        service.failWith = null;
        // With a dying service, the wrappers are expected to turn the RemoteException into an
        // INTERNAL_ERROR result with an empty score buffer.
        service.dies = true;
        LoadScoresResult scores = new LeaderboardsImpl().loadScores(client, "lb", 0, 0, 5, false).await();
        assertEquals(Status.INTERNAL_ERROR, scores.getStatus().getStatusCode());
        assertEquals(0, scores.getScores().getCount());
        new LeaderboardsImpl().submitScore(client, "lb", 1); // the dead service is only logged

        // After disconnect, neither submitScore nor load may reach the service; load is expected
        // to fail with NOT_CONNECTED and a null search.
        client.disconnect();
        // Cleared so the final isEmpty check sees only calls made after the disconnect.
        service.calls.clear();
        new LeaderboardsImpl().submitScore(client, "lb", 1);
        Listing.LoadResult load = new ListingImpl().load(client, "panel", false).await();
        assertEquals(Status.NOT_CONNECTED, load.getStatus().getStatusCode());
        assertNull(load.getSearch());
        assertTrue(service.calls.isEmpty());
    }

    @Test
    public void counterHolderFlushesItsBatch() {
        Map<String, Integer> flushed = new HashMap<>();
        // onFlush adds up per key, so a value flushed twice would show as a larger total.
        CounterBatch batch = new CounterBatch() {
            @Override
            protected void onFlush(String key, int val) {
                flushed.merge(key, val, Integer::sum);
            }
        };
        CounterHolder holder = new CounterHolder() {
        };
        batch.increment("a", 2);
        // A holder with no batch flushes nothing, and the earlier 2 stays in the batch.
        holder.flush();
        assertTrue(flushed.isEmpty());
        holder.setBatch(batch);
        batch.increment("a", 3);
        batch.increment("b", 1);
        holder.flush();
        // The expected a=5 shows two things: the 2 counted before setBatch is kept (2 + 3), and
        // the second flush adds nothing because flushing empties the batch.
        holder.flush();
        assertEquals(Map.of("a", 5, "b", 1), flushed);
    }
}
