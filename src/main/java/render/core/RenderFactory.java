package render.core;

import util.ResourceProvider;
import shading.RenderableInstance;
import shading.Shader;

public interface RenderFactory extends ResourceProvider {
    /**
     * Builds the shader used to draw the given renderable instance.
     */
    Shader createPass(RenderableInstance r);
}
