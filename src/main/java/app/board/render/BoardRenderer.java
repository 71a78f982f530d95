/*
 * Builds and draws a 3D board of tiles with libGDX. The constructor first makes one Material per
 * tile type from the tile atlas. It then prebuilds up to four ModelInstance variants per type
 * through TileModelFactory: all sides, no left side, no front side, or neither. TileModelFactory
 * reads those materials back through getTileSprite and uses the shared ModelBuilder, so the
 * materials must exist before any model is built. Each render call rebuilds a ModelCache from the
 * level's visible tiles. For each tile it picks a variant by which sides are covered and moves
 * that type's shared instance to the tile's place, then draws the cache with a ModelBatch.
 */
package app.board.render;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelCache;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

import game.GameContext;
import game.level.Level;
import game.tile.Sprite;

import java.util.HashMap;

/**
 * <b>BoardRenderer</b>
 * <p>
 * Renders a given level.
 */
public class BoardRenderer {

    private HashMap<Sprite.TileType, Material> tileSprites;
    private ModelBuilder modelBuilder;
    private ModelCache modelBatch;
    private ModelBatch tileRenderer;
    private HashMap<Sprite.TileType, ModelInstance> fullModels;
    private HashMap<Sprite.TileType, ModelInstance> noLeftModels;
    private HashMap<Sprite.TileType, ModelInstance> noFrontModels;
    private HashMap<Sprite.TileType, ModelInstance> bareModels;

    public BoardRenderer(GameContext ctx) {
        // Lazy loaders
        getModelBatch();
        // These calls only create every field up front; all later access still goes through the
        // getters, so no field is read while null.
        getTileRenderer();
        getModelBuilder();
        getTileSprites();
        getFullModels();
        getNoLeftModels();
        getNoFrontModels();
        getBareModels();

        // Regions are looked up by each TileType's regionName in the atlas already held by ctx's
        // asset store under this path.
        TextureAtlas atlas = ctx.getAssetStore().get("atlas/tiles/default.atlas");
        for (Sprite.TileType t : Sprite.TileType.values()) {

            // Set the blend attribute of alpha sprites
            switch (t) {
                case Weak:
                    // Weak is the only type given source-alpha blending, so transparent pixels in
                    // its region let what lies behind it show through.
                    getTileSprites().put(t, new Material(TextureAttribute.createDiffuse(atlas.findRegion(t.regionName)), new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)));
                    break;

                default:
                    getTileSprites().put(t, new Material(TextureAttribute.createDiffuse(atlas.findRegion(t.regionName))));
                    break;
            }
        }

