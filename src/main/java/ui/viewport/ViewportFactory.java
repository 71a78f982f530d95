/*
 * Builds orthographic cameras for a level's grid by choosing a ScreenSize preset that holds its
 * columns and rows. Calls run from forViewport to forSize, then to findPreset, and then through
 * forPreset to createCamera. createCamera turns the preset into a camera: it sets the position,
 * uses the preset's distance as the zoom, and applies three axis rotations.
 */
package ui.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class ViewportFactory {

    public static OrthographicCamera createCamera(float posX, float posY, float posZ, float rotX, float rotY, float rotZ, float distance) {
        // The viewport is always 15 by 10 world units; each preset changes how much of the scene
        // is shown only through zoom.
        OrthographicCamera camera = new OrthographicCamera(15, 10);

        camera.near = 0.1f;
        camera.far = 30;

        camera.position.set(posX, posY, posZ);
        // Each preset's distance value becomes the zoom, which scales the 15 by 10 viewport.
        camera.zoom = distance;
        // The rotations are applied in the order X, Y, Z, and changing that order changes the
        // final orientation.
        camera.rotate(Vector3.X, rotX);
        camera.rotate(Vector3.Y, rotY);
        camera.rotate(Vector3.Z, rotZ);

        return camera;
    }

    public static OrthographicCamera forSize(int horizontalSquares, int verticalSquares) {
        return forPreset(findPreset(horizontalSquares, verticalSquares));
    }

    public static OrthographicCamera forPreset(ScreenSize preset) {
        return createCamera(
                preset.posX,
                preset.posY,
                preset.posZ,
                preset.rotationX,
                preset.rotationY,
                preset.rotationZ,
                preset.distance);
    }

    public static OrthographicCamera forViewport(game.level.Level viewport) {
        return forSize(viewport.getLevelWidth(), viewport.getLevelHeight());
    }

    // picks, in declaration order, the smallest preset that still holds the given columns and rows
    private static ScreenSize findPreset(int horizontalSquares, int verticalSquares) {
        // When no preset holds the grid, for example 16 columns, the result stays Largest even
        // though it is too small.
        ScreenSize bestMatch = ScreenSize.Largest;
        for (ScreenSize size : ScreenSize.values()) {
            // A preset replaces the current best only if it is no larger on both axes and still
            // fits. For example, 10 columns and 5 rows go from Largest to Size_2, Size_3, Size_8
            // and end at Size_11 (11 by 5); Size_12 is skipped because it has only 4 rows.
            if (size.columns <= bestMatch.columns && size.rows <= bestMatch.rows &&
                    size.columns >= horizontalSquares && size.rows >= verticalSquares) {
                bestMatch = size;
            }
        }
        return bestMatch;
    }

    public enum ScreenSize {
        /**
         * The arguments are columns, rows, posX, posY, posZ and distance, and every preset listed
         * here uses the six-argument constructor.
         */
        Largest(15, 10, 9.5f, 0, 5.5f, 1.20f),

        Size_2(15, 8, 9.5f, 0, 4.96f, 1.15f),
        Size_3(15, 5, 9.2f, 0, 5.74f, 1.05f),

        Size_4(13, 10, 9.56f, 0, 5.5f, 1.11f),
        Size_5(9, 10, 9.62f, 0, 5.5f, 0.92f),
        Size_6(5, 10, 9.5f, 0, 5.8f, 0.79f),

        Size_7(13, 8, 9.5f, 0, 5.26f, 1.04f),
        Size_8(13, 5, 9.2f, 0, 5.74f, 0.94f),
        Size_9(13, 4, 9.5f, 0, 5.32f, 0.91f),

        Size_10(11, 8, 9.56f, 0, 5.74f, 0.93f),
        Size_11(11, 5, 9.2f, 0, 5.74f, 0.84f),
        Size_12(11, 4, 9.2f, 0, 5.5f, 0.83f),

        Size_13(9, 8, 9.56f, 0, 5.32f, 0.82f),
        Size_14(9, 6, 9.56f, 0, 5.32f, 0.76f),
        Size_15(9, 5, 9.26f, 0, 5.74f, 0.70f),
        Size_16(9, 4, 9.56f, 0, 5.44f, 0.68f),

        Size_17(7, 8, 9.56f, 0, 5.32f, 0.70f),
        Size_18(7, 5, 9.26f, 0, 6.04f, 0.81f),
        Size_19(7, 4, 9.56f, 0, 6.10f, 0.68f),

        Size_20(5, 8, 9.74f, 0, 6.04f, 0.78f),
        Size_21(5, 6, 9.68f, 0, 6.28f, 0.67f),
        Size_22(5, 5, 9.26f, 0, 6.34f, 0.65f);

        public final float rotationX;
        public final float rotationY;
        public final float rotationZ;
        public final float distance;
        public final float posX;
        public final float posY;
        public final float posZ;
        public final int columns;
        public final int rows;

        ScreenSize(int horizontal, int vertical, float posX, float posY, float posZ, float distance) {
            // Fills in default rotations of 60, 0 and -30 degrees about X, Y and Z.
            this(horizontal, vertical, posX, posY, posZ, distance, 60, 0, -30);
        }

        ScreenSize(int horizontal, int vertical, float posX, float posY, float posZ, float distance, float rotationX, float rotationY, float rotationZ) {
            this.columns = horizontal;
            this.rows = vertical;
            this.posX = posX;
            this.posY = posY;
            this.posZ = posZ;
            this.distance = distance;
            this.rotationX = rotationX;
            this.rotationY = rotationY;
            this.rotationZ = rotationZ;
        }
    }
}
