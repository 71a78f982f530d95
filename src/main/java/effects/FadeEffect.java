/*
 * Turns flings into arrow key codes by passing them to an inner ShakeEffect, whose queue the
 * getters read. A 500 ms timer, restarted by reset(), marks when a screen's entry has ended.
 */
package effects;

import java.util.List;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The gesture side of the input: each swipe gives the arrow key code of its direction, queued as
 * the keyboard side queues its keys. It also times a screen's entry transition, which is finished
 * a short while after reset().
 */
public class FadeEffect extends GestureDetector.GestureAdapter {

    private static final long DURATION = 500L;

    private final ShakeEffect swipes = new ShakeEffect();

    private long startTime = TimeUtils.millis();

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // The larger speed decides, and a tie counts as vertical. A positive y speed is downward
        // on screen and gives DOWN: vx 300 with vy -500 gives UP.
        if (Math.abs(velocityX) > Math.abs(velocityY))
            return swipes.keyDown(velocityX > 0 ? Input.Keys.RIGHT : Input.Keys.LEFT);
        return swipes.keyDown(velocityY > 0 ? Input.Keys.DOWN : Input.Keys.UP);
    }

    public List<Integer> getPoints() {
        return swipes.getPoints();
    }

    public List<Integer> getTransition() {
        return getPoints();
    }

    public int getKeyCode() {
        return swipes.getKeyCode();
    }

    public int getKeycode() {
        return getKeyCode();
    }

    public boolean isFinished() {
        return TimeUtils.timeSinceMillis(startTime) >= DURATION;
    }

    public void reset() {
        // Also clears queued swipes, so swipes from before the reset are not read after it.
        swipes.reset();
        startTime = TimeUtils.millis();
    }
}
