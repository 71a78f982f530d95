package render.core;

import util.Array2;
import graphics.CameraContext;
import shading.RenderableInstance;

/**
 * Draws a list of renderable instances for one camera context.
 */
public interface RenderPass {
    void render(CameraContext context, Array2<RenderableInstance> list);
}