        // Runs after the material loop because createBox and buildTileModel read materials through
        // getTileSprite. A type not listed in this switch gets no model, and render then skips its
        // tiles.
        for (Sprite.TileType t : Sprite.TileType.values()) {
            switch (t) {
                case Block:
                    // Block gets only a 1 by 1 by 2 box in the full map, so a Block tile with a
                    // covered side finds no model in render and is not drawn. This instance is
                    // also the ball marker moved by placeMarker.
                    getFullModels().put(t, new ModelInstance(this.getModelBuilder().createBox(1, 1, 2, getTileSprite(t), 25)));
                    break;

                // Tiles whose sides use their own material
                case Regular:
                case Weak:
                case Goal:
                case Hidden:
                    // The flags passed are (left, front): true/true fills the full map, false/true
                    // the no-left map, true/false the no-front map and false/false the bare map,
                    // which has only a top face.
                    getFullModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, t, true, true)));
                    getNoLeftModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, t, false, true)));
                    getNoFrontModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, t, true, false)));
                    getBareModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, t, false, false)));
                    break;

                // All tiles that override the 'top' of a regular parent (t)
                case SlideEast:
                case SlideWest:
                case SlideNorth:
                case SlideSouth:
                case Switch_1:
                case Switch_2:
                case TeleportSrc:
                case TeleportDst:
                    // The top face takes t's own material (turned for slide directions inside
                    // buildTileModel), while the front and left faces take Regular's material, so
                    // from the side these tiles look like a Regular tile.
                    getFullModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, Sprite.TileType.Regular, true, true)));
                    getNoLeftModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, Sprite.TileType.Regular, false, true)));
                    getNoFrontModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, Sprite.TileType.Regular, true, false)));
                    getBareModels().put(t, new ModelInstance(TileModelFactory.buildTileModel(this, t, Sprite.TileType.Regular, false, false)));
                    break;
            }
        }
    }

    private ModelBatch getTileRenderer() {
        if (tileRenderer == null)
            tileRenderer = new ModelBatch();
        return tileRenderer;
    }

    private HashMap<Sprite.TileType, ModelInstance> getNoFrontModels() {
        if (noFrontModels == null)
            noFrontModels = new HashMap<>();
        return noFrontModels;
    }

    private HashMap<Sprite.TileType, ModelInstance> getBareModels() {
        if (bareModels == null)
            bareModels = new HashMap<>();
        return bareModels;
    }

    private HashMap<Sprite.TileType, ModelInstance> getNoLeftModels() {
        if (noLeftModels == null)
            noLeftModels = new HashMap<>();
        return noLeftModels;
    }

    /**
     * Returns null for a type that has no material yet, as for every type before the constructor's
     * first loop has run.
     */
    protected Material getTileSprite(Sprite.TileType type) {
        if (tileSprites == null)
            tileSprites = new HashMap<>();
        return tileSprites.get(type);
    }

    /**
     * Public, so callers can add or replace materials; models already built keep the Material
     * objects they were built with.
     */
    public HashMap<Sprite.TileType, Material> getTileSprites() {
        if (tileSprites == null)
            tileSprites = new HashMap<>();
        return tileSprites;
    }

    protected ModelBuilder getModelBuilder() {
        if (modelBuilder == null)
            modelBuilder = new ModelBuilder();
        return modelBuilder;
    }

    protected ModelCache getModelBatch() {
        if (modelBatch == null)
            modelBatch = new ModelCache();
        return modelBatch;
    }

    /**
     * Public because placeMarker takes the Block instance from this map.
     */
    public HashMap<Sprite.TileType, ModelInstance> getFullModels() {
        if (fullModels == null)
            fullModels = new HashMap<>();
        return fullModels;
    }

    /**
     * When the level has no active tile the cache is not rebuilt, and the batch below draws
     * whatever the cache held after its last end().
     */
    public void render(Camera cam, Level level) {
        if (level.hasActiveTile()) {
            getModelBatch().begin();

            // Put a marker on the field to highlight the ball's position
            if (level.getPlayer().isVisible()) {
                // placeMarker must run before add, since the instance's transform is taken into
                // the cache when it is added.
                TileModelFactory.placeMarker(level, this);
                ModelInstance mark = getFullModels().get(Sprite.TileType.Block);
                getModelBatch().add(mark);
            }

            // The board has 10 rows of 15 tiles
            for (int x, y = 0; y < 10; y++) {
                for (x = 0; x < 15; x++) {
                    Sprite t = level.getTile(x, y);
                    if (t == null || !t.isVisible() || t.getType() == null)
                        continue;

                    // Pick the model variant by which sides of the tile are covered
                    ModelInstance m = null;
                    // One shared instance serves every tile of a type and variant. For example, a
                    // tile with its left face covered but its front open gets the no-left model,
                    // built with left false and front true.
                    if (t.isLeftCovered() && t.isFrontCovered()) m = getBareModels().get(t.getType());
                    else if (t.isLeftCovered() && !t.isFrontCovered()) m = getNoLeftModels().get(t.getType());
                    else if (!t.isLeftCovered() && t.isFrontCovered()) m = getNoFrontModels().get(t.getType());
                    else if (!t.isLeftCovered() && !t.isFrontCovered()) m = getFullModels().get(t.getType());

                    // If we found a model, let's project it
                    if (m != null) {
                        // The level offset shifts x and y only; z is the tile's own value. The
                        // shared instance is moved here right before each add, which is how one
                        // instance ends up in many places.
                        m.transform.setTranslation(
                                t.getX() + level.getOffsetX(),
                                t.getY() + level.getOffsetY(),
                                t.getZ()
                        );
                        getModelBatch().add(m);
                    }
                }
            }

            // end() combines everything added since begin(); moving an instance after this does
            // not change what is drawn.
            getModelBatch().end();
        }

        // Draw the cached models
        getTileRenderer().begin(cam);
        getTileRenderer().render(getModelBatch());
        getTileRenderer().end();
    }
}
