/*
 * Extends Entity with a tile's type, starting presence, toggled state, covered sides, and the
 * switch or teleport link read from the level. Present is the inherited visibility, so setPresent
 * changes drawing and footing together. enabled keeps the starting value apart from it so reset
 * can restore it.
 */
package game.tile;

import entity.Entity;
import game.model.SwitchLink;
import game.model.TeleportLink;

/**
 * One cell of the board. Its type says what it does under the block; a cell with no type is a
 * gap. Present (drawn and solid) can change while playing; reset brings back the presence the
 * level started with (enabled) and puts the tile back in place.
 */
public class Sprite extends Entity {

    /** A tile's height at rest: its top (z + 0.2) is where the block's bottom rests. */
    private static final float REST_Z = -0.8f;

    /** How far a tile drops each tick when it is sent away. */
    private static final float DROP_STEP = 0.25f;

    private TileType type;
    private boolean enabled;
    private boolean toggled;
    private boolean connectedLeft;
    private boolean connectedAbove;
    /**
     * Both links stay null until set; getSwitchLink and getLocation return them as given.
     */
    private SwitchLink switchLink;
    private TeleportLink teleportLink;

    /**
     * Reads getTileX and getTileY, so the cell must be set first. With the delay cleared and
     * current equal to target, isCompleted is true right after.
     */
    public void reset() {
        setToggled(false);
        setPresent(enabled);
        x = targetX = getTileX();
        y = targetY = getTileY();
        z = targetZ = REST_Z;
        // A later, lower target height is then reached in steps of 0.25: from -0.8 to -3.8 takes
        // 12 ticks.
        setDeltaZ(DROP_STEP);
        setDelay(0);
    }

    public TileType getType() {
        return type;
    }

    public void setType(TileType type) {
        this.type = type;
    }

    public void setPresent(boolean present) {
        setVisible(present);
    }

    /** Present when the level starts. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    /** A tile stands on its left, so the left side is not drawn. */
    public boolean isLeftCovered() {
        return connectedLeft;
    }

    public void setConnectedLeft(boolean connectedLeft) {
        this.connectedLeft = connectedLeft;
    }

    /** A tile stands in front (the next line of the level file), so the front side is not drawn. */
    public boolean isFrontCovered() {
        return connectedAbove;
    }

    public void setConnectedAbove(boolean connectedAbove) {
        this.connectedAbove = connectedAbove;
    }

    public SwitchLink getSwitchLink() {
        return switchLink;
    }

    public void setSwitchLink(SwitchLink switchLink) {
        this.switchLink = switchLink;
    }

    /** A teleport source's link; its point is where the block goes. */
    public TeleportLink getLocation() {
        return teleportLink;
    }

    public void setTeleportLink(TeleportLink teleportLink) {
        this.teleportLink = teleportLink;
    }

    public enum TileType {
        Block, Regular, Goal, Weak, Hidden, SlideNorth, SlideEast, SlideSouth, SlideWest,
        Switch_1, Switch_2, TeleportSrc, TeleportDst;

        /** The tile atlas region drawn for this type. */
        public final String regionName = name().toLowerCase(java.util.Locale.ROOT);
    }
}
