/*
 * Moves an actor toward a target point by at most a fixed distance per apply call, with separate
 * limits for x and y, so apply has to be called every frame. Setting a new x or y clears pressed
 * until the actor arrives.
 */
package theme;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Moves the actor of a themed widget to a target position: each act it steps toward x, y by the
 * step in scaleX and scaleY (times ten units), and reports pressed once it is there.
 */
public class Entity {

    private static final float UNITS_PER_STEP = 10f;

    private float x, y, scaleX, scaleY;

    private boolean pressed;

    public void setX(float x) {
        this.x = x;
        pressed = false;
    }

    public void setY(float y) {
        this.y = y;
        pressed = false;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void apply(Actor actor) {
        actor.setPosition(step(actor.getX(), x, scaleX), step(actor.getY(), y, scaleY));
        // Exact float comparison works because step returns the target itself once it is within
        // reach.
        pressed = actor.getX() == x && actor.getY() == y;
    }

    private static float step(float from, float to, float scale) {
        float max = scale * UNITS_PER_STEP;
        // With scale 2.5 the limit is 25: from 720 toward 800 it goes 745, 770, 795, then 800,
        // since the last gap of 5 fits. A scale of 0 never moves the actor.
        return Math.abs(to - from) <= max ? to : from + Math.signum(to - from) * max;
    }

    public boolean isPressed() {
        return pressed;
    }
}
