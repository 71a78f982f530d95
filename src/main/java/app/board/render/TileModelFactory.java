package app.board.render;

import com.badlogic.gdx.graphics.GL20;

import game.Ball;
import game.level.Level;
import render.PartBuilder;
import render.ShapeBuilder;
import scene.MeshModel;
import scene.PlacedModel;
import scene.SurfaceMaterial;
import sprites.Sprite;

/**
 * Helps Renderer create stuff related to drawing the tiles
 */
public class TileModelFactory {

    /**
     * Builds a 1 by 1 tile centred on the origin, with the top at z +0.2 and the sides 0.4 deep.
     * The parent argument supplies the top material and the top argument supplies the side
     * material.
     */
    protected static MeshModel buildTileModel(
            BoardRenderer renderer, Sprite.TileType parent, Sprite.TileType top, boolean left, boolean front) {
        ShapeBuilder builder = renderer.getModelBuilder();
        // The builder is shared through the renderer, so each begin must reach end before the next
        // model starts.
        builder.begin();

        SurfaceMaterial mat = renderer.getTileSprite(parent);
        SurfaceMaterial matLeft = renderer.getTileSprite(top);

        // Build top and sides
        PartBuilder part = builder.part("top", GL20.GL_TRIANGLES, 25, mat);

        // The slide cases list the same four corners starting from a different one, turning the
        // top texture by quarter turns. SlideNorth keeps the default order.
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

            case Block:

            case Regular:

            case Weak:

            case Goal:

            case Hidden:

            case SlideNorth:

            case Switch_1:

            case Switch_2:

            default:
                // The last three values are the normal, passed as zero.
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

        return builder.end();
    }

    /**
     * This changes the shared Block model for every later use. It rotates, translates to the ball,
     * scales to the ball's size, then adds the level offset. With a depth of 1 the final z shift
     * is zero.
     */
    public static void placeMarker(Level level, BoardRenderer renderer) {
        Ball ball = level.getPlayer();
        PlacedModel mark = renderer.getFullModels().get(Sprite.TileType.Block);
        mark.transform.setRotation(
                ball.getPitch(),
                ball.getRoll(),
                ball.getYaw()
        ).translate(
                ball.getX(),
                ball.getY(),
                ball.getZ()
        );
        mark.transform.scale(
                ball.getWidth(),
                ball.getHeight(),
                ball.getDepth()
        );
        mark.transform.translate(
                level.getOffsetX(),
                level.getOffsetY(),
                ball.getDepth() - 1
        );
    }
}
