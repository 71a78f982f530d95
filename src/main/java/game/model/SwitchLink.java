/*
 * Pairs a switch cell with two target lists that LevelData fills after construction.
 */
package game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The switch at one cell and what it does: targetsOn when it is toggled on, targetsOff when it is
 * toggled back off.
 */
public class SwitchLink {

    public final Position position;
    public final List<SwitchTarget> targetsOn = new ArrayList<>();
    public final List<SwitchTarget> targetsOff = new ArrayList<>();

    public SwitchLink(Position position) {
        this.position = position;
    }

    /**
     * Matches by coordinates rather than Position identity, so a board cell can be tested
     * directly.
     */
    public boolean isAt(int x, int y) {
        return position.x == x && position.y == y;
    }
}
