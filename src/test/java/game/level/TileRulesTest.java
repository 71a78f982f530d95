/*
 * Builds throwaway levels in a temporary folder from a short grid and optional link JSON, then
 * drives them through the headless board and checks tiles and block position.
 */
package game.level;

import static game.level.Board.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import game.Ball;

/** Each tile rule on a small level: the block starts standing on I at (0, 0) and rolls east. */
public class TileRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Level level(String grid, String links) throws Exception {
        File dir = folder.newFolder();
        String[] rows = grid.split("/");
        Files.writeString(new File(dir, "key.txt").toPath(), String.join("\r\n", rows));
        Files.writeString(new File(dir, "level.json").toPath(), "{\"title\":\"t\",\"width\":"
                + rows[0].length() + ",\"height\":" + rows.length + ",\"keys\":[]" + links + "}");
        return Board.load(dir.getAbsolutePath() + "/");
    }

    private static boolean present(Level level, int x, int y) {
        return level.getTile(x, y).isSolid();
    }

    @Test
    public void switchAActsUnderAStandingBlockAndBUnderALyingOne() throws Exception {
        // A sits at (2, 0) and (3, 0) and B at (5, 0), each linked to the H above. The first R
        // lies over 1 and 2, the second stands on A at 3, and the third lies over 4 and 5 across
        // B.
        Level level = level("...H.H/I#AA#B", ",\"switches\":[{\"at\":[2,0],\"on\":[[3,1,1]]},"
                + "{\"at\":[3,0],\"on\":[[3,1,1]]},{\"at\":[5,0],\"on\":[[5,1,1]]}]");
        assertFalse(present(level, 3, 1));
        Board.press(level, R);
        Board.run(level, level.getPlayer()::isIdle);
        assertFalse("A under a lying block", present(level, 3, 1));
        Board.press(level, R);
        Board.run(level, level.getPlayer()::isIdle);
        assertTrue("A under a standing block", present(level, 3, 1));
        assertFalse(present(level, 5, 1));
        Board.press(level, R);
        Board.run(level, level.getPlayer()::isIdle);
        assertTrue("B under a lying block", present(level, 5, 1));
    }

    @Test
    public void weakTileBreaksUnderAStandingBlock() throws Exception {
        Level level = level("I#==", "");
        // The first R lies over 1 and 2, and the second stands on the = at 3, which breaks; the =
        // at 2 held the lying block.
        Board.press(level, R, R);
        Board.run(level, () -> level.getPlayer().getState() == Ball.Motion.Falling);
        assertFalse(present(level, 3, 0));
        assertTrue("lying on a weak tile holds", present(level, 2, 0));
    }

    @Test
    public void blockHalfOffTheBoardFallsAndTheLevelRestarts() throws Exception {
        Level level = level("I#", "");
        // R would lay the block over 1 and 2, but the board ends at 1.
        Board.press(level, R);
        Board.run(level, () -> level.getPlayer().getState() == Ball.Motion.Falling);
        Board.run(level, () -> level.getPlayer().getMoveCount() == 0 && level.getPlayer().isIdle());
        assertEquals(0, level.getPlayer().getTileX());
        assertTrue(level.getPlayer().isActive());
    }

    @Test
    public void slideTilePushesAStandingBlockOneTile() throws Exception {
        Level level = level("I##E#", "");
        // The first R lies over 1 and 2, and the second stands on E at 3, which pushes the block
        // to 4.
        Board.press(level, R, R);
        Board.run(level, level.getPlayer()::isIdle);
        assertEquals(4, level.getPlayer().getTileX());
        assertEquals(4f, level.getPlayer().getX(), 0f);
    }

    @Test
    public void teleportSourceSendsTheBlockToItsLinksDestination() throws Exception {
        Level level = level("X/I##O", ",\"teleports\":[{\"at\":[3,0],\"to\":[0,1]}]");
        Board.press(level, R, R);
        Board.run(level, level.getPlayer()::isIdle);
        assertEquals(0, level.getPlayer().getTileX());
        assertEquals(1, level.getPlayer().getTileY());
    }
}
