/*
 * With MyGdxGameHelper.isDesktop cleared so the vibrate button shows, plays the main menu and the
 * settings through MenuRun and appends everything observed to one list. It records the menu
 * widgets' positions on their first frame and once settled, the settings buttons' checked states,
 * the stored settings with the music and vibration state after each group of presses, and two
 * settings widget positions after going back. The tests read fixed slices of that list in
 * recording order.
 */
package app.screens;

import static app.screens.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static storage.ProgressStore.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import game.GameContext;

/** On a phone, where the vibrate button shows: the main menu and the settings. */
public class MainMenuSettingsTest {

    private static final List<Object> seen = new ArrayList<>();

    @BeforeClass
    public static void playTheMenus() throws Exception {
        // Cleared before the run starts.
        MyGdxGameHelper.isDesktop = false;
        play(then(g -> putBoolean(SOUND, false)), // kept from a last run
                g -> g.getScreen() instanceof MainMenuScreen, then(MainMenuSettingsTest::menu), ready(MainMenuScreen.class),
                then(MainMenuSettingsTest::menu), click(764, 428), click(400, 392), ready(WorldSelectScreen2.class),
                click(36, 428), ready(MainMenuScreen.class), click(36, 428), ready(SettingsScreen.class),
                then(g -> seen.addAll(Arrays.asList(settings(g).getSoundButton().isChecked(),
                        settings(g).getMusicButton().isChecked(), settings(g).getVibrateButton().getStage() != null))),
                then(MainMenuSettingsTest::stored), click(g -> settings(g).getMusicButton()), then(MainMenuSettingsTest::stored),
                click(g -> settings(g).getMusicButton()), click(g -> settings(g).getSoundButton()),
                click(g -> settings(g).getVibrateButton()), then(MainMenuSettingsTest::stored),
                click(36, 428), g -> g.getScreen() instanceof MainMenuScreen,
                then(g -> seen.addAll(Arrays.asList(settings(g).getBackButton().getX(), settings(g).getTitleImage().getY()))));
    }

    /**
     * Fetched by type, so it still works once another screen is showing.
     */
    private static SettingsScreen settings(GameContext g) {
        return (SettingsScreen) g.getScreen(BaseScreen2.ScreenType.Settings);
    }

    private static void menu(GameContext g) {
        MainMenuScreen menu = (MainMenuScreen) g.getScreen();
        seen.addAll(Arrays.asList(menu.getTitle().getY(), menu.getPlayButton().getY(), menu.getSettingsButton().getX(),
                menu.getYoutubeButton().getX()));
    }

    private static void stored(GameContext g) {
        // Order: stored sound, music and vibrate, whether the menu music plays, and the vibration
        // count.
        seen.addAll(Arrays.asList(getBoolean(SOUND), getBoolean(MUSIC), getBoolean(VIBRATE), playing(g), vibrations));
    }

    @Test
    public void titleAndButtonsSlideInAndOpenTheVideoTheWorldsAndTheSettings() {
        // The first four are taken on the first menu frame, with the widgets at the window's edges
        // or beyond, and the next four once they have settled. Click (764, 428) opened the one
        // recorded address.
        assertEquals(Arrays.asList(480f, -128f, -72f, 800f, 164f, 24f, 0f, 728f), seen.subList(0, 8));
        assertEquals(Arrays.asList("https://channel.example/games"), opened);
    }

    @Test
    public void settingsShowWhatIsStoredAndStoreEachPressWithTheMusicFollowing() {
        // The buttons show sound off as stored, music on, and the vibrate button placed on a
        // stage.
        assertEquals(Arrays.asList(false, true, true), seen.subList(8, 11));
        // Before any press: stored values unchanged, music playing, no vibrations.
        assertEquals(Arrays.asList(false, true, true, true, 0), seen.subList(11, 16));
        // music off: it stops; music on, sound on, vibrate off (with a vibration)
        assertEquals(Arrays.asList(false, false, true, false, 0), seen.subList(16, 21));
        assertEquals(Arrays.asList(true, true, false, true, 1), seen.subList(21, 26));
    }

    @Test
    public void backShowsTheMainMenuOnceTheWidgetsHaveSlidOut() {
        // The back button and title are at their starting positions again when the main menu
        // shows.
        assertEquals(Arrays.asList(-72f, 480f), seen.subList(26, 28));
    }
}
