/*
 * Base for the game's screens: static fields share one input multiplexer, one fade effect, one
 * shake effect, a transition gesture and a dim backdrop across all instances, while each instance
 * owns its own stage, sprite batch and 800x480 fit viewport. The constructor creates the stage and
 * batch, then calls the subclass's load() so widgets exist before any lifecycle call. When not yet
 * started, show() enters the transitioning state. render() waits for the fade effect to finish,
 * then clears that flag and calls rebuild(), which chains the shake effect, the transition gesture
 * and the stage into the shared multiplexer. While transitioning, the stage is drawn but not
 * acted, and an optional paused overlay goes on top.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import app.screen.ParallaxBackground;
import assets.AssetStore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import effects.FadeEffect;
import effects.ShakeEffect;
import game.GameContext;
import ui.themed.ThemedImage;

public abstract class BaseScreen2 implements Screen {

    /**
     * Static, so every screen instance sees the same value; calling setAssets on any screen
     * replaces it for all of them.
     */
    private static ParallaxBackground assets;

    private static ThemedImage background;

    /**
     * Shared by all screens; the fade effect's isFinished decides when render ends a transition,
     * and resetEffects resets both together.
     */
    private static ShakeEffect shakeEffect;
    private static FadeEffect fadeEffect;

    /**
     * Gesture detector fed by the fade effect, created once on first request and reused by every
     * screen.
     */
    private static GestureDetector transition;

    /**
     * One multiplexer is handed to Gdx.input by show, pause and rebuild, and each of those clears
     * it first, so processors from the previous screen do not pile up.
     */
    private static InputMultiplexer actions;

    private Stage stage;
    private SpriteBatch batch;

    private Viewport viewport;

    private Label pausedLabel;

    private final GameContext game;

    /**
     * While transitioning, render draws the stage without acting it; when started is true, show
     * and pause leave the input wiring alone.
     */
    private boolean transitioning, started, showPausedText;

    /**
     * Stage and batch are created before load() so subclass setup can add to them; started begins
     * false, so the first show() wires input and starts a transition.
     */
    public BaseScreen2(GameContext game) {
        this.game = game;
        getStage();
        getBatch();
        setShowPausedText(true);
        setStarted(false);
        load();
    }
    public static ThemedImage getBackground() {

        // Built once on first use: a 1x1 opaque black pixel stretched over the whole 800x480
        // virtual area; drawBackground draws it at 0.8 alpha to dim what lies behind.
        if (background == null) {

            Pixmap red = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            red.setColor(new Color(0f, 0f, 0f, 1f));
            red.drawPixel(0, 0);
            background = new ThemedImage(new TextureRegionDrawable(new Texture(red)));
            background.setPosition(0f, 0f);
            background.setSize(800f, 480f);
        }

        return background;

    }

    public void setAssets(ParallaxBackground assets) {
        this.assets = assets;
    }

    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }
    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setShowPausedText(boolean showPausedText) {
        this.showPausedText = showPausedText;
    }


    @Override
    public void show() {

        // When not started, the screen enters the transition state and input gets an empty
        // multiplexer; full input only returns once render sees the fade finish and calls rebuild.
        if (!isStarted()) {

            //make sure we are transitioning between screens
            setTransitioning(true);

            //reset the effects
            resetEffects();

            //clear all previous actions
            getActions().clear();

            //hand the actions to input
            Gdx.input.setInputProcessor(getActions());
        }

        getGame().getPlatform().onShow();
    }

    @Override
    public void pause() {

        // When not started, input is cut down to the transition gesture alone, so the stage and
        // the shake effect receive nothing while paused.
        if (!isStarted()) {

            //clear all previous actions
            getActions().clear();

            //add transition action
            getActions().addProcessor(getTransition());

            //hand the actions to input
            Gdx.input.setInputProcessor(getActions());
        }

        getGame().getPlatform().onPause();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the 800x480 fit viewport scaled to the new window; the stage draws through this
        // same viewport.
        getViewport().update(width, height);
    }

    @Override
    public void resume() {

        //re-build screen
        rebuild();
    }

    @Override
    public void render(float delta) {

        //clear screen before drawing
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // The transition ends on the first frame the fade effect reports finished; rebuild then
        // resets the effects and restores the full input chain.
        if (isTransitioning()) {

            //if the transition is complete
            if (getFadeEffect().isFinished()) {

                //we are no longer transitioning to another screen
                setTransitioning(false);

                //re-build screen
                rebuild();
            }
        }

        if (getBatch() != null) {
            getBatch().begin();

            // During a transition the stage is drawn but not acted, so actor animations hold
            // still; the dim backdrop and paused label are drawn over it when enabled.
            if (isTransitioning()) {
                getStage().draw();

                if (isShowPausedText()) {
                    drawPauseOverlay(getBatch());
                }
            } else {
                getStage().act();
                getStage().draw();
            }
            
            getBatch().end();
        }
    }


    @Override
    public void hide() {}

    @Override
    public void dispose() {
        // Disposes only this instance's stage and batch; the static effects, backdrop and
        // multiplexer stay alive for the other screens.
        getStage().dispose();
        getBatch().dispose();
    }

    /**
     * The multiplexer offers each event in the order added: shake effect, then transition gesture,
     * then stage, and the stage only sees an event that neither earlier processor handled.
     */
    public void rebuild() {

        //reset effects
        resetEffects();

        //clear all previous actions
        getActions().clear();

        //add shake effect
        getActions().addProcessor(getShakeEffect());

        //add transition action
        getActions().addProcessor(getTransition());

        //add stage
        getActions().addProcessor(getStage());

        //hand the actions to input
        Gdx.input.setInputProcessor(getActions());
    }

    public ParallaxBackground getAssets(){
        return assets;
    }

    public SpriteBatch getBatch() {

        if (batch == null) {
            batch = new SpriteBatch();
        }

        return batch;

    }

    public GameContext getGame() {
        return game;
    }

    public GestureDetector getTransition() {

        //create new action
        if (transition == null) {
            transition = new GestureDetector(getFadeEffect());
        }

        return transition;
    }

    public InputMultiplexer getActions() {

        if (actions == null) {
            actions = new InputMultiplexer();
        }

        return actions;

    }

    /**
     * Created on first use from the asset store's "textPaused" text and the skin's "label_48"
     * style, so the skin must be loaded by then.
     */
    public Label getPausedLabel() {

        if (pausedLabel == null) {

            //get asset store that has all assets
            AssetStore assetStore = getGame().getAssetStore();

            String text = assetStore.getTexts().get("textPaused");

            pausedLabel = new Label(text, assetStore.getSkin(), "label_48");
            MyGdxGameHelper.centerLabel(pausedLabel);

        }

        return pausedLabel;
    }

    public FadeEffect getFadeEffect() {

        if (fadeEffect == null)
            fadeEffect = new FadeEffect();

        return fadeEffect;
    }

    public ShakeEffect getShakeEffect() {

        if (shakeEffect == null) {
            shakeEffect = new ShakeEffect();
        }

        return shakeEffect;
    }

    public Stage getStage() {

        if (stage == null) {
            stage = new Stage(getViewport());
        }

        return stage;
    }

    public Viewport getViewport() {

        if (viewport == null) {
            viewport = new FitViewport(800f, 480f);
        }

        return viewport;
    }

    public boolean isTransitioning() {
        return transitioning;
    }
    public boolean isStarted() {
        return started;
    }

    public boolean isShowPausedText() {
        return showPausedText;
    }

    public void playSound(String key) {
        Gdx.net.openURI(key);
    }

    /**
     * Dims the screen with the shared backdrop, then draws the centered paused label at full
     * alpha.
     */
    public void drawPauseOverlay(Batch spriteBatch) {
        drawBackground(spriteBatch);
        getPausedLabel().draw(spriteBatch, 1.0f);
    }

    public void drawBackground(Batch spriteBatch) {
        getBackground().draw(spriteBatch, 0.8f);
    }

    public void resetEffects() {
        getFadeEffect().reset();
        getShakeEffect().reset();
    }

    /**
     * Keys used to register screens with GameContext and to choose the next screen to switch to.
     */
    public enum ScreenType {
        Intro,
        Splash,
        MainMenu,
        Settings,
        World,
        Level,
        GameScreen,
    }

    /**
     * Called from the BaseScreen2 constructor, before the subclass's own field initializers run,
     * so those fields are assigned only after load() returns.
     */
    public abstract void load();

}
