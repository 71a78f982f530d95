package app.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.FitViewport;
import ui.themed.StyledWidget;
import java.util.ArrayList;

/**
 * Base for overlays drawn over a ButtonScreen. Each has its own stage on a fixed 800x480 viewport.
 */
public abstract class BaseScreen {

    //our stage to house the actors we place on here
    private Stage stage;
    private boolean active, visible, finished;
    private ArrayList<StyledWidget> actions;
    private final ButtonScreen game;

    public BaseScreen(ButtonScreen game) {
        this.game = game;
        this.stage = new Stage(new FitViewport(800f, 480f));
    }

    public ArrayList<StyledWidget> getActions() {
        // Created on first use, so subclasses can fill it at any time.
        if (this.actions == null) {
            this.actions = new ArrayList<>();
        }
        return this.actions;
    }

    public ButtonScreen getGame() {
        return this.game;
    }

    public Stage getStage() {
        return this.stage;
    }

    /**
     * isPressed is read as "action done". An empty list counts as complete.
     */
    public boolean allActionsComplete() {
        for (int i = 0; i < getActions().size(); i++) {
            if (!getActions().get(i).isThemePressed()) {
                return false;
            }
        }
        return true;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void render() {

        //allow actors to move
        getStage().act();

        // The parent's background is drawn first, so this stage's actors appear over it.
        Batch batch = getGame().getStage().getBatch();

        //begin a new batch and draw the background
        batch.begin();
        {
            //draw the background
            getGame().drawBackground(batch);
        }
        batch.end();

        //begin a new batch and draw the stage
        batch.begin();
        {
            //draw stage
            getStage().draw();
        }
        batch.end();

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Every widget gets the same enabled flag and is restarted. active mirrors enable, and the
     * menu uses it to decide when to stop drawing.
     */
    public void startActions(boolean enable) {

        //set the enabled and start each button
        for (int i = 0; i < getActions().size(); i++) {
            getActions().get(i).setEnabled(enable);
            getActions().get(i).start();
        }

        //mark as active
        setActive(enable);
    }

    /**
     * The menu's action set is reset before this stage is attached, so transitions start on it
     * afterwards.
     */
    public void activateScreen() {

        //activate this screen
        getGame().setStarted(true);
        getGame().resetEffects();
        //reset the menu's action set and attach this stage to it
        getGame().getActions().clear();
        getGame().getActions().addProcessor(getStage());
        Gdx.input.setInputProcessor(getGame().getActions());

    }
}
