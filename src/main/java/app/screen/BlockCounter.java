/*
 * A scene2d group that shows a score label centred on a rotatable block image and mirrors a Ball's
 * state. applyState copies the ball's target, facing and move count into the fields. Each act
 * frame then spins the block while a target exists and re-centres the label on it. Enabling,
 * starting and scaling are passed on to both children.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import game.tile.Sprite;
import game.Ball;
import ui.themed.StyledWidget;
import ui.themed.ThemedImage;
import ui.themed.ThemedLabel;

public class BlockCounter extends Group implements StyledWidget {

    private ThemedLabel label;
    private ThemedImage block;
    private int score;
    private boolean hasTarget, facingWest;
    /**
     * Rotation in degrees, accumulated by act and applied to the block.
     */
    private float tilt = 0f;

    public BlockCounter(TextureAtlas atlas, Skin skin) {

        label = new ThemedLabel("0", skin, "label_24");
        label.setText(0);
        // Laid out before positioning, because updateLabelPosition reads the glyph layout's width
        // and height.
        label.layout();

        block = new ThemedImage(atlas.findRegion(Sprite.TileType.Block.regionName));
        block.setPosition(720f, 400f);
        // Origin (32, 32) is the centre of the 64x64 block, so the rotation set in act turns the
        // block about its centre.
        block.setOrigin(32f, 32f);
        block.setSize(64f, 64f);
        updateLabelPosition();

        super.addActor(getBlock());
        super.addActor(getLabel());
    }

    public void updateLabelPosition() {
        // The label is offset from the block's centre (block + 32) by half its glyph width and by its
        // glyph height. With block x 720 and width 20, label x is 720 + 32 - 10 = 742.
        getLabel().setX(getBlock().getX() + 32f - getLabel().getGlyphLayout().width / 2f);
        getLabel().setY(getBlock().getY() + 32f - getLabel().getGlyphLayout().height);
    }

    public ThemedImage getBlock() { return block; }

    public ThemedLabel getLabel() { return label; }

    public float getTilt() { return tilt; }

    public int getScore() { return score; }

    public boolean isFacingWest() { return facingWest; }

    public boolean hasTarget() { return hasTarget; }

    /**
     * Uses the same centring formula as updateLabelPosition, but writes the result to the enabled
     * offsets rather than the actual position; moveBlockAndLabel does the same for the disabled
     * offsets.
     */
    public void setBlockAndLabelPosition(float x, float y) {
        getBlock().setEnabledOffset(x, y);
        float labelX = x + 32f - getLabel().getGlyphLayout().width / 2f;
        float labelY = y + 32f - getLabel().getGlyphLayout().height;
        getLabel().setEnabledOffset(labelX, labelY);
    }

    public void setFacingWest(boolean f) { facingWest = f; }

    public void setTilt(float angle) { tilt = angle; }

    public void setHasTarget(boolean b) { hasTarget = b; }

    public void moveBlockAndLabel(float x, float y) {
        getBlock().setDisabledOffset(x, y);
        float labelX = x + 32f - getLabel().getGlyphLayout().width / 2f;
        float labelY = y + 32f - getLabel().getGlyphLayout().height;
        getLabel().setDisabledOffset(labelX, labelY);
    }

    public void updateScore(int score) {

        // The label is relaid and moved only when the value changes. The field starts at 0,
        // matching the initial "0" text, so updateScore(0) does nothing.
        if (score != getScore()) {
            storeScore(score);
            getLabel().setText(score);
            getLabel().layout();
            updateLabelPosition();
        }
    }

    @Override
    public void act(float dlt) {
        super.act(dlt);

        // With a target, tilt moves 6 degrees per frame: from 12 it becomes 18 facing west and 6
        // otherwise. Without a target it snaps back to 0.
        setTilt(hasTarget() ? (isFacingWest() ? getTilt() + 6f : getTilt() - 6f) : 0);

        getBlock().setRotation(getTilt());

        // super.act has advanced the children. The label follows the block only while the block
        // and the label are not both pressed.
        if(!isThemePressed()) {
            updateLabelPosition();
        }
    }

    public void storeScore(int score) { this.score = score; }

    public void setScaleFactor(float alpha) {

        getBlock().setScaleFactor(alpha);
        getLabel().setScaleFactor(alpha);
    }

    public void applyState(Ball ball) {

        // Any non-null ball state counts as having a target.
        setHasTarget(ball.getState() != null);
        setFacingWest(ball.getMoveDirection() == Ball.Direction.West);
        updateScore(ball.getMoveCount());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void setEnabled(boolean b) {
        getBlock().setEnabled(b);
        getLabel().setEnabled(b);
    }

    @Override
    public void start() {

        getBlock().start();
        getLabel().start();
    }

    @Override
    public boolean isThemePressed() { return getBlock().isThemePressed() && getLabel().isThemePressed(); }
}
