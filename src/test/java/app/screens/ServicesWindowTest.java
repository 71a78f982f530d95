/*
 * Runs one game window through a numbered script of steps, each at least a second after the
 * previous and skipped while a screen transitions. The script signs in and opens the achievements
 * overlay, wins a level and swaps saved progress with the cloud, reads the leaderboard, then plays
 * a handmade level that triggers slide, teleport and weak-tile events. A logger captures each
 * achievement request, the tooltip's height is sampled on game frames, and static fields hold what
 * the tests assert after the run.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;

import app.services.Achievements;
import app.stars.StarProgress;
import app.stars.StarProgress.World;
import storage.ProgressStore;

/** Achievements, the tooltip, leaderboards and saved games, as a user meets them in one run. */
public class ServicesWindowTest {

    /**
     * The achievement IDs the logger is expected to report, in request order.
     */
    private static final String FIRST_WIN = "CgkInrqim-EREAIQAw", SLIDE = "CgkInrqim-EREAIQCQ",
            TELEPORT = "CgkInrqim-EREAIQCw", WEAK = "CgkInrqim-EREAIQCg";
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each entry is {time in ms, tooltip y}, one per game-screen frame before step 8.
     */
    private static final List<long[]> tooltip = new ArrayList<>();
    private static boolean signedInByButton, overlayWhileSignedOut;
    private static String listBefore, listAfter, savedAfterWin, top = "", cellsAfterTop = "";
    private static int step, cloudStars = -1, localStars = -1;
    /**
     * Earliest time the next step may act; each completed step sets it 1000 ms ahead.
     */
    private static long next;

