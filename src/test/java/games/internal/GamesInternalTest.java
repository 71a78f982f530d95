/*
 * Checks two helpers of games.internal under Robolectric. The four GamesLog methods are expected
 * to write under the single tag "Games", each at its own level, with text of the form "[tag]
 * message". A CompletionListener is expected to release its Pending waiter whether the call
 * succeeds or fails.
 */
package games.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import com.google.android.gms.common.api.Status;
import common.Pending;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamesInternalTest {
    @Test
    public void gamesLogUsesOneTagAndItsLevels() {
        Throwable cause = new IllegalStateException();
        GamesLog.logMessage("A", "message");
        GamesLog.logMessageWithError("B", "warned", cause);
        GamesLog.logEvent("C", "event");
        GamesLog.logEventWithError("D", "failed", cause);
        // ShadowLog keeps the entries in the order they were written, so index i matches the i-th
        // GamesLog call above.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Games");
        // Expected levels in call order: logMessage is DEBUG, logMessageWithError WARN, logEvent
        // INFO and logEventWithError ERROR.
        int[] levels = {Log.DEBUG, Log.WARN, Log.INFO, Log.ERROR};
        String[] texts = {"[A] message", "[B] warned", "[C] event", "[D] failed"};
        assertEquals(4, logs.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(levels[i], logs.get(i).type);
            assertEquals(texts[i], logs.get(i).msg);
        }
        // Only the last entry's throwable is checked, and by identity, so the cause must be passed
        // through and not wrapped.
        assertSame(cause, logs.get(3).throwable);
    }

    @Test
    public void completionListenerReleasesItsWaiterEitherWay() throws InterruptedException {
        Pending success = new Pending();
        Pending failure = new Pending();
        new CompletionListener(null, success.getNotifier()).onSuccess("done");
        new CompletionListener(null, failure.getNotifier()).onFailure(new Status(Status.INTERNAL_ERROR));
        // await returning true within one second shows the notifier fired; a listener that never
        // released the waiter would let the timeout run out instead.
        assertTrue(success.await(1, TimeUnit.SECONDS));
        assertTrue(failure.await(1, TimeUnit.SECONDS));
    }
}
