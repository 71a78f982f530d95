/*
 * Draws a list of Renderables as seen from the given Camera.
 */
package render.core;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Renderable;

public interface RenderPass {
    void render(Camera context, Array<Renderable> list);
}