    @BeforeClass
    public static void run() throws Exception {
        // slides twice, teleports from O to X, then stands on the weak tile
        File events = Files.createTempDirectory("events").toFile();
        Files.writeString(new File(events, "key.txt").toPath(), "I##E###E###O\r\nX##=");
        Files.writeString(new File(events, "level.json").toPath(), "{\"title\":\"t\",\"width\":12,\"height\":2,"
                + "\"keys\":[],\"teleports\":[{\"at\":[11,1],\"to\":[0,0]}]}");
        GameWindow.run(240_000, game -> {
            BaseScreen2 s = game.getScreen();
            MainMenuScreen menu = (MainMenuScreen) game.getScreen(BaseScreen2.ScreenType.MainMenu);
            if (s instanceof GameScreen && step < 8)
                tooltip.add(new long[] {TimeUtils.millis(), (long) ((GameScreen) s).getTooltip().getY()});
            if (TimeUtils.millis() < next || s.isTransitioning())
                return false;
            // the menu takes clicks once its buttons are in and no overlay is up
            boolean overlay = menu != null && (menu.getAchievementScreen().isFinished() || menu.getWorldScreen().isFinished());
            if (s == menu && !overlay && (menu.isReady() || !menu.getLeaderboardsButton().isThemePressed()))
                return false;
            switch (step) {
                case 0:
                    if (!(s instanceof MainMenuScreen))
                        return false;
                    // Achievement requests reach the log under the tag achievement; the ID is the
                    // text after the first equals sign and space.
                    Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
                        @Override
                        public void log(String tag, String message) {
                            if (tag.equals("achievement"))
                                requests.add(message.substring(message.indexOf("= ") + 2));
                        }
                    });
                    GameWindow.SERVICES.signOut();
                    // Signed out, the achievements button signs in and does not open the overlay;
                    // step 1 presses it again to open it.
                    click(288, 416);
                    signedInByButton = GameWindow.SERVICES.isSignedIn();
                    overlayWhileSignedOut = menu.getAchievementScreen().isFinished();
                    break;
                case 1: click(288, 416); break;
                // Steps 2 and 12 read the overlay's labels before and after the win, then press
                // back.
                case 2: case 12: if (!shown(menu.getAchievementScreen())) return false;
                    if (step == 2) listBefore = texts(menu.getAchievementScreen().getStage().getRoot());
                    else listAfter = texts(menu.getAchievementScreen().getStage().getRoot());
                    click(36, 412);
                    break;
                case 3: if (overlay) return false; click(400, 392); break;
                case 4: case 14: if (!(s instanceof WorldSelectScreen2)) return false; click(240, 174); break;
                case 5: case 15: if (!(s instanceof WorldScreen)) return false; click(144, 80); break;
                case 6: case 16:
                    if (!(s instanceof GameScreen))
                        return false;
                    GameScreen gs = (GameScreen) s;
                    // Step 16 swaps in the event level once, recognised by its title t.
                    if (step == 16 && !gs.getBoard().getTitle().equals("t")) {
                        gs.getBoard().loadLevel(events.getAbsolutePath() + "/");
                        gs.getBoard().reset();
                    }
                    // A key goes only when the block is idle and the shake effect holds no points;
                    // step 6 sends the next solution key by moves made, step 16 always right.
                    if (gs.getBoard().getPlayer().isIdle() && gs.getShakeEffect().getPoints().isEmpty())
                        gs.getShakeEffect().keyDown(step == 6 ? gs.getBoard().getKeyMap().keyCodes[gs.getBoard().getPlayer().getMoveCount()] : Input.Keys.RIGHT);
                    if (step == 16)
                        return requests.contains(WEAK);
                    if (gs.getBoard().getPlayer().getMoveCount() < gs.getBoard().getKeyMap().keyCodes.length)
                        return false;
                    break;
                case 7:
                    GameScreen won = (GameScreen) s;
                    if (!won.getEndDialog().isFinished() || !won.getEndDialog().allActionsComplete() || Achievements.unlockedAny)
                        return false;
                    // The fetched cloud copy already carries the win. Another device's stars are
                    // added to it and it is saved back, so returning to the main menu must bring
                    // in world 2 level 3 while keeping world 1 level 1.
                    GameWindow.SERVICES.fetchCallbackData("MyStarsWorld", data -> savedAfterWin = new String(data, StandardCharsets.UTF_8));
                    // the same player's progress as another device saved it, with one more level
                    StarProgress other = new Json().fromJson(StarProgress.class, savedAfterWin);
                    other.setStars(World.World_2, 3, 2);
                    GameWindow.SERVICES.saveGameState("MyStarsWorld", new Json().toJson(other, StarProgress.class)
                            .getBytes(StandardCharsets.UTF_8), 0, (ok, message) -> { });
                    click(36, 412);
                    break;
                case 8:
                    if (!(s instanceof MainMenuScreen))
                        return false;
                    cloudStars = ProgressStore.load().getStars(World.World_2, 3);
                    localStars = ProgressStore.load().getStars(World.World_1, 1);
                    // Opens the world overlay; step 9 picks world 1 there once through the
                    // services' own screen and once through the game's leaderboard.
                    click(512, 416);
                    break;
                case 9: if (!shown(menu.getWorldScreen())) return false; byServices(240, 174); click(240, 174); break;
                case 10:
                    if (!menu.getWorldScreen().getLeaderboardTable().isVisible())
                        return false;
                    // The table's first 5 cells are the top entry, the other 45 the rest of the
                    // top ten.
                    for (int i = 0; i < 50; i++) {
                        String cell = menu.getWorldScreen().getCell(i).getText().toString().trim();
                        if (i < 5) top += cell; else cellsAfterTop += cell;
                    }
                    click(36, 412);
                    break;
                case 11: if (overlay) return false; byServices(288, 416); click(288, 416); break;
                case 13: if (overlay) return false; click(400, 392); break;
                default: return true;
            }
            step++;
            next = TimeUtils.millis() + 1000;
            return false;
        });
    }

    private static boolean shown(BaseScreen overlay) {
        return overlay.isFinished() && overlay.allActionsComplete();
    }

    private static void click(int x, int y) {
        // Presses and releases at one window point, y counted down from the top, through whatever
        // input processor is current.
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(x, y, 0, Input.Buttons.LEFT);
        input.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    /** A click while the services show their own screens. */
    private static void byServices(int x, int y) {
        GameWindow.servicesScreens = true;
        click(x, y);
        GameWindow.servicesScreens = false;
    }

    private static String texts(Actor actor) {
        // Each label adds its text and a bar; groups add their children's texts in order, other
        // actors nothing.
        if (actor instanceof Label)
            return ((Label) actor).getText() + "|";
        String all = "";
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                all += texts(child);
        return all;
    }

    @Test
    public void buttonsSignInFirstThenTheAchievementsOverlayListsEachWithItsState() {
        assertTrue(signedInByButton);
        assertFalse(overlayWhileSignedOut);
        assertTrue(listBefore, listBefore.contains("First win|Locked|") && listBefore.contains("Weak tile|Locked|"));
        // Each achievement gives a name label and a state label, so 17 achievements make 34 parts.
        assertEquals(17 * 2, listBefore.split("\\|").length);
        assertTrue(listAfter, listAfter.contains("First win|Unlocked|") && listAfter.contains("Slide|Locked|"));
    }

    @Test
    public void aWinAndEachEventRequestTheirAchievementOnce() {
        // the second slide requests nothing more
        assertEquals(List.of(FIRST_WIN, SLIDE, TELEPORT, WEAK), requests);
    }

    @Test
    public void theTooltipSlidesInHoldsAndSlidesOut() {
        // high is the tooltip's top height; in and out are the first and last frame times at it,
        // so out - in is how long it held there.
        long low = tooltip.get(0)[1], high = low, in = -1, out = -1;
        for (long[] frame : tooltip)
            high = Math.max(high, frame[1]);
        for (long[] frame : tooltip) {
            if (frame[1] == high && in < 0)
                in = frame[0];
            if (frame[1] == high)
                out = frame[0];
        }
        assertEquals(-30, high);
        assertTrue(low < -30);
        assertTrue(out - in >= 1750);
        // The last sampled frame is back at the starting height.
        assertEquals(low, tooltip.get(tooltip.size() - 1)[1]);
    }

    @Test
    public void aWinSubmitsTheWorldsStarsAndTheOverlayShowsTheTopTen() {
        assertEquals("1-tester-3", top);
        assertEquals("-".repeat(18), cellsAfterTop);
    }

    @Test
    public void servicesWithScreensOfTheirOwnShowTheLeaderboardAndTheAchievements() {
        assertEquals(List.of("LEADERBOARD_ID_WORLD_1", "achievements"), GameWindow.shownByServices);
    }

    @Test
    public void progressGoesToSavedGamesAndComesBackOnTheMainMenu() {
        // The saved world 1 stars begin with 3 for the won level, 0 for the opened next level and
        // -1 for the unplayed third.
        assertTrue(savedAfterWin, savedAfterWin.contains("MyStarsWorld1:[3,0,-1"));
        assertEquals(2, cloudStars);
        assertEquals(3, localStars);
    }
}
