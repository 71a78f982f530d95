/*
 * Holds the movement rules the ball follows, as static methods that read and write a Ball. A key
 * press goes through applyKey, which picks the direction, target tile, half-tile offsets, target
 * z, speed and per-tick deltas, then starts the Rotating phase. updateMoving then flips the
 * active/moving posture flags, and correctFacing turns the facing to match. While Rotating runs,
 * Ball.advance calls advanceRotation each tick to turn one angle by turnStep, and updateFlags
 * turns the final angles into the crossed and halfTurn flags that set the next move's turn signs.
 * chooseDirection separately derives a move direction from two sprites when the ball is not
 * active.
 */
package game;

import com.badlogic.gdx.Input;

import game.level.LevelHelper;
import game.tile.Sprite;

/**
 * Has no fields, so every method works only through the Ball passed to it.
 */
public class BallRules {

    /**
     * Points moveDirection from the non-empty sprite toward the empty one, using the same axes as
     * applyKey. Coordinates are truncated to int before comparing, and x is tested before y, so a
     * diagonal pair yields West or East. For example, an empty start at x 3.0 with an end at x 5.0
     * gives West.
     */
    public static void chooseDirection(final Ball ball, final Sprite start, final Sprite end) {
        // Cleared first, so every early return leaves the ball with no direction.
        ball.setMoveDirection(null);
        if (ball.isActive()) {
            return;
        }
        if (start == null || end == null) {
            return;
        }
        // A direction is set only when exactly one sprite is empty: two empty sprites stop here,
        // and two non-empty ones reach the return in the final branch.
        if (LevelHelper.isEmptyTile(start) && LevelHelper.isEmptyTile(end)) {
            return;
        }
        Ball.Direction direction;
        if ((LevelHelper.isEmptyTile(start) && (int) start.getX() < (int) end
                .getX()) || (LevelHelper.isEmptyTile(end) && (int) end.getX() < (int) start.getX())) {
            direction = Ball.Direction.West;
        }
        else if ((LevelHelper.isEmptyTile(start) && (int) start.getX() > (int) end
                .getX()) || (LevelHelper.isEmptyTile(end) && (int) end.getX() > (int) start.getX())) {
            direction = Ball.Direction.East;
        }
        else if ((LevelHelper.isEmptyTile(start) && (int) start.getY() < (int) end
                .getY()) || (LevelHelper.isEmptyTile(end) && (int) end.getY() < (int) start.getY())) {
            direction = Ball.Direction.South;
        }
        else {
            // North needs the empty sprite to have the larger y; any other case, including equal x
            // and y after truncation, sets no direction.
            if (!LevelHelper.isEmptyTile(start) || (int) start.getY() <= (int) end.getY()) {
                if (!LevelHelper.isEmptyTile(end)) {
                    return;
                }
                if ((int) end.getY() <= (int) start.getY()) {
                    return;
                }
            }
            direction = Ball.Direction.North;
        }
        ball.setMoveDirection(direction);
    }

