/*
 * Runs the game once in a window from its start until the main menu's stage takes input, recording
 * on each frame which screen shows, the loading bar width, when the intro ball reaches its goal
 * and its move count, and when the main menu appears. The fields are static because @BeforeClass
 * fills them before the tests read them.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.TimeUtils;

import game.Ball;

/** One run of the game from its start to the main menu. */
public class GameStartTest {

    private static final List<Float> barWidths = new ArrayList<>();
    private static final List<BaseScreen2> shown = new ArrayList<>();
    /**
     * heldInputOnShow starts true and is ANDed for each new screen, so a single failing screen
     * leaves it false.
     */
    private static boolean everyScreenBuiltBeforeIntro, heldInputOnShow = true, stageTookInput;
    /**
     * -1 marks a moment that was never reached.
     */
    private static int introMoves = -1;
    private static long goalTime = -1, menuTime = -1;

    @BeforeClass
    public static void runToMainMenu() throws Exception {
        // The script answers true once the main menu's stage is in the input set, which ends the
        // run; otherwise it stops after 60 seconds.
        GameWindow.run(60_000, game -> {
            BaseScreen2 screen = game.getScreen();
            // A screen is new when it is not, by identity, the last one recorded.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != screen) {
                shown.add(screen);
                // a screen just shown holds input: its input set has no stage yet
                heldInputOnShow &= screen.isTransitioning() && !holdsStage(screen);
                if (screen instanceof MenuScreen)
                    everyScreenBuiltBeforeIntro = game.getScreen(BaseScreen2.ScreenType.GameScreen) != null;
                if (screen instanceof MainMenuScreen)
                    menuTime = TimeUtils.millis();
            }
            if (screen instanceof LoadingScreen)
                barWidths.add(((LoadingScreen) screen).getProgressBar().getWidth());
            // goalTime < 0 limits recording to the first frame with the ball at its goal.
            if (screen instanceof MenuScreen && goalTime < 0) {
                Ball player = ((MenuScreen) screen).getBoard().getPlayer();
                if (player.getState() == Ball.Motion.Goal) {
                    goalTime = TimeUtils.millis();
                    introMoves = player.getMoveCount();
                }
            }
            if (screen instanceof MainMenuScreen && !screen.isTransitioning())
                stageTookInput = holdsStage(screen);
            return stageTookInput;
        });
    }

    private static boolean holdsStage(BaseScreen2 screen) {
        // The cast relies on the game installing an InputMultiplexer.
        InputMultiplexer input = (InputMultiplexer) Gdx.input.getInputProcessor();
        return input.getProcessors().contains(screen.getStage(), true);
    }

    @Test
    public void loadingBarWidensWhileEveryScreenIsBuilt() {
        assertTrue(shown.get(0) instanceof LoadingScreen);
        // The first width is near 0 within 40, and the last near 512 within 16.
        assertEquals(0f, barWidths.get(0), 40f);
        assertEquals(512f, barWidths.get(barWidths.size() - 1), 16f);
        assertTrue(everyScreenBuiltBeforeIntro);
        assertTrue(shown.get(1) instanceof MenuScreen);
    }

    @Test
    public void introReplaysTheDemoLevelToItsGoalThenShowsTheMainMenu() {
        // One move per key code of the demo level's key map.
        assertEquals(new game.model.KeyMap("levels/misc/01/").keyCodes.length, introMoves);
        // At least one second passes between the goal and the main menu.
        assertTrue(menuTime - goalTime >= 1000);
        assertTrue(shown.get(2) instanceof MainMenuScreen);
    }

    @Test
    public void aShownScreenTakesInputOnlyAfterItsTransition() {
        assertTrue(heldInputOnShow);
        assertTrue(stageTookInput);
        assertFalse(shown.get(2).isTransitioning());
    }
}
