/*
 * An immutable pair of grid coordinates, matched by field values through the links' isAt.
 */
package game.model;

/**
 * A cell of the level grid: x counts columns from the left, y rows from the bottom line of the
 * level file.
 */
public class Position {

    public final int x;
    public final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
