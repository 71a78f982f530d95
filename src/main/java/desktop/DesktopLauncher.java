/*
 * Opens a window at 800 by 480, the layout size the helpers centre on, capped at 60 frames a
 * second while focused. It runs the game with local services named after the operating-system user
 * from the user.name property.
 */
package desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.GameContext;
import services.LocalGameServices;
import services.LocalPlatform;

/**
 * Starts the game in an 800 x 480 desktop window, with the local game services and platform.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Blocks");
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameContext(new LocalGameServices(System.getProperty("user.name")), new LocalPlatform()), config);
    }
}
