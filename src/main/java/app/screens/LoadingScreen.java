/*
 * Shows a logo, a frame and a growing bar while the asset store loads. It then creates the missing
 * screens one per frame and finally switches to the intro screen. The bar fills over a fixed
 * two-second window that does not track real loading progress, and the switch waits for both the
 * loading and that window. load() queues the skin and the menu atlas and builds the images;
 * resume() puts them on the stage.
 */
package app.screens;

import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import app.screen.ParallaxBackground;
import game.GameContext;
import ui.themed.ThemedImage;

public class LoadingScreen extends ButtonScreen {

    private ThemedImage websiteImage, backgroundImage, progressBar;

    /**
     * Seconds; loadTime adds up frame deltas and is capped at loadDuration. These initializers run
     * after load(), because load() is called from the base constructor.
     */
    private float loadTime = 0f, loadDuration = 2.0f;

    public LoadingScreen(GameContext game) {
        super(game);
    }

    public ThemedImage getWebsiteImage() {
        return websiteImage;
    }
    public ThemedImage getBackgroundImage() {
        return backgroundImage;
    }
    public ThemedImage getProgressBar() {
        return progressBar;
    }

    @Override
    public void resize(int width, int height) {

        //call parent
        super.resize(width, height);

    }

    @Override
    public void resume() {

        // Points the shared background at the menu set and picks Intro as the target. This resume
        // does not call super.resume(), so rebuild does not rewire input here.
        super.setAssets(getMenuAssets());

        setNextScreen(BaseScreen2.ScreenType.Intro);

        // Clearing first keeps repeated resumes from stacking duplicates; actors are added back to
        // front: background, frame, bar, logo.
        getStage().clear();

        getStage().addActor(getMenuAssets());
        getStage().addActor(getBackgroundImage());
        getStage().addActor(getProgressBar());
        getStage().addActor(getWebsiteImage());

        getGame().getPlatform().onLoading();
    }

    @Override
    public void render(float delta) {

        super.render(delta);

        //update load time
        loadTime += delta;

        if (loadTime > loadDuration) {
            loadTime = loadDuration;
        }

        //increase length of loading bar
        getProgressBar().setWidth((loadTime / loadDuration) * 512.0f);
        MyGdxGameHelper.center(getProgressBar());

        // While assets load, each frame advances the store. Once loading is done, each later frame
        // adds at most one missing screen in this fixed order. Only when all six exist and
        // loadTime has reached 2.0 s does the game switch to the target screen.
        if (getGame().getAssetStore().isLoading()) {
            getGame().getAssetStore().update(); //keep loading assets
        } else {

            if (getGame().getScreen(BaseScreen2.ScreenType.Intro) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.Intro, new MenuScreen(getGame()));
            } else if (getGame().getScreen(BaseScreen2.ScreenType.MainMenu) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.MainMenu, new MainMenuScreen(getGame()));
            } else if (getGame().getScreen(BaseScreen2.ScreenType.Settings) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.Settings, new SettingsScreen(getGame()));
            } else if (getGame().getScreen(BaseScreen2.ScreenType.World) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.World, new WorldSelectScreen2(getGame()));
            } else if (getGame().getScreen(BaseScreen2.ScreenType.Level) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.Level, new WorldScreen(getGame()));
            } else if (getGame().getScreen(BaseScreen2.ScreenType.GameScreen) == null) {
                getGame().addScreen(BaseScreen2.ScreenType.GameScreen, new GameScreen(getGame()));
            } else {

                //after loading is complete take additional time for user's awareness
                if (loadTime >= loadDuration) {
                    //we are ready to change the view
                    getGame().setScreen(getNextScreen());
                }
            }
        }

    }

    @Override
    public void load() {

        //make sure font skin is loaded
        getGame().getAssetStore().load("skins/default/default.json");

        //load the menu background assets
        getGame().getAssetStore().load(ParallaxBackground.BackgroundSet.Menu.atlasPath);

        //create the website image
        websiteImage = new ThemedImage(getGame().getAssetStore().getSkin().getDrawable("website"));
        getWebsiteImage().setSize(512f, 92.5f);
        MyGdxGameHelper.center(getWebsiteImage());
        // Top-aligned with a 16 px margin: y = 480 - 92.5 - 16 = 371.5.
        getWebsiteImage().setY(480f - getWebsiteImage().getHeight() - 16f);

        backgroundImage = new ThemedImage(getGame().getAssetStore().getSkin().getDrawable("loading_background"));
        getBackgroundImage().setSize(512f, 128f);
        MyGdxGameHelper.center(getBackgroundImage());

        //create loading bar
        progressBar = new ThemedImage(getGame().getAssetStore().getSkin().getDrawable("loading_bar"));
        // Starts at zero width; render widens it each frame.
        getProgressBar().setSize(0f, 128f);
        MyGdxGameHelper.center(getProgressBar());
    }
}
