/*
 * Builds the tile meshes that BoardRenderer caches, and moves the marker model onto the ball.
 * buildTileModel uses the renderer's single ModelBuilder and its materials, so it needs the
 * material map filled first. Its begin and end must not overlap another build with that builder.
 * placeMarker writes into the renderer's Block instance, which render adds to its cache right
 * after.
 */
package app.board.render;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

import game.Ball;
import game.level.Level;
import game.tile.Sprite;

/**
 * Helps Renderer create stuff related to drawing the tiles
 */
public class TileModelFactory {

    /**
     * parent picks the top-face material and how it is turned; top picks the material of the front
     * face, which lies in the y = -0.5 plane, and the left face, in the x = -0.5 plane. The two
     * flags only switch those side faces on or off. Faces span z from -0.2 to +0.2, and the right,
     * back and bottom faces are never built.
     */
    protected static Model buildTileModel(
            BoardRenderer renderer, Sprite.TileType parent, Sprite.TileType top, boolean left, boolean front) {
        ModelBuilder builder = renderer.getModelBuilder();
        builder.begin();

        Material mat = renderer.getTileSprite(parent);
        Material matLeft = renderer.getTileSprite(top);

        // Build top and sides
        MeshPartBuilder part = builder.part("top", GL20.GL_TRIANGLES, 25, mat);

        // The corner order given to rect decides how the texture lies on the top face. The default
        // starts at (-0.5,-0.5), SlideEast at (-0.5,+0.5), SlideSouth at (+0.5,+0.5) and SlideWest
        // at (+0.5,-0.5), so each turns its region a further quarter turn.
        switch (parent) {
            case SlideEast:
                part.rect(-0.5f, +0.5f, +0.2f,
                        -0.5f, -0.5f, +0.2f,
                        +0.5f, -0.5f, +0.2f,
                        +0.5f, +0.5f, +0.2f,
                        0.0f, 0.0f, 0.0f
                );
                break;

            case SlideSouth:
                part.rect(+0.5f, +0.5f, +0.2f,
                        -0.5f, +0.5f, +0.2f,
                        -0.5f, -0.5f, +0.2f,
                        +0.5f, -0.5f, +0.2f,
                        0.0f, 0.0f, 0.0f
                );
                break;

            case SlideWest:
                part.rect(+0.5f, -0.5f, +0.2f,
                        +0.5f, +0.5f, +0.2f,
                        -0.5f, +0.5f, +0.2f,
                        -0.5f, -0.5f, +0.2f,
                        0.0f, 0.0f, 0.0f
                );
                break;

            // These cases only fall through to default; any type not matched above, TeleportSrc
            // and TeleportDst included, also gets the unturned top face.
            case Block:

            case Regular:

            case Weak:

            case Goal:

            case Hidden:

            case SlideNorth:

            case Switch_1:

            case Switch_2:

            default:
                part.rect(-0.5f, -0.5f, +0.2f,
                        +0.5f, -0.5f, +0.2f,
                        +0.5f, +0.5f, +0.2f,
                        -0.5f, +0.5f, +0.2f,
                        0.0f, 0.0f, 0.0f
                );
                break;
        }

        // front side of the tile
        if (front)
            builder.part("front", GL20.GL_TRIANGLES, 25, matLeft)
                    .rect(-0.5f, -0.5f, +0.2f,
                            -0.5f, -0.5f, -0.2f,
                            +0.5f, -0.5f, -0.2f,
                            +0.5f, -0.5f, +0.2f,
                            0.0f, 0.0f, 0.0f
                    );

        // left side of the tile
        if (left)
            builder.part("left", GL20.GL_TRIANGLES, 25, matLeft)
                    .rect(-0.5f, +0.5f, +0.2f,
                            -0.5f, +0.5f, -0.2f,
                            -0.5f, -0.5f, -0.2f,
                            -0.5f, -0.5f, +0.2f,
                            0.0f, 0.0f, 0.0f
                    );

        // end() completes the model and lets the shared builder take its next begin().
        return builder.end();
    }

    /**
     * This changes the shared Block model for every later use. It rotates and scales the block
     * about its centre, then moves it to the ball plus the level offset. With a depth of 1 the
     * final z shift is zero.
     */
    public static void placeMarker(Level level, BoardRenderer renderer) {
        Ball ball = level.getPlayer();
        ModelInstance mark = renderer.getFullModels().get(Sprite.TileType.Block);
        // setFromEulerAngles overwrites the whole matrix, so the position from the previous frame
        // is dropped before trn adds the ball's position.
        mark.transform.setFromEulerAngles(
                ball.getPitch(),
                ball.getRoll(),
                ball.getYaw()
        ).trn(
                ball.getX(),
                ball.getY(),
                ball.getZ()
        );
        mark.transform.scale(
                ball.getWidth(),
                ball.getHeight(),
                ball.getDepth()
        );
        // Example: a ball at (3, 4, 0.5) with depth 1.5 and a level offset of (1, 2) ends at (4,
        // 6, 1.0). The first trn gives (3, 4, 0.5), scale leaves the translation as it is, and
        // this step adds (1, 2, 0.5).
        mark.transform.trn(
                level.getOffsetX(),
                level.getOffsetY(),
                ball.getDepth() - 1
        );
    }
}
