/*
 * Shows the main menu over a timed demo board loaded from a fixed path. Each frame it updates and
 * draws the board. Once the player stops on the goal it waits one second, then animateTilesIn
 * marks the screen ready and enables the website image. When the board completes and the buttons
 * finish moving, the screen switches to the target set in resume().
 */
package app.screens;

import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import app.board.render.BoardRenderer;
import entity.Entity;
import game.level.Level;
import com.badlogic.gdx.utils.TimeUtils;
import game.GameContext;
import assets.AssetStore;
import ui.themed.ThemedImage;
import ui.viewport.ViewportFactory;
import com.badlogic.gdx.graphics.Camera;
import game.Ball;

public class MenuScreen extends ButtonScreen {

    private Camera boardRenderer;
    private ThemedImage websiteImage;
    private BoardRenderer boardView;
    private Level board;

    public MenuScreen(GameContext game) {
        super(game);

        this.boardView = new BoardRenderer(game);
        this.board = new Level();
        this.board.setTimed(true);
        this.board.loadLevel("levels/misc/01/");
        // Starts with the board marked finished.
        this.board.setFinished(true);
    }

    /**
     * Called once per visit, because render only calls it while the screen is not ready and it
     * sets ready first. Each tile gets a delay in [0.05, 0.20) and a depth of -10.
     */
    private void animateTilesIn() {
        setReady(true);
        for (int col = 0; col < getBoard().getLevelWidth(); col++) {
            for (int row = 0; row < getBoard().getLevelHeight(); row++) {
                Entity tmp = getBoard().getTile(col, row);
                tmp.setTargetX(tmp.getTileX());
                tmp.setTargetY(tmp.getTileY());

                float intervalMin = 0.05f;
                float intervalMax = 0.15f;
                float pause = (float) Math.random() * intervalMax + intervalMin;
                tmp.setTargetZ(-10f);
                tmp.setDelay(pause);
            }
        }
        setButtonsEnabled(true);
    }

    public Level getBoard() {
        return this.board;
    }

    public Camera getBoardRenderer() {
        return boardRenderer;
    }

    public ThemedImage getWebsiteImage() {
        return websiteImage;
    }

    public BoardRenderer getBoardView() {
        return this.boardView;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {

        super.setAssets(getMenuAssets());

        getGame().getAssetStore().playMusic(AssetStore.Track.Menu, true);

        // render() switches to this screen type once the menu sequence completes.
        setNextScreen(ScreenType.MainMenu);

        this.board.reset();
        // Resets the one-second goal timer so it starts fresh on each visit.
        setStartTime(-1);

        setReady(false);
        setComplete(false);

        getStage().clear();
        getStage().addActor(getAssets());

        getStage().addActor(getWebsiteImage());
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        getBoardRenderer().update();

        getBoard().update(getGame());

        getBoardView().render(getBoardRenderer(), getBoard());

        //if we haven't started, let's wait for the player to stop
        if (!getBoard().getPlayer().isMoving() && !isReady() && !isComplete() && getBoard().getPlayer().getState() == Ball.Motion.Goal) {

            // Records the moment the player first stops at the goal; the 1000 ms wait counts from
            // here.
            if (getStartTime() == -1) {
                setStartTime(TimeUtils.millis());
            }

            //wait a certain amount of time
            if (TimeUtils.timeSinceMillis(getStartTime()) >= 1000) {
                animateTilesIn();
            }
        }

        //if game is complete we change screens
        if (isComplete())
            getGame().setScreen(getNextScreen());

        //check if game is complete
        if (isReady()) {
            // Requires both the board and every button's movement to finish.
            setComplete(getBoard().isComplete() && allButtonsFinished());
        }
    }

    @Override
    public void load() {

        super.setAssets(getMenuAssets());

        // A fixed camera, because the menu always shows the same board.
        this.boardRenderer = ViewportFactory.createCamera(14.6f, 0f, 10.36f, 45f, 0f, 0f, 0.72f);

        this.websiteImage = new ThemedImage(getGame().getAssetStore().getSkin().getDrawable("website"));
        this.getWebsiteImage().setSize(512, 92.5f);
        this.getWebsiteImage().setPosition(MyGdxGameHelper.getCenterX(getWebsiteImage()), 480 - getWebsiteImage().getHeight() - 16);
        this.getWebsiteImage().setDisabledOffset(getWebsiteImage().getX(), getWebsiteImage().getY());
        // Disabled it sits 16 below the top at y 480 - 92.5 - 16 = 371.5; enabling it moves it up
        // to y 480.
        this.getWebsiteImage().setEnabledOffset(MyGdxGameHelper.getCenterX(getWebsiteImage()), 480);
        this.getWebsiteImage().setScaleFactor(2.5f);

        getButtons().add(getWebsiteImage());
    }
}
