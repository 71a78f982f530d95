package ui.themed;

import theme.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import com.badlogic.gdx.graphics.Texture;

/**
 * Image whose theme entity is created on first use and updated from this actor every frame.
 */
public class ThemedImage extends Image implements StyledWidget {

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

    public ThemedImage(TextureRegion region) {
        super(region);
    }

    public ThemedImage(Drawable drawable) {
        super(drawable);
    }

    public ThemedImage(Texture p) {
        super(p);
    }

    /**
     * Get the theme entity, created on first use
     * @return The theme entity
     */
    private Entity getTheme() {

        // The entity is fetched on the first call, and every later call returns that same
        // instance.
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
