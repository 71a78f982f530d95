/*
 * Keeps one screen per ScreenType in an EnumMap and switches between them. create() builds the
 * AssetStore before the loading screen, so the store exists from that screen's construction on.
 * dispose() releases the assets after the framework has hidden the current screen.
 */
package game;

import java.util.EnumMap;

import com.badlogic.gdx.Game;

import app.gameservices.GameServiceClient;
import app.screens.BaseScreen2;
import app.screens.LoadingScreen;
import assets.AssetStore;

/**
 * The game: holds every screen by its type, the asset store, the game-services client and the
 * platform hooks, and starts on the loading screen.
 */
public class GameContext extends Game {

    private final EnumMap<BaseScreen2.ScreenType, BaseScreen2> screens = new EnumMap<>(BaseScreen2.ScreenType.class);

    private final GameServiceClient services;

    private final PlatformHooks platform;

    private AssetStore assetStore;

    public GameContext(GameServiceClient services, PlatformHooks platform) {
        this.services = services;
        this.platform = platform;
    }

    @Override
    public void create() {
        assetStore = new AssetStore();
        addScreen(BaseScreen2.ScreenType.Splash, new LoadingScreen(this));
        setScreen(BaseScreen2.ScreenType.Splash);
    }

    public void addScreen(BaseScreen2.ScreenType type, BaseScreen2 screen) {
        // A second screen for the same type replaces the first.
        screens.put(type, screen);
    }

    public BaseScreen2 getScreen(BaseScreen2.ScreenType type) {
        return screens.get(type);
    }

    @Override
    public BaseScreen2 getScreen() {
        return (BaseScreen2) super.getScreen();
    }

    /**
     * Lays out the screen of that type with its resume(), then shows it: showing starts its
     * transition, which holds input until it ends.
     */
    public void setScreen(BaseScreen2.ScreenType type) {
        // This is null when no screen was added for the type, and resume() then throws
        // NullPointerException, so add the screen first.
        BaseScreen2 screen = getScreen(type);
        screen.resume();
        setScreen(screen);
    }

    public AssetStore getAssetStore() {
        return assetStore;
    }

    public GameServiceClient getServices() {
        return services;
    }

    public PlatformHooks getPlatform() {
        return platform;
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen before the store releases the assets.
        super.dispose();
        assetStore.dispose();
    }
}
