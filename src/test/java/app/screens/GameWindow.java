/*
 * Starts the game with LocalGameServices and LocalPlatform in a real LWJGL3 window, calls the
 * script after every rendered frame, and exits when it answers true or the deadline passes.
 * SERVICES is one static instance that other harnesses reuse. While servicesScreens is set it
 * claims support for the achievements and leaderboard screens and records their calls in
 * shownByServices instead of showing anything.
 */
package app.screens;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.GameContext;
import services.LocalGameServices;
import services.LocalPlatform;

/**
 * Runs the game in a real 800 x 480 window (under Xvfb in CI) with its preferences in a new
 * folder, calling the script after every frame until it answers true or the time runs out.
 */
class GameWindow {

    /** While set, the services show achievements and leaderboards on screens of their own, noted in shownByServices. */
    static boolean servicesScreens;
    static final List<String> shownByServices = new ArrayList<>();

    static final LocalGameServices SERVICES = new LocalGameServices("tester") {
        @Override
        public boolean isSupported(Operation operation) {
            // While set, only the two show operations are supported; otherwise LocalGameServices
            // decides.
            return servicesScreens ? operation == Operation.ShowAchievementsUI || operation == Operation.ShowLeaderboardUI
                    : super.isSupported(operation);
        }

        @Override
        public void showAchievementsUI() {
            shownByServices.add("achievements");
        }

        @Override
        public boolean showLeaderboard(String leaderboardId) {
            // Returns true because adding to an ArrayList always succeeds.
            return shownByServices.add(leaderboardId);
        }
    };

    /** An 800 x 480 window without audio, its preferences in a new folder. */
    static Lwjgl3ApplicationConfiguration config() throws IOException {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        config.disableAudio(true);
        // A new temporary folder each run, so preferences stored by earlier runs are not read.
        config.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), FileType.Absolute);
        return config;
    }

    static GameContext run(long timeoutMillis, Predicate<GameContext> script) throws IOException {
        // The deadline is fixed before the window opens, so start-up counts against it.
        long end = System.currentTimeMillis() + timeoutMillis;
        GameContext game = new GameContext(SERVICES, new LocalPlatform()) {
            @Override
            public void render() {
                super.render();
                // Tested after super.render so the script sees the state of the frame just drawn.
                if (script.test(this) || System.currentTimeMillis() > end)
                    Gdx.app.exit();
            }
        };
        // The Lwjgl3Application constructor runs the loop until exit, so run returns only after
        // the game has closed.
        new Lwjgl3Application(game, config());
        return game;
    }
}
