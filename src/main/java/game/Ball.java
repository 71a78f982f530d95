/*
 * Holds the ball's per-move state and animates it one tick at a time. handleKey passes an arrow
 * key to BallRules, which sets the target tile, position, per-tick deltas and the Rotating state,
 * then updates the active/moving posture and the facing. advance runs once per tick and dispatches
 * on the Motion state: it steps the rotation through BallRules, shrinks and regrows the ball
 * across a teleport using the Level's tiles, shrinks it out at the goal, or keeps a fall going. It
 * clears the state when a phase ends, and keys are accepted only while isIdle holds, so a move
 * cannot start mid-animation.
 */
package game;

import entity.Entity;
import game.level.Level;
import game.tile.Sprite;

/**
 * Runtime state for the ball.
 */
public class Ball extends Entity {
    /**
     * Orientation flags recomputed by BallRules.updateFlags after each finished rotation and read
     * by advanceRotation to pick the sign of each turn step.
     */
    private boolean reversed;
    private boolean halfTurn;
    private boolean crossed;
    /**
     * Side the ball faces; applyKey reads it to choose extra tile steps and half-tile offsets, and
     * correctFacing rewrites it after each accepted key.
     */
    private Direction facing;
    /**
     * Direction of the current move, or null when there is none; set by applyKey or
     * chooseDirection and cleared when a rotation completes.
     */
    private Direction moveDirection;
    /**
     * Current animation phase; null means no phase is running, which isIdle requires.
     */
    private Motion state;
    private int moveCount;
    private int keyCode;
    private int tileX;
    private int tileY;
    /**
     * Tile the ball returns to on reset, which also uses it as the spawn point.
     */
    private int startX;
    private int startY;
    /**
     * Posture flags that BallRules.updateMoving rewrites after each accepted key; applyKey,
     * correctFacing and advanceRotation all branch on them.
     */
    private boolean active;
    private boolean moving;
    /**
     * Ticks elapsed in the current Rotating phase, compared against getMaxTicks.
     */
    private int ticks;
    /**
     * Angles in degrees; the setters snap any value at or beyond ±360 to 0, so stored angles stay
     * strictly inside -360 to 360.
     */
    private float pitch;
    private float roll;
    private float yaw;
    /**
     * Degrees per rotation tick: 15 ticks of 6 degrees give the 90-degree turn of one move.
     */
    private final float turnStep;
    /**
     * turnStep is final and is set before reset runs; the start coordinates are still 0 here, so
     * the tile and spawn begin at 0,0.
     */
    public Ball() {
        this.turnStep = 6.0f;
        reset();
    }
    /**
     * Entity.tick runs first, then the Motion state decides this tick's step. Cases that break
     * fall through to setState(null) and end the phase; cases that return keep it running.
     */
    public void advance(final Level level) {
        super.tick();
        if (getState() == null) {
            return;
        }
        switch (getState()) {
            case Rotating: {
                setUpdating(true);
                // Rotation stops after 15 steps even when the ball is not yet settled, so waiting
                // longer never turns it past 90 degrees.
                if (getTicks() < getMaxTicks()) {
                    BallRules.advanceRotation(this);
                }
                setTicks(getTicks() + 1);
                // The phase ends only when the tick count has reached 15 and isSettled also
                // reports true.
                if (!isSettled() || getTicks() < getMaxTicks()) {
                    return;
                }
                // Flags are recomputed from the finished angles before the direction is cleared,
                // so the next move's turn signs reflect this one.
                BallRules.updateFlags(this);
                // Speed is chosen from the post-move active flag: 0.4 when active, -0.1 otherwise.
                setSpeed(isActive() ? 0.4f : -0.1f);
                setZ(getZ());
                setMoveDirection(null);
                setTicks(0);
                break;
            }
            case Sliding: {
                setUpdating(true);
                if (!isSettled()) {
                    return;
                }
                break;
            }
            case TeleportShrink: {
                setUpdating(true);
                // Scale drops 0.05 per tick; starting from 1.0 it takes about 19 ticks to reach
                // 0.05.
                setScale(getScale() - 0.05f);
                if (getScale() <= 0.05f) {
                    // The ball's tile coordinates select the destination tile, and that tile's
                    // location becomes the new spawn point.
                    final Sprite target = level.getTile(getTileX(), getTileY());
                    setSpawnX(target.getLocation().point.x);
                    setSpawnY(target.getLocation().point.y);
                    setX(getX());
                    setY(getY());
                    setZ(getZ());
                    // The tile coordinates are then rebuilt by truncating the current position.
                    setTileX((int) getX());
                    setTileY((int) getY());
                    // Scale is raised by one step before the switch; TeleportExpand then adds 0.05
                    // per tick until scale passes 1.0 and pins it to 1.0.
                    setScale(getScale() + 0.05f);
                    setState(Motion.TeleportExpand);
                }
                return;
            }
            case TeleportExpand: {
                setUpdating(true);
                setScale(getScale() + 0.05f);
                if (getScale() <= 1.0f) {
                    return;
                }
                setScale(1.0f);
                break;
            }
            case Goal: {
                setUpdating(true);
                // Shrinks by 0.05 per tick and marks the ball not alive once scale is no longer
                // positive; the state stays Goal.
                if (getScale() > 0.0f) {
                    setScale(getScale() - 0.05f);
                    return;
                }
                setAlive(false);
                return;
            }
            // Falling never ends in this method. The target z is pinned to 44, above the block,
            // and deltaZ loses 0.03 per tick, so the block rises while deltaZ is positive and then
            // drops ever faster: starting from 0.13333334 it is negative after 5 ticks. Rotation
            // goes on only while a direction is set, because advanceRotation cannot switch on null.
            case Falling: {
                if (getMoveDirection() != null) {
                    BallRules.advanceRotation(this);
                }
                setUpdating(true);
                setZ(44.0f);
                setDeltaZ(getDeltaZ() - 0.03f);
                return;
            }
            default: {
                return;
            }
        }
        // Reached only from the Rotating, Sliding and TeleportExpand cases, the phases that finish
        // here.
        setState(null);
    }
    public Motion getState() {
        return this.state;
    }
    public int getTileX() {
        return this.tileX;
    }
    public Direction getFacing() {
        return this.facing;
    }
    public Direction getMoveDirection() {
        return this.moveDirection;
    }
    public int getMoveCount() {
        return this.moveCount;
    }
    public float getRoll() {
        return this.roll;
    }
    public float getYaw() {
        return this.yaw;
    }
    public float getTurnStep() {
        return turnStep;
    }
    public int getMaxTicks() {
        return 15;
    }
    public int getTicks() {
        return this.ticks;
    }
    public int getTileY() {
        return this.tileY;
    }
    public int getStartX() {
        return this.startX;
    }
    public int getStartY() {
        return this.startY;
    }
    public int getKeyCode() {
        return this.keyCode;
    }
    public float getPitch() {
        return this.pitch;
    }
    /**
     * Order matters: applyKey places the ball using the old active/moving flags, updateMoving then
     * changes them, and correctFacing reads the new values. Both updates are skipped when the key
     * is refused.
     */
    public boolean handleKey(final int keyCode) {
        if (BallRules.applyKey(this, keyCode)) {
            BallRules.updateMoving(this);
            BallRules.correctFacing(this);
            return true;
        }
        return false;
    }
    public boolean isHalfTurn() {
        return this.halfTurn;
    }
    public boolean isCrossed() {
        return this.crossed;
    }
    public boolean isReversed() {
        return this.reversed;
    }
    public boolean isActive() {
        return this.active;
    }
    /**
     * Gate used by applyKey: no phase is running, the ball is settled, and it is not airborne.
     */
    public boolean isIdle() {
        return this.getState() == null && this.isSettled() && !this.isAirborne();
    }
    public boolean isMoving() {
        return this.moving;
    }
    /**
     * Restores the start tile, spawn, angles, flags and scale and leaves no phase running, facing
     * South with active true and moving false. deltaZ is primed at 0.13333334, the value the
     * Falling case traces.
     */
    public void reset() {
        setTicks(0);
        setTileX(getStartX());
        setTileY(getStartY());
        setAlive(true);
        setVisible(true);
        setPitch(0.0f);
        setRoll(0.0f);
        setYaw(0.0f);
        setReversed(false);
        setHalfTurn(false);
        setCrossed(false);
        setMoveDirection(null);
        setMoveCount(0);
        setSpawnX(getStartX());
        setSpawnY(getStartY());
        setSpeed(22.0f);
        setX(getX());
        setY(getY());
        setZ(0.4f);
        setDeltaX(0.0f);
        setDeltaY(0.0f);
        setDeltaZ(0.13333334f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setScale(1.0f);
        setState(null);
        setActive(true);
        setMoving(false);
        setUpdating(true);
        setFacing(Direction.South);
        setKeyCode(-1);
    }
    /**
     * Setting a phase also turns updating on; clearing the state to null leaves updating as it
     * was.
     */
    public void setState(final Motion state) {
        this.state = state;
        if (state != null) {
            setUpdating(true);
        }
    }
    public void setTileX(final int tileX) {
        this.tileX = tileX;
    }
    public void setFacing(final Direction facing) {
        this.facing = facing;
    }
    public void setMoveDirection(final Direction moveDirection) {
        this.moveDirection = moveDirection;
    }
    /**
     * Counts above 999 are capped at 999; smaller values, negatives included, are stored as given.
     */
    public void setMoveCount(final int moveCount) {
        if (moveCount > 999) {
            this.moveCount = 999;
        }
        else {
            this.moveCount = moveCount;
        }
    }
    /**
     * A value at or beyond ±360 becomes 0 instead of being reduced modulo 360, so 354 + 6 = 360
     * stores 0. Starting from 0 in 6-degree steps keeps every angle an exact multiple of 6, which
     * the exact comparisons in updateFlags depend on.
     */
    public void setRoll(float roll) {
        if (roll >= 360.0f) {
            roll = 0.0f;
        }
        this.roll = ((roll <= -360.0f) ? 0.0f : roll);
    }
    public void setHalfTurn(final boolean halfTurn) {
        this.halfTurn = halfTurn;
    }
    public void setCrossed(final boolean crossed) {
        this.crossed = crossed;
    }
    public void setReversed(final boolean reversed) {
        this.reversed = reversed;
    }
    /**
     * Same snapping to 0 at ±360 as setRoll.
     */
    public void setYaw(float yaw) {
        if (yaw >= 360.0f) {
            yaw = 0.0f;
        }
        this.yaw = ((yaw <= -360.0f) ? 0.0f : yaw);
    }
    public void setTicks(final int numTicks) {
        this.ticks = numTicks;
    }
    public void setTileY(final int tileY) {
        this.tileY = tileY;
    }
    public void setActive(final boolean active) {
        this.active = active;
    }
    public void setStartX(final int startX) {
        this.startX = startX;
    }
    public void setStartY(final int startY) {
        this.startY = startY;
    }
    public void setMoving(final boolean moving) {
        this.moving = moving;
    }
    public void setKeyCode(final int keyCode) {
        this.keyCode = keyCode;
    }
    /**
     * Same snapping to 0 at ±360 as setRoll.
     */
    public void setPitch(float pitch) {
        if (pitch >= 360.0f) {
            pitch = 0.0f;
        }
        this.pitch = ((pitch <= -360.0f) ? 0.0f : pitch);
    }

    /**
     * applyKey maps West and East to -x and +x tile steps, and North and South to +y and -y.
     */
    public enum Direction {
        North,
        South,
        West,
        East
    }

    /**
     * Phases that advance dispatches on; a null state means no phase.
     */
    public enum Motion {
        Rotating,
        TeleportShrink,
        TeleportExpand,
        Falling,
        Goal,
        Sliding
    }
}
