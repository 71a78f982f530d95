/*
 * An immutable source and destination cell pair; isAt tests the source only, by coordinates.
 */
package game.model;

/**
 * The teleport source at one cell; point is where it sends the block.
 */
public class TeleportLink {

    public final Position position;
    public final Position point;

    public TeleportLink(Position position, Position point) {
        this.position = position;
        this.point = point;
    }

    public boolean isAt(int x, int y) {
        return position.x == x && position.y == y;
    }
}
