package ui.themed;

import theme.Entity;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

/**
 * Text button for one level that keeps the level number and its star state, plus a lazily created
 * theme entity.
 */
public class LevelButton extends TextButton implements StyledWidget {

    //keep track of the level and its star state
    private int level, state;

    //theme entity
    private Entity theme;

    //position of the theme entity when enabled
    private float enabledX, enabledY;

    //position of the theme entity when disabled
    private float disabledX, disabledY;

    //scale of the theme entity
    private float scale;

    //enabled state
    private boolean enabled;

    public LevelButton(Skin skin, String styleName) {
        super("", skin, styleName);
    }

    public LevelButton(Skin skin, String styleName, int s, int level) {
        // A negative state shows empty text; otherwise the label is the level number, e.g. "7".
        super(s < 0 ? "" : "" + level, skin, styleName);
        setState(s);
        setLevel(level);
    }

    /**
     * Get the theme entity, created on first use
     * @return The theme entity
     */
    private Entity getTheme() {

        // The entity is fetched on the first call, and later calls reuse it.
        if (theme == null)
            theme = MyGdxGameHelper.getEntity();

        //return our entity
        return theme;
    }

    public int getLevel() {
        return level;
    }

    public int getState() {
        return state;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(int s) {
        this.state = s;
    }

    /**
     * Set the location of the theme entity when enabled
     * @param x X-location
     * @param y Y-location
     */
    public void setEnabledOffset(float x, float y) {
        this.enabledX = x;
        this.enabledY = y;
    }

    /**
     * Set the location of the theme entity when disabled
     * @param x X-location
     * @param y Y-location
     */
    public void setDisabledOffset(float x, float y) {
        this.disabledX = x;
        this.disabledY = y;
    }

    /**
     * Set the scale applied to the theme entity
     * @param scale Amount to scale
     */
    public void setScaleFactor(float scale) {
        this.scale = scale;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        //pass this actor to the theme entity
        getTheme().apply(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void start() {

        if (enabled) {
            getTheme().setX(enabledX);
            getTheme().setY(enabledY);
            setTouchable(Touchable.enabled);
        } else {
            getTheme().setX(disabledX);
            getTheme().setY(disabledY);
            setTouchable(Touchable.disabled);
        }

        getTheme().setScaleX(scale);
        getTheme().setScaleY(scale);
    }

    @Override
    public boolean isThemePressed() {
        return getTheme().isPressed();
    }
}
