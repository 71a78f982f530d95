package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TransitionInputTest {
    static final long MS = 1_000_000L;

    long now;
    boolean secondDown;
    final List<String> events = new ArrayList<>();
    final CountDownLatch longPressed = new CountDownLatch(1);

    final TransitionInput.c_2 listener = new TransitionInput.b_2() {
        @Override public boolean i(float x, float y, int count, int button) { return events.add("tap " + count); }
        @Override public boolean c(float x, float y) { events.add("long " + x + "," + y); longPressed.countDown(); return true; }
        @Override public boolean f(float x, float y, float dx, float dy) { return events.add("pan " + dx + "," + dy); }
        @Override public boolean g(float x, float y, int pointer, int button) { return events.add("panStop"); }
        @Override public boolean b(float vx, float vy, int button) { return events.add("fling " + Math.round(vx) + "," + Math.round(vy)); }
        @Override public boolean h(float initial, float distance) { return events.add("zoom " + initial + "," + distance); }
        @Override public boolean e(Vector2 i1, Vector2 i2, Vector2 p1, Vector2 p2) { return events.add("pinch " + i2.x + "->" + p2.x); }
        @Override public void a() { events.add("pinchStop"); }
    };

    @BeforeClass
    public static void startApp() {
        new HeadlessApplication(new ApplicationAdapter() {});
    }

    @Before
    public void fakeInput() {
        Gdx.input = new MockInput() {
            @Override public long getCurrentEventTime() { return now; }
            @Override public boolean isTouched(int pointer) { return pointer == 1 && secondDown; }
        };
    }

    @Test
    public void tapsInPlaceCountUpAndRestartElsewhere() {
        TransitionInput input = new TransitionInput(listener);
        for (int x : new int[] {10, 12, 100}) {
            input.touchDown(x, 10, 0, 0);
            input.touchUp(x, 10, 0, 0);
        }
        assertEquals(List.of("tap 1", "tap 2", "tap 1"), events);
    }

    @Test
    public void longPressFiresAfterDelayAndMutesRelease() throws InterruptedException {
        TransitionInput input = new TransitionInput(20, 0.4f, 0.05f, Integer.MAX_VALUE, listener);
        input.touchDown(5, 6, 0, 0);
        assertTrue(longPressed.await(3, TimeUnit.SECONDS));
        // the timer runs the press on the app's thread: wait there until it has returned
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(done::countDown);
        assertTrue(done.await(3, TimeUnit.SECONDS));
        input.touchDragged(50, 6, 0);
        input.touchUp(50, 6, 0, 0);
        assertEquals(List.of("long 5.0,6.0"), events);
    }

    @Test
    public void dragPansThenReleaseFlingsWithVelocity() {
        TransitionInput input = new TransitionInput(listener);
        input.touchDown(0, 0, 0, 0);
        now = 10 * MS;
        input.touchDragged(10, 0, 0);
        now = 20 * MS;
        input.touchDragged(60, 5, 0);
        now = 30 * MS;
        input.touchUp(60, 5, 0, 0);
        // the first drag stays in the tap square: no pan, yet it counts toward the velocity
        // x: (10 + 50 + 0) / 3 px per 10 ms, y: (0 + 5 + 0) / 3 px per 10 ms
        assertEquals(List.of("pan 50.0,5.0", "panStop", "fling 2000,167"), events);
    }

    @Test
    public void secondFingerPinchesAndZoomsThenPanResumes() {
        TransitionInput input = new TransitionInput(listener);
        input.touchDown(0, 0, 0, 0);
        secondDown = true;
        input.touchDown(100, 0, 1, 0);
        input.touchDragged(200, 0, 1);
        input.touchUp(200, 0, 1, 0);
        secondDown = false;
        input.touchDragged(3, 0, 0);
        assertEquals(List.of("pinch 100.0->200.0", "zoom 100.0,200.0", "pinchStop", "pan 3.0,0.0"), events);
    }
}
