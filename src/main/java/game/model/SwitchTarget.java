/*
 * An immutable pair of a cell and the presence it is set to; LevelData builds it from [x, y,
 * present].
 */
package game.model;

/**
 * One tile a switch changes: the tile at position becomes present or absent.
 */
public class SwitchTarget {

    public final Position position;
    public final boolean present;

    public SwitchTarget(Position position, boolean present) {
        this.position = position;
        this.present = present;
    }
}
