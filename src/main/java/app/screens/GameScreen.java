/*
 * Runs one puzzle level: it owns a Level board, a BoardRenderer, a lazily built Camera, a block
 * counter, hint, levels and main-menu buttons, an achievement tooltip and a LevelResultDialog.
 * load() creates the widgets, resume() rebuilds the stage from them, and render() advances and
 * draws the board before handing control to GameScreenHelper.updateGame. That helper decides when
 * the level is won, shows the dialog and switches screens. Navigation buttons only record a target
 * screen and start the tile animation, so the switch waits until the board and buttons settle.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import app.board.render.BoardRenderer;
import app.screen.BlockCounter;
import app.services.Achievements;
import app.stars.StarProgress;
import entity.Entity;
import storage.ProgressStore;
import game.GameContext;
import game.level.Level;
import assets.AssetStore;
import ui.themed.LevelButton;
import ui.themed.ThemedButton;
import ui.viewport.ViewportFactory;
import com.badlogic.gdx.graphics.Camera;

public class GameScreen extends ButtonScreen {

    private ThemedButton leftButton, levelsButton;
    private LevelButton tooltip;
    private LevelResultDialog endDialog;
    /**
     * Camera built from the current board by ViewportFactory.forViewport; it is set back to null
     * whenever a different level is loaded.
     */
    private Camera boardRenderer;
    private BlockCounter tileActor;
    private ThemedButton hintButton;
    private BoardRenderer boardView;
    /**
     * Created untimed, and loaded in resetBoard from the path in the saved progress.
     */
    private Level board;

    public GameScreen(GameContext game) {
        super(game);

        this.boardView = new BoardRenderer(game);
        this.board = new Level();
        this.board.setTimed(false);

        this.resetBoard(true);
    }

    public Level getBoard() {
        return this.board;
    }

    public ThemedButton getMainMenuButton() {
        return leftButton;
    }

    public ThemedButton getLevelsButton() {
        return levelsButton;
    }

    public ThemedButton getHintButton() {
        return hintButton;
    }

    /**
     * Builds the camera on first use after a level load, so its view always matches the board it
     * was built from.
     */
    public Camera getBoardRenderer() {
        if (this.boardRenderer == null)
            this.boardRenderer = ViewportFactory.forViewport(getBoard());
        return boardRenderer;
    }

    public LevelResultDialog getEndDialog() {
        return endDialog;
    }

    /**
     * Reads the saved progress on every call; for example, world 2 and level 5 give
     * "levels/world_2/level_5/".
     */
    public String getLevelPath() {
        final StarProgress sp = ProgressStore.load();
        return "levels/world_" + sp.getCurrentWorld().number + "/level_" + sp.getLevel() + "/";
    }

    public BoardRenderer getBoardView() {
        return this.boardView;
    }

    public BlockCounter getTileActor() {
        return this.tileActor;
    }

    public LevelButton getTooltip() {
        return this.tooltip;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    /**
     * With nextLevel true the level at getLevelPath() is loaded; with false the current layout is
     * only reset, as for a retry. GameScreenHelper passes the end dialog's visibility here.
     */
    public void resetBoard(boolean nextLevel) {

        if (nextLevel) {
            getBoard().loadLevel(getLevelPath());
            // The old camera fits the previous level's size, so it is dropped and rebuilt at the
            // end of this method.
            this.boardRenderer = null;
        }

        getBoard().reset();
        rebuild();

        // tileActor and endDialog are only assigned in load(), so they must exist before this
        // method reaches these calls.
        getTileActor().updateScore(0);

        setStarted(false);
        getEndDialog().setFinished(false);

        // Rebuilds the camera now rather than in the next render.
        getBoardRenderer();
    }

    @Override
    public void resume() {
        super.resume();

        super.setAssets(WorldScreen.background2);

        setReady(false);
        setComplete(false);
        setNextScreen(null);
        setButtonsEnabled(true);

        // The stage is cleared and refilled each resume so actors are never added twice; the
        // tooltip is not added because GameScreenHelper draws it with its own batch calls.
        getStage().clear();
        getStage().addActor(getAssets());
        getStage().addActor(getTileActor());
        getStage().addActor(getMainMenuButton());
        getStage().addActor(getLevelsButton());
        getStage().addActor(getHintButton());

        // A dialog that was open when the screen was left is shown again, which also re-runs its
        // layout.
        if (getEndDialog().isFinished()) {
            getEndDialog().show(this);
        }
        // Clears the flag that makes GameScreenHelper draw the achievement tooltip.
        Achievements.unlockedAny = false;
    }

    /**
     * Sets each tile's target back to its own tile position, with a depth of -16 and a random
     * delay. GameScreenHelper then marks the screen complete once the board reports complete and
     * every button has finished moving. The isReady guard stops a second click from restarting the
     * animation.
     */
    public void startIntroAnimation(boolean includeDelay) {

        //if we are ready we don't need to start it again
        if (isReady())
            return;

        //we are starting so set the screen as started
        setReady(true);

        //stop the player from moving as well
        getBoard().getPlayer().setCanMove(false);

        for (int col = 0; col < getBoard().getLevelWidth(); col++) {
            for (int row = 0; row < getBoard().getLevelHeight(); row++) {
                Entity tmp = getBoard().getTile(col, row);
                tmp.setTargetX(tmp.getTileX());
                tmp.setTargetY(tmp.getTileY());

                float intervalMin = 0.15f;
                float intervalMax = 0.15f;
                // Both bounds are 0.15, so each delay falls in [0.15, 0.30).
                float pause = (float) Math.random() * intervalMax + intervalMin;

                tmp.setTargetZ(-16f);
                tmp.setDelay(pause);
            }
        }
        // Navigation from this screen passes false, disabling the buttons; the end dialog passes
        // true.
        setButtonsEnabled(includeDelay);
    }

    @Override
    public void render(float delta) {

        super.render(delta);
        getBoardRenderer().update();

        // The counter is refreshed from the player before the board update, so it shows the
        // previous frame's player state.
        getTileActor().applyState(getBoard().getPlayer());

        getBoard().update(getGame());

        getBoardView().render(getBoardRenderer(), getBoard());

        if (isTransitioning()) {
            super.getStage().getBatch().begin();
            drawPauseOverlay(super.getStage().getBatch());
            super.getStage().getBatch().end();
        }

        // The dialog draws after the board and overlay so it sits on top of them.
        if (getEndDialog().isFinished())
            getEndDialog().render();

        // Runs last because it may switch to another screen.
        GameScreenHelper.updateGame(this);
    }

    @Override
    public void load() {

        AssetStore assets = getGame().getAssetStore();

        this.tileActor = new BlockCounter(assets.getAtlas("atlas/tiles/default.atlas"), assets.getSkin());
        this.getTileActor().moveBlockAndLabel(800, 400);
        // The block sits at x 800 and its label at 720, 80 units to its left, both at y 400.
        this.getTileActor().setBlockAndLabelPosition(800 - 80, 400);
        this.getTileActor().setScaleFactor(2.5f);

        this.hintButton = new ThemedButton(assets.getSkin(), "small_hint");
        this.getHintButton().setSize(72, 72);
        this.getHintButton().setPosition(800, 16);
        this.getHintButton().setDisabledOffset(getHintButton().getX(), getHintButton().getY());
        // Disabled it sits at x 800; enabled it slides to 800 - 72 - 16 = 712.
        this.getHintButton().setEnabledOffset(800 - hintButton.getWidth() - 16, getHintButton().getY());
        this.getHintButton().setScaleFactor(2.5f);

        this.getHintButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playSound(Level.currentLevelTitle);
                getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });

        this.levelsButton = new ThemedButton(assets.getSkin(), "small_levels");
        this.getLevelsButton().setSize(72, 72);
        // Starts fully off the left edge at x -72, y 480 - 72 - 16 = 392, and slides to x 0 when
        // enabled.
        this.getLevelsButton().setPosition(-getLevelsButton().getWidth(), 480 - getLevelsButton().getHeight() - 16);
        this.getLevelsButton().setDisabledOffset(getLevelsButton().getX(), getLevelsButton().getY());
        this.getLevelsButton().setEnabledOffset(0, getLevelsButton().getY());
        this.getLevelsButton().setScaleFactor(2.5f);

        this.getLevelsButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Ignores clicks while an animation or the end dialog is already in progress,
                // since both set the screen ready.
                if (isReady())
                    return;

                startIntroAnimation(false);
                setNextScreen(ScreenType.Level);
                getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });

        this.leftButton = createDefaultBackButton();
        // Like the levels button, it slides in from x = -width to 0, here at y 16.
        this.getMainMenuButton().setPosition(-getMainMenuButton().getWidth(), 16);
        this.getMainMenuButton().setDisabledOffset(getMainMenuButton().getX(), getMainMenuButton().getY());
        this.getMainMenuButton().setEnabledOffset(0, getMainMenuButton().getY());
        this.getMainMenuButton().setScaleFactor(2.5f);
        this.getMainMenuButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (isReady())
                    return;

                startIntroAnimation(false);
                setNextScreen(ScreenType.MainMenu);
                getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });

        //create the level complete dialog that shows when the player wins
        this.endDialog = new LevelResultDialog(this);

        // The tooltip exists only when services are enabled; otherwise it stays null, and
        // GameScreenHelper checks for that before drawing.
        if (!MyGdxGameHelper.servicesDisabled) {
            this.tooltip = new LevelButton(assets.getSkin(), "tooltip");
            this.getTooltip().setText("Achievement Unlocked");
            this.getTooltip().pack();
            MyGdxGameHelper.center(this.getTooltip());
            // Hidden just below the bottom edge; enabling it raises it to y -30.
            this.getTooltip().setY(-getTooltip().getHeight());
            this.getTooltip().setDisabledOffset(getTooltip().getX(), getTooltip().getY());
            this.getTooltip().setEnabledOffset(getTooltip().getX(), -30);
            this.getTooltip().setScaleFactor(1.25f);
        }

        // These four join the buttons list used by setButtonsEnabled and allButtonsFinished; the
        // end dialog and tooltip are not in it.
        getButtons().add(getHintButton());
        getButtons().add(getTileActor());
        getButtons().add(getLevelsButton());
        getButtons().add(getMainMenuButton());

        resetEffects();
        setShowPausedText(false);
    }
}
