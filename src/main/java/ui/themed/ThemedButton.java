package ui.themed;

import theme.Entity;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

/**
 * Button whose theme entity is created on first use and updated from this actor every frame.
 */
public class ThemedButton extends Button implements StyledWidget {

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

    public ThemedButton(Skin skin, String styleName) {
        super(skin, styleName);
    }

    /**
     * Get the theme entity, created on first use
     * @return The theme entity
     */
    private Entity getTheme() {

        // The entity is fetched on the first call, and later calls reuse the same instance.
        if (theme == null)
            theme = MyGdxGameHelper.getEntity();

        //return our entity
        return theme;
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

    /**
     * apply runs after super.act, so the entity sees this frame's actions.
     */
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

    /**
     * Offsets and scale take effect only here. Scale stays 0 unless setScaleFactor was called
     * first.
     */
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
