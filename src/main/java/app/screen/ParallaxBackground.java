/*
 * Draws a stack of 800x480 background layers cut from the atlas named by a BackgroundSet. Each
 * layer gets an offset proportional to its index. act updates and draw renders the layers in array
 * order, so later layers are drawn over earlier ones.
 */
package app.screen;

import app.background.BackgroundLayer;
import assets.AssetStore;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParallaxBackground extends Actor {

    /**
     * Each entry gives its layer count, atlas path and per-layer offset step.
     */
    public enum BackgroundSet {

        Menu(5, "atlas/backgrounds/menu/default.atlas", 0.050f),
        World_1(8, "atlas/backgrounds/world_1/default.atlas", 0.025f),
        World_2(6, "atlas/backgrounds/world_2/default.atlas", 0.060f),
        World_3(8, "atlas/backgrounds/world_3/default.atlas", 0.070f),
        World_4(7, "atlas/backgrounds/world_4/default.atlas", 0.080f),;

        public final int layerCount;
        public final String atlasPath;
        public final float scrollSpeed;

        BackgroundSet(int layerCount, String atlasPath, float scrollSpeed) {
            this.layerCount = layerCount;
            this.atlasPath = atlasPath;
            this.scrollSpeed = scrollSpeed;
        }
    }

    private BackgroundLayer[] layers;

    public ParallaxBackground(AssetStore assets, BackgroundSet bgSet) {

        TextureAtlas atlas = assets.get(bgSet.atlasPath);
        layers = new BackgroundLayer[bgSet.layerCount];

        for(int i = 0; i < bgSet.layerCount; i++) {

            // Offset grows with depth. For World_1, layer 1 gets 0.025 and layer 8 gets 0.2.
            float layerOffset = (i + 1) * bgSet.scrollSpeed;
            // Regions must be named "1" to the layer count, matching the loop index plus one.
            layers[i] = new BackgroundLayer(atlas.findRegion((i + 1) + ""), true);
            layers[i].setX(0f);
            layers[i].setY(0f);
            layers[i].setWidth(800f);
            layers[i].setHeight(480f);
            layers[i].setOffset(layerOffset);
            layers[i].setRotation(0f);
        }
    }

    public BackgroundLayer[] getLayers() { return layers; }

    @Override
    public void act(float delta) {
        // The frame delta is not passed on; each layer advances one update per act call.
        for(int i=0; i < getLayers().length; i++) {
            getLayers()[i].update();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for(int i=0; i < getLayers().length; i++) {
            getLayers()[i].render(batch, parentAlpha);
        }
    }
}
