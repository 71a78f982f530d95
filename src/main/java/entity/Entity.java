/*
 * Keeps a current and a target position and, on each tick, moves the current one toward the target
 * by a fixed step per axis after an optional delay. The completion checks compare the two exactly.
 * Size factors, visibility, the update flag and the tile cell are kept alongside and are not used
 * by tick.
 */
package entity;

/**
 * Base of what stands on the board: the block and the tiles. x, y and z are where it is drawn
 * now; each tick moves them toward the target by the step of each axis (deltaX, deltaY, deltaZ),
 * once the delay has run out. Several callers name one value differently; each accessor says
 * which value it reads or sets.
 */
public class Entity {

    /** The board ticks once a frame; a delay counts down by this many seconds a tick. */
    private static final float TICK_SECONDS = 1f / 60f;

    protected float x, y, z;
    protected float targetX, targetY, targetZ;
    protected float deltaX, deltaY, deltaZ;
    /**
     * Drawing factors, 1 by default; getWidth, getHeight and getDepth return these, not a size in
     * pixels.
     */
    private float scaleX = 1f, scaleY = 1f, scale = 1f;
    private float delay;
    private boolean visible = true;
    private boolean ready = true;
    private boolean switching;
    /**
     * The board cell, kept apart from the drawn x and y; Sprite.reset copies it into both.
     */
    private int tileX, tileY;

    /**
     * One step toward the target. A negative step moves away from it: the falling block keeps a
     * target above itself and loses height while its step goes below zero.
     */
    public void tick() {
        // While the delay lasts nothing moves. A delay of 0.5 uses about 30 ticks, and the tick
        // that takes it to zero or below still moves nothing.
        if (delay > 0) {
            delay -= TICK_SECONDS;
            return;
        }
        x = step(x, targetX, deltaX);
        y = step(y, targetY, deltaY);
        z = step(z, targetZ, deltaZ);
    }

    /**
     * Clamps to the target so it is reached exactly: from 0 toward 1 with step 0.3 it goes 0.3,
     * 0.6, 0.9, then 1. A zero step never moves, so that axis only counts as arrived if it already
     * equals the target.
     */
    private static float step(float value, float target, float step) {
        if (value < target)
            return Math.min(value + step, target);
        if (value > target)
            return Math.max(value - step, target);
        return value;
    }

    /** Where it is drawn now. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    /** Sets where it moves to (also named setTargetX and setOffsetX). */
    public void setX(float x) {
        // Only the target changes; the drawn position catches up over later ticks.
        this.targetX = x;
    }

    public void setY(float y) {
        this.targetY = y;
    }

    public void setZ(float z) {
        this.targetZ = z;
    }

    public void setTargetX(float x) {
        setX(x);
    }

    public void setTargetY(float y) {
        setY(y);
    }

    public void setTargetZ(float z) {
        setZ(z);
    }

    public void setOffsetX(float x) {
        setX(x);
    }

    public void setOffsetY(float y) {
        setY(y);
    }

    /** Where it moves to (also named getOffsetX). */
    public float getPrevX() {
        return targetX;
    }

    public float getPrevY() {
        return targetY;
    }

    public float getPrevZ() {
        return targetZ;
    }

    public float getOffsetX() {
        return targetX;
    }

    public float getOffsetY() {
        return targetY;
    }

    /** Puts it at x at once; the target stays. */
    public void setSpawnX(float x) {
        this.x = x;
    }

    public void setSpawnY(float y) {
        this.y = y;
    }

    /** Puts it at height z at once, the height a move or a drop starts from; the target stays. */
    public void setSpeed(float z) {
        this.z = z;
    }

    /** The step per tick on each axis (also named setVelocityX). */
    public void setDeltaX(float deltaX) {
        this.deltaX = deltaX;
    }

    public void setDeltaY(float deltaY) {
        this.deltaY = deltaY;
    }

    public void setDeltaZ(float deltaZ) {
        this.deltaZ = deltaZ;
    }

    public float getDeltaZ() {
        return deltaZ;
    }

    public void setVelocityX(float deltaX) {
        setDeltaX(deltaX);
    }

    public void setVelocityY(float deltaY) {
        setDeltaY(deltaY);
    }

    /** Seconds before the next ticks start moving it. */
    public void setDelay(float seconds) {
        // tick counts this down in TICK_SECONDS steps; zero or a negative value means no wait.
        this.delay = seconds;
    }

    /** At its target on every axis, with no delay left. */
    public boolean isCompleted() {
        // Exact float equality works because step lands on the target value itself rather than
        // near it.
        return delay <= 0 && x == targetX && y == targetY && z == targetZ;
    }

    /** At its target across the board. */
    public boolean isSettled() {
        // Ignores height and delay, so it can be true while the entity is still dropping.
        return x == targetX && y == targetY;
    }

    /** Above its target height: still dropping onto the board. */
    public boolean isAirborne() {
        // With a negative step the height falls below the target, and then both this and isOnTile
        // are false.
        return z > targetZ;
    }

    /** Resting at its target height, neither dropping nor falling. */
    public boolean isOnTile() {
        return z == targetZ;
    }

    /** The size factors it is drawn with: width x, height y, depth z (depth is also named scale). */
    public float getWidth() {
        return scaleX;
    }

    public float getHeight() {
        return scaleY;
    }

    public float getDepth() {
        return scale;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /** Drawn, and for a tile present under the block (also named setAlive). */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAlive(boolean alive) {
        setVisible(alive);
    }

    /** A tile the block can stand on. */
    public boolean isSolid() {
        // Uses the same flag as visibility, so hiding a tile also removes it as footing.
        return isVisible();
    }

    /** Whether the board updates it (also named setUpdating and setCanMove). */
    public boolean isReady() {
        return ready;
    }

    public void setUpdating(boolean updating) {
        // setUpdating and setCanMove write one flag, so the later call wins.
        this.ready = updating;
    }

    public void setCanMove(boolean canMove) {
        this.ready = canMove;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public int getTileX() {
        return tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }
}
