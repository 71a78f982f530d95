package app.screens;

import java.io.IOException;
import java.nio.file.Files;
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

    static final LocalGameServices SERVICES = new LocalGameServices("tester");

    /** An 800 x 480 window without audio, its preferences in a new folder. */
    static Lwjgl3ApplicationConfiguration config() throws IOException {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        config.disableAudio(true);
        config.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), FileType.Absolute);
        return config;
    }

    static GameContext run(long timeoutMillis, Predicate<GameContext> script) throws IOException {
        long end = System.currentTimeMillis() + timeoutMillis;
        GameContext game = new GameContext(SERVICES, new LocalPlatform()) {
            @Override
            public void render() {
                super.render();
                if (script.test(this) || System.currentTimeMillis() > end)
                    Gdx.app.exit();
            }
        };
        new Lwjgl3Application(game, config());
        return game;
    }
}
