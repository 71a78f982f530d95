/*
 * Draws one scrolling image: update() moves a scroll amount forward by offset and wraps it within
 * width, and render() draws the region shifted left by that amount. When repeat is set, render()
 * also draws a second copy one width to the right to fill the gap left behind.
 */
package app.background;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One layer of a parallax background: an image that scrolls left by its offset on each update
 * and, when it repeats, wraps around so the screen stays covered.
 */
public class BackgroundLayer {

    private final TextureRegion region;

    private final boolean repeat;

    private float x, y, width, height, offset, rotation, scroll;

    public BackgroundLayer(TextureRegion region, boolean repeat) {
        this.region = region;
        this.repeat = repeat;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void update() {
        // The remainder keeps scroll in [0, width) for a positive offset: with width 800 and
        // offset 3, scroll 798 becomes 1, not 801. Width must be set first, because a float
        // remainder by 0 is NaN.
        scroll = (scroll + offset) % width;
    }

    public void render(Batch batch, float parentAlpha) {
        batch.setColor(1f, 1f, 1f, parentAlpha);
        draw(batch, x - scroll);
        if (repeat)
            draw(batch, x - scroll + width);
    }

    private void draw(Batch batch, float left) {
        batch.draw(region, left, y, width / 2f, height / 2f, width, height, 1f, 1f, rotation);
    }
}