    /**
     * Returns false and changes nothing when the key code is 0 or the ball is not idle. Otherwise
     * each arrow key steps the tile by one (LEFT -x, RIGHT +x, UP +y, DOWN -y). An accepted key
     * starts Rotating and then, based on the pre-move active/moving flags and the facing, may add
     * a second tile step, offset the centre by half a tile, and choose the target z and speed.
     */
    protected static boolean applyKey(final Ball ball, final int keyCode) {
        boolean changeXY = false;
        if (keyCode == 0) {
            return false;
        }
        if (!ball.isIdle()) {
            return false;
        }
        // Cleared before the key is checked, so an unrecognized key returns false with no
        // direction set.
        ball.setMoveDirection(null);
        if (keyCode == Input.Keys.LEFT) {
            ball.setMoveDirection(Ball.Direction.West);
            ball.setTileX(ball.getTileX() - 1);
        }
        else if (keyCode == Input.Keys.RIGHT) {
            ball.setMoveDirection(Ball.Direction.East);
            ball.setTileX(ball.getTileX() + 1);
        }
        else if (keyCode == Input.Keys.UP) {
            ball.setMoveDirection(Ball.Direction.North);
            ball.setTileY(ball.getTileY() + 1);
        }
        else if (keyCode == Input.Keys.DOWN) {
            ball.setMoveDirection(Ball.Direction.South);
            ball.setTileY(ball.getTileY() - 1);
        }
        else {
            changeXY = true;
        }
        if (changeXY) {
            return false;
        }
        // Setting the state also turns updating on; the rotation itself is stepped by the
        // following advance calls.
        ball.setState(Ball.Motion.Rotating);
        float fx = 0.0f;
        float fy = 0.0f;
        float speed = 0.4f;
        // Three postures decide the target: active, not active but moving, and not active and not
        // moving. In each one only some facings add a second tile step or a ±0.5 offset, and the
        // other facings leave both at zero.
        if (ball.getMoveDirection() == Ball.Direction.West) {
            if (!ball.isActive()) {
                if (ball.isMoving()) {
                    fy = 0.0f;
                    switch (ball.getFacing()) {
                        case North: {
                            fy = -0.5f;
                            break;
                        }
                        case South: {
                            fy = 0.5f;
                            break;
                        }
                    }
                    ball.setZ(-0.1f);
                    // Not active and moving sideways: the ball moves a single step, the centre
                    // shifts 0.5 on y according to the facing, z drops to -0.1, and speed is 0.05.
                    speed = 0.05f;
                }
                else {
                    // Not active and not moving: only an East facing adds a second step west, z is
                    // 0.4, and there is no offset.
                    speed = 0.4f;
                    fx = 0.0f;
                    switch (ball.getFacing()) {
                        case East: {
                            ball.setTileX(ball.getTileX() - 1);
                            break;
                        }
                    }
                    ball.setZ(0.4f);
                }
            }
            else {
                // Active and facing North: the tile moves a second step, and x sits half a tile
                // back toward the start; tileX 4 becomes 2 and x becomes 2.5.
                speed = 0.4f;
                fy = 0.0f;
                fx = 0.0f;
                switch (ball.getFacing()) {
                    case North: {
                        ball.setTileX(ball.getTileX() - 1);
                        fx = 0.5f;
                        break;
                    }
                    case South: {
                        fx = -0.5f;
                        break;
                    }
                }
                ball.setZ(-0.1f);
            }
        }
        else if (ball.getMoveDirection() == Ball.Direction.East) {
            // Mirrors West with the x steps and offsets reversed: a West facing adds the second
            // step when not active and not moving, and a North facing does so when active.
            if (!ball.isActive()) {
                if (ball.isMoving()) {
                    fy = 0.0f;
                    switch (ball.getFacing()) {
                        case North: {
                            fy = -0.5f;
                            break;
                        }
                        case South: {
                            fy = 0.5f;
                            break;
                        }
                    }
                    ball.setZ(-0.1f);
                    speed = 0.05f;
                }
                else {
                    speed = 0.4f;
                    fx = 0.0f;
                    fy = 0.0f;
                    switch (ball.getFacing()) {
                        case West: {
                            ball.setTileX(ball.getTileX() + 1);
                            break;
                        }
                    }
                    ball.setZ(0.4f);
                }
            }
            else {
                speed = 0.4f;
                fx = 0.0f;
                fy = 0.0f;
                switch (ball.getFacing()) {
                    case North: {
                        ball.setTileX(ball.getTileX() + 1);
                        fx = -0.5f;
                        break;
                    }
                    case South: {
                        fx = 0.5f;
                        break;
                    }
                }
                ball.setZ(-0.1f);
            }
        }
        else if (ball.getMoveDirection() == Ball.Direction.North) {
            // On the y axis the postures swap roles: not active and moving keeps z 0.4 and speed
            // 0.4 and adds a second step only when facing South, while not active and not moving
            // uses z -0.1, speed 0.05 and an x offset of ±0.5 for a West or East facing.
            if (!ball.isActive()) {
                if (ball.isMoving()) {
                    fx = 0.0f;
                    switch (ball.getFacing()) {
                        case South: {
                            ball.setTileY(ball.getTileY() + 1);
                            break;
                        }
                    }
                    ball.setZ(0.4f);
                    speed = 0.4f;
                }
                else {
                    speed = 0.05f;
                    fy = 0.0f;
                    switch (ball.getFacing()) {
                        case West: {
                            fx = 0.5f;
                            break;
                        }
                        case East: {
                            fx = -0.5f;
                            break;
                        }
                    }
                    ball.setZ(-0.1f);
                }
            }
            else {
                // Active: a North facing adds a second step north with y pulled back by 0.5; a
                // South facing stays at one step with y pushed 0.5 further on.
                fy = 0.0f;
                fx = 0.0f;
                switch (ball.getFacing()) {
                    case North: {
                        ball.setTileY(ball.getTileY() + 1);
                        fy = -0.5f;
                        break;
                    }
                    case South: {
                        fy = 0.5f;
                        break;
                    }
                }
                ball.setZ(-0.1f);
                speed = 0.4f;
            }
        }
        else if (ball.getMoveDirection() == Ball.Direction.South) {
            // A North facing adds the second step both when not active and moving and when active;
            // the active y offsets are +0.5 for North and -0.5 for South.
            if (!ball.isActive()) {
                if (ball.isMoving()) {
                    fx = 0.0f;
                    switch (ball.getFacing()) {
                        case North: {
                            ball.setTileY(ball.getTileY() - 1);
                            break;
                        }
                    }
                    ball.setZ(0.4f);
                    speed = 0.4f;
                }
                else {
                    speed = 0.05f;
                    fy = 0.0f;
                    switch (ball.getFacing()) {
                        case West: {
                            fx = 0.5f;
                            break;
                        }
                        case East: {
                            fx = -0.5f;
                            break;
                        }
                    }
                    ball.setZ(-0.1f);
                }
            }
            else {
                speed = 0.4f;
                fy = 0.0f;
                fx = 0.0f;
                switch (ball.getFacing()) {
                    case North: {
                        ball.setTileY(ball.getTileY() - 1);
                        fy = 0.5f;
                        break;
                    }
                    case South: {
                        fy = -0.5f;
                        break;
                    }
                }
                ball.setZ(-0.1f);
            }
        }
        // The target position is the final tile plus the offset; for example, tileY 6 with fy -0.5
        // gives y 5.5.
        ball.setX(ball.getTileX() + fx);
        ball.setY(ball.getTileY() + fy);
        ball.setSpeed(speed);
        float maxValue;
        float minValue;
        if (ball.getX() > ball.getPrevX()) {
            maxValue = ball.getX();
            minValue = ball.getPrevX();
        }
        else {
            maxValue = ball.getPrevX();
            minValue = ball.getX();
        }
        // Deltas hold per-tick magnitudes only, never negative, and 0.06666667 is 1/15 to match
        // getMaxTicks(). For example, x 2.0 to a target of 3.5 gives 1.5 × 1/15 = 0.1 per tick,
        // and z from 0.4 to -0.1 gives about 0.0333.
        ball.setDeltaX((maxValue - minValue) * 0.06666667f);
        if (ball.getY() > ball.getPrevY()) {
            maxValue = ball.getY();
            minValue = ball.getPrevY();
        }
        else {
            maxValue = ball.getPrevY();
            minValue = ball.getY();
        }
        ball.setDeltaY((maxValue - minValue) * 0.06666667f);
        if (ball.getZ() > ball.getPrevZ()) {
            maxValue = ball.getZ();
            minValue = ball.getPrevZ();
        }
        else {
            maxValue = ball.getPrevZ();
            minValue = ball.getZ();
        }
        ball.setDeltaZ((maxValue - minValue) * 0.06666667f);
        return true;
    }

