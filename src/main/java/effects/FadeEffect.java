package effects;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.TimeUtils;

import app.input.TransitionInput;

/**
 * The gesture side of the input: each swipe gives the arrow key code of its direction. It also
 * times a screen's entry transition, which is finished a short while after reset().
 */
public class FadeEffect extends TransitionInput.b_2 {

    private static final long DURATION = 500L;

    private final List<Integer> points = new ArrayList<>();

    private long startTime = TimeUtils.millis();

    @Override
    public boolean b(float velocityX, float velocityY, int button) {
        if (Math.abs(velocityX) > Math.abs(velocityY))
            points.add(velocityX > 0 ? Input.Keys.RIGHT : Input.Keys.LEFT);
        else
            points.add(velocityY > 0 ? Input.Keys.DOWN : Input.Keys.UP);
        return true;
    }

    public List<Integer> getPoints() {
        return points;
    }

    public List<Integer> getTransition() {
        return getPoints();
    }

    public int getKeyCode() {
        return points.remove(points.size() - 1);
    }

    public int getKeycode() {
        return getKeyCode();
    }

    public boolean isFinished() {
        return TimeUtils.timeSinceMillis(startTime) >= DURATION;
    }

    public void reset() {
        points.clear();
        startTime = TimeUtils.millis();
    }
}
