/*
 * Drives a game window through a phase counter that each callback reads and advances. Phase 0
 * seeds world 1 level 1 with 3 stars and starts it. Phase 1 plays five keys, records the result
 * dialog and presses Next. Phase 2 notes the level Next opened and jumps to the world's last
 * level. Phase 3 solves that level and presses Next, and phase 4 keeps the screen that follows.
 * Static fields carry what the run saw into the tests.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;

import app.stars.StarProgress;
import app.stars.StarProgress.World;
import game.Ball;
import game.GameContext;
import game.level.Level;
import storage.ProgressStore;

/**
 * World 1 level 1 (3 keys) played with a 2-move detour to its result dialog, then Next;
 * then the world's last level, whose Next leads to the world select.
 */
public class PlayLevelTest {

    private static final int U = Input.Keys.UP, D = Input.Keys.DOWN, L = Input.Keys.LEFT, R = Input.Keys.RIGHT;
    /**
     * The level's solution is 3 keys, so these 5 make 2 extra moves, which the star rule turns
     * into 2 stars: 3 up to the solution's length, 2 up to 10 more.
     */
    private static final int[] DETOUR_AND_SOLUTION = {U, D, U, L, U};

    /**
     * sent counts keys handed to the screen in the current level; start() zeroes it.
     */
    private static int phase, sent, shownStars, shownMoves = -1;
    /**
     * Both stay -1 until measured; goalTime is set once for the whole run, on the first frame a
     * block rests on a goal.
     */
    private static long goalTime = -1, dialogDelay = -1;
    private static boolean[] starsVisible = new boolean[3];
    private static StarProgress saved;
    private static String nextTitle;
    private static int nextLevel;
    private static BaseScreen2 afterLastLevel;

    @BeforeClass
    public static void play() throws Exception {
        GameWindow.run(240_000, game -> {
            BaseScreen2 screen = game.getScreen();
            if (phase == 0 && screen instanceof MainMenuScreen && !screen.isTransitioning()) {
                StarProgress progress = ProgressStore.load();
                // Seeding 3 stars lets the test show that a 2-star finish does not lower them.
                progress.setStars(World.World_1, 1, 3);
                start(game, progress, 1);
            } else if (phase == 1 || phase == 3) {
                GameScreen gs = (GameScreen) screen;
                LevelResultDialog dialog = gs.getEndDialog();
                int[] keys = phase == 1 ? DETOUR_AND_SOLUTION : gs.getBoard().getKeyMap().keyCodes;
                if (feed(gs, keys) && phase == 1)
                    record(gs, dialog);
                // Next is pressed only once the dialog has finished appearing and its actions are
                // done, so the press lands on the button where it will stay.
                if (dialog.isFinished() && dialog.allActionsComplete()) {
                    Actor next = dialog.getNextButton();
                    // Touch input counts y down from the top of the 480-high window while the
                    // stage counts up, so the button's centre is flipped.
                    int x = (int) (next.getX() + next.getWidth() / 2), y = 480 - (int) (next.getY() + next.getHeight() / 2);
                    Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
                    Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
                    phase++;
                }
            } else if (phase == 2 && !((GameScreen) screen).getEndDialog().isFinished()
                    && ((GameScreen) screen).getBoard().getPlayer().isIdle()) {
                // Reached once the result dialog has gone and the following level's block is idle;
                // the title and saved level show where Next went.
                nextTitle = Level.currentLevelTitle;
                nextLevel = ProgressStore.load().getLevel();
                start(game, ProgressStore.load(), World.World_1.levelCount);
            } else if (phase == 4 && !(screen instanceof GameScreen)) {
                afterLastLevel = screen;
                return true;
            }
            return false;
        });
    }

    /** As the level select starts a level. */
    private static void start(GameContext game, StarProgress progress, int level) {
        progress.setCurrentWorld(World.World_1);
        progress.setLevel(level);
        ((GameScreen) game.getScreen(BaseScreen2.ScreenType.GameScreen)).resetBoard(true);
        game.setScreen(BaseScreen2.ScreenType.GameScreen);
        phase++;
        sent = 0;
    }

    /** Presses the next key once the block rests and took the last one; true once on the goal. */
    private static boolean feed(GameScreen gs, int[] keys) {
        Ball block = gs.getBoard().getPlayer();
        // A key goes only when the previous one has been taken as a move (move count equals keys
        // sent), the block is idle and no transition runs, so no press is lost or doubled.
        if (!gs.isTransitioning() && block.isIdle() && sent < keys.length && block.getMoveCount() == sent)
            Gdx.input.getInputProcessor().keyDown(keys[sent++]);
        if (goalTime < 0 && block.getState() == Ball.Motion.Goal && !block.isMoving())
            goalTime = TimeUtils.millis();
        return goalTime > 0;
    }

    private static void record(GameScreen gs, LevelResultDialog dialog) {
        if (dialogDelay >= 0 || !dialog.isFinished())
            return;
        // Runs on the first frame the dialog has finished appearing, so this is the time from goal
        // to dialog.
        dialogDelay = TimeUtils.millis() - goalTime;
        shownStars = dialog.getStars();
        shownMoves = Integer.parseInt(dialog.getScoreLabel().getText().toString());
        starsVisible = new boolean[] {dialog.getStarLeftImage().isVisible(), dialog.getStarRightImage().isVisible(),
                dialog.getStarTopImage().isVisible()};
        // Reads the stored preferences directly, checking what was written rather than the
        // progress held in memory.
        String json = Gdx.app.getPreferences("blocks-progress").getString("progress");
        saved = new Json().fromJson(StarProgress.class, json);
    }

    @Test
    public void theResultDialogShowsTheStarsAndMovesASecondAfterTheGoal() {
        assertTrue("dialog after " + dialogDelay + " ms", dialogDelay >= 900 && dialogDelay < 3000);
        assertEquals(5, shownMoves);
        assertEquals(2, shownStars);
        assertTrue(starsVisible[0] && starsVisible[1]);
        assertFalse(starsVisible[2]);
    }

    @Test
    public void progressIsSavedWithStarsThatOnlyRiseAndTheNextLevelOpen() {
        // Level 1 was seeded with 3 and earned only 2, so 3 stays; level 2 is open with 0 and
        // level 3 still unplayed at -1.
        assertEquals(3, saved.getStars(World.World_1, 1));
        assertEquals(0, saved.getStars(World.World_1, 2));
        assertEquals(-1, saved.getStars(World.World_1, 3));
    }

    @Test
    public void nextPlaysTheNextLevelAndAfterTheWorldsLastLevelTheWorldSelect() {
        assertEquals(2, nextLevel);
        assertTrue(nextTitle, nextTitle.endsWith("world_1/level_2"));
        assertTrue(String.valueOf(afterLastLevel), afterLastLevel instanceof WorldSelectScreen2);
    }
}
