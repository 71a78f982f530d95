/*
 * Static helpers for the fixed 800 by 480 layout. The centre functions place an actor by its own
 * size, the vibrate calls go through the libGDX input, and three public flags carry platform
 * choices set at start.
 */
package com.gamesbykevin.blocks2.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import storage.ProgressStore;
import theme.Entity;

/**
 * Shared settings and helpers: the platform flags, centring on the 800 x 480 screen, theme
 * entities and vibration.
 */
public class MyGdxGameHelper {

    public static final float WIDTH = 800f, HEIGHT = 480f;

    /** Desktop leaves out what only a phone has (the vibrate setting). */
    public static boolean isDesktop = true;

    /** No game services: no achievement tooltip. */
    public static boolean servicesDisabled = false;

    /** Adds the platform's name to the saved-games name. */
    public static boolean usePlatformSuffix = false;

    private static final int VIBRATE_MILLIS = 250;

    public static float getCenterX(Actor actor) {
        // An actor 200 wide gets (800 - 200) / 2 = 300, so the actor must be sized before this
        // call.
        return (WIDTH - actor.getWidth()) / 2f;
    }

    public static float getCenterY(Actor actor) {
        return (HEIGHT - actor.getHeight()) / 2f;
    }

    public static void center(Actor actor) {
        actor.setPosition(getCenterX(actor), getCenterY(actor));
    }

    /**
     * A label is centred by the size of its text.
     */
    public static void centerLabel(Label label) {
        // The label is sized first because center reads its width and height.
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        center(label);
    }

    public static Entity getEntity() {
        return new Entity();
    }

    public static void vibrate() {
        Gdx.input.vibrate(VIBRATE_MILLIS);
    }

    /**
     * Vibrates for the given time when the vibrate setting is on; -1 is none.
     */
    public static void onMoveComplete(int millis) {
        // A value of 0 or -1, or the setting being off, skips it; vibrate() instead always runs
        // for 250 ms.
        if (millis > 0 && ProgressStore.getBoolean(ProgressStore.VIBRATE))
            Gdx.input.vibrate(millis);
    }
}
