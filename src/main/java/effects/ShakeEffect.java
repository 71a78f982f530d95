/*
 * Queues every key press in an ArrayList, oldest first, and hands them out one at a time;
 * getPoints returns the live list.
 */
package effects;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.InputAdapter;

/**
 * The keyboard side of the input: the keys pressed and not yet taken, in the order pressed. A
 * screen takes the oldest one when it acts on it.
 */
public class ShakeEffect extends InputAdapter {

    private final List<Integer> points = new ArrayList<>();

    @Override
    public boolean keyDown(int keycode) {
        points.add(keycode);
        // Returning true marks the key handled, so an input multiplexer stops passing it on.
        return true;
    }

    public List<Integer> getPoints() {
        return points;
    }

    public List<Integer> getTransition() {
        return getPoints();
    }

    public int getKeyCode() {
        // Removes the oldest key; on an empty queue this throws IndexOutOfBoundsException, so
        // check getPoints first.
        return points.remove(0);
    }

    public int getKeycode() {
        return getKeyCode();
    }

    public void reset() {
        points.clear();
    }
}