    /**
     * Runs after updateMoving, so its branches test the post-move active/moving flags. Active:
     * East turns West to North and East to South, West turns West to South and East to North,
     * North swaps North and South, and South keeps them. Not active and not moving: West turns
     * North to West and South to East, and East turns North to East and South to West. Not active
     * and moving: South swaps North and South, while North, West and East leave the facing
     * unchanged. Facings not named stay as they are.
     */
    protected static void correctFacing(final Ball ball) {
        if (ball.isActive()) {
            if (ball.getMoveDirection() == Ball.Direction.East) {
                switch (ball.getFacing()) {
                    case West: {
                        ball.setFacing(Ball.Direction.North);
                        return;
                    }
                    case East: {
                        ball.setFacing(Ball.Direction.South);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            else if (ball.getMoveDirection() == Ball.Direction.West) {
                switch (ball.getFacing()) {
                    case West: {
                        ball.setFacing(Ball.Direction.South);
                        return;
                    }
                    case East: {
                        ball.setFacing(Ball.Direction.North);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            else if (ball.getMoveDirection() == Ball.Direction.North) {
                switch (ball.getFacing()) {
                    case North: {
                        ball.setFacing(Ball.Direction.South);
                        return;
                    }
                    case South: {
                        ball.setFacing(Ball.Direction.North);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            else {
                if (ball.getMoveDirection() != Ball.Direction.South) {
                    return;
                }
                switch (ball.getFacing()) {
                    case North: {
                        ball.setFacing(Ball.Direction.North);
                        return;
                    }
                    case South: {
                        ball.setFacing(Ball.Direction.South);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
        else if (!ball.isMoving()) {
            // For example, a ball facing North that finishes a West move not active and not moving
            // now faces West.
            if (ball.getMoveDirection() == Ball.Direction.West) {
                switch (ball.getFacing()) {
                    case North: {
                        ball.setFacing(Ball.Direction.West);
                        return;
                    }
                    case South: {
                        ball.setFacing(Ball.Direction.East);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            else {
                if (ball.getMoveDirection() != Ball.Direction.East) {
                    return;
                }
                switch (ball.getFacing()) {
                    case North: {
                        ball.setFacing(Ball.Direction.East);
                        return;
                    }
                    case South: {
                        ball.setFacing(Ball.Direction.West);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
        }
        else if (ball.getMoveDirection() == Ball.Direction.North) {
            switch (ball.getFacing()) {
                case North: {
                    ball.setFacing(Ball.Direction.North);
                    return;
                }
                case South: {
                    ball.setFacing(Ball.Direction.South);
                    return;
                }
                default: {
                    return;
                }
            }
        }
        else {
            if (ball.getMoveDirection() != Ball.Direction.South) {
                return;
            }
            switch (ball.getFacing()) {
                case North: {
                    ball.setFacing(Ball.Direction.South);
                    return;
                }
                case South: {
                    ball.setFacing(Ball.Direction.North);
                    return;
                }
                default: {
                    return;
                }
            }
        }
    }

    /**
     * Called by Ball.advance once a rotation has finished. Clears all three flags and then sets
     * only crossed and halfTurn, so reversed stays false. Each test accepts both forms of an angle
     * inside -360 to 360, such as roll 90 or -270. Exact float equality works because the angles
     * move in whole 6-degree steps from 0, which float addition keeps exact.
     */
    protected static void updateFlags(final Ball ball) {
        ball.setReversed(false);
        ball.setHalfTurn(false);
        ball.setCrossed(false);
        // Crossed when pitch is 180, -180 or 0 and roll is a quarter turn; pitch 180 with roll 90
        // sets both crossed and halfTurn.
        if (ball.getPitch() == 180.0f && (ball.getRoll() == 90.0f || ball.getRoll() == -270.0f)) {
            ball.setCrossed(true);
        }
        if (ball.getPitch() == -180.0f && (ball.getRoll() == 90.0f || ball.getRoll() == -270.0f)) {
            ball.setCrossed(true);
        }
        if (ball.getPitch() == 0.0f && (ball.getRoll() == -270.0f || ball.getRoll() == 90.0f)) {
            ball.setCrossed(true);
        }
        // Crossed as well when roll is a half turn and pitch is 270 or -90, or when roll is 0 and
        // pitch is -270 or 90.
        if (ball.getRoll() == 180.0f && (ball.getPitch() == 270.0f || ball.getPitch() == -90.0f)) {
            ball.setCrossed(true);
        }
        if (ball.getRoll() == -180.0f && (ball.getPitch() == 270.0f || ball.getPitch() == -90.0f)) {
            ball.setCrossed(true);
        }
        if (ball.getRoll() == 0.0f && (ball.getPitch() == -270.0f || ball.getPitch() == 90.0f)) {
            ball.setCrossed(true);
        }
        // halfTurn depends on pitch alone being a half turn.
        if (ball.getPitch() == 180.0f || ball.getPitch() == -180.0f) {
            ball.setHalfTurn(true);
        }
    }

    /**
     * Turns one angle by turnStep per call; Ball.advance calls it for the first 15 ticks of a
     * move, so each move adds ±90 degrees. The active/moving flags read here already hold the
     * post-move values from updateMoving. moveDirection must be non-null, because switching on a
     * null enum throws NullPointerException.
     */
    protected static void advanceRotation(final Ball ball) {
        if (!ball.isActive()) {
            if (ball.isMoving()) {
                // Not active and moving: North and South turn roll, with the sign flipped by
                // halfTurn, and West and East turn yaw, flipped by crossed. For example, North
                // with halfTurn false takes roll from 0 to -90.
                switch (ball.getMoveDirection()) {
                    case North: {
                        if (ball.isHalfTurn()) {
                            ball.setRoll(ball.getRoll() + ball.getTurnStep());
                            break;
                        }
                        ball.setRoll(ball.getRoll() - ball.getTurnStep());
                        break;
                    }
                    case South: {
                        if (ball.isHalfTurn()) {
                            ball.setRoll(ball.getRoll() - ball.getTurnStep());
                            break;
                        }
                        ball.setRoll(ball.getRoll() + ball.getTurnStep());
                        break;
                    }
                    case West: {
                        if (ball.isCrossed()) {
                            ball.setYaw(ball.getYaw() + ball.getTurnStep());
                            break;
                        }
                        ball.setYaw(ball.getYaw() - ball.getTurnStep());
                        break;
                    }
                    case East: {
                        if (ball.isCrossed()) {
                            ball.setYaw(ball.getYaw() - ball.getTurnStep());
                            break;
                        }
                        ball.setYaw(ball.getYaw() + ball.getTurnStep());
                        break;
                    }
                }
            }
            else {
                // Not active and not moving: North and South turn yaw, flipped by crossed, and
                // West and East turn pitch, flipped by reversed.
                switch (ball.getMoveDirection()) {
                    case North: {
                        if (ball.isCrossed()) {
                            ball.setYaw(ball.getYaw() - ball.getTurnStep());
                            break;
                        }
                        ball.setYaw(ball.getYaw() + ball.getTurnStep());
                        break;
                    }
                    case South: {
                        if (ball.isCrossed()) {
                            ball.setYaw(ball.getYaw() + ball.getTurnStep());
                            break;
                        }
                        ball.setYaw(ball.getYaw() - ball.getTurnStep());
                        break;
                    }
                    case West: {
                        if (ball.isReversed()) {
                            ball.setPitch(ball.getPitch() + ball.getTurnStep());
                            break;
                        }
                        ball.setPitch(ball.getPitch() - ball.getTurnStep());
                        break;
                    }
                    case East: {
                        if (ball.isReversed()) {
                            ball.setPitch(ball.getPitch() - ball.getTurnStep());
                            break;
                        }
                        ball.setPitch(ball.getPitch() + ball.getTurnStep());
                        break;
                    }
                }
            }
        }
        else {
            // Active: North and South turn roll, flipped by halfTurn, and West and East turn
            // pitch, flipped by reversed.
            switch (ball.getMoveDirection()) {
                case North: {
                    if (ball.isHalfTurn()) {
                        ball.setRoll(ball.getRoll() + ball.getTurnStep());
                        break;
                    }
                    ball.setRoll(ball.getRoll() - ball.getTurnStep());
                    break;
                }
                case South: {
                    if (ball.isHalfTurn()) {
                        ball.setRoll(ball.getRoll() - ball.getTurnStep());
                        break;
                    }
                    ball.setRoll(ball.getRoll() + ball.getTurnStep());
                    break;
                }
                case West: {
                    if (ball.isReversed()) {
                        ball.setPitch(ball.getPitch() + ball.getTurnStep());
                        break;
                    }
                    ball.setPitch(ball.getPitch() - ball.getTurnStep());
                    break;
                }
                case East: {
                    if (ball.isReversed()) {
                        ball.setPitch(ball.getPitch() - ball.getTurnStep());
                        break;
                    }
                    ball.setPitch(ball.getPitch() + ball.getTurnStep());
                    break;
                }
            }
        }
    }

    /**
     * Updates active/moving after an accepted key. North/South from active gives not active and
     * moving; from not active, active copies moving and moving clears, so a standing block is never
     * moving. West/East from active clears both flags; from not active, active becomes the inverse
     * of moving. The direction must be non-null, which applyKey guarantees whenever it returns
     * true.
     */
    protected static void updateMoving(final Ball ball) {
        boolean moving = false;
        switch (ball.getMoveDirection()) {
            case North:
            case South: {
                if (ball.isActive()) {
                    ball.setActive(false);
                    ball.setMoving(true);
                    break;
                }
                // Read before setMoving(false) clears it, so active takes the old moving value.
                moving = ball.isMoving();
                ball.setActive(moving);
                ball.setMoving(false);
                break;
            }
            case West:
            case East: {
                if (ball.isActive()) {
                    ball.setActive(false);
                    ball.setMoving(false);
                    break;
                }
                // For example, not active and moving gives active false, while not active and not
                // moving gives active true; moving itself is left unchanged.
                moving = !ball.isMoving();
                ball.setActive(moving);
                break;
            }
        }
    }
}
