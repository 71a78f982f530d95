package render.core;

import app.util.Array2;
import app.util.RenderException;
import render.RenderableInstance;
import render.Shader;

/**
 *
 * Basic rendering factory responsible for generating a pass or previously
 * registered shader programs capable of processing an incoming renderable.
 *
 * @see RenderFactory
 */

public abstract class ShaderProviderBase implements RenderFactory {

    protected Array2<Shader> shaders = new Array2<Shader>();

    @Override
    public Shader createPass(final RenderableInstance instance) {

        Shader cached = instance.shader;

        if(cached != null && cached.canRender(instance))
            return cached;

        for(final Shader shader : shaders)
            if(shader.canRender(instance))
                return shader;

        // A new shader is initialised and kept only if it can render this instance. Otherwise a
        // RenderException is thrown.
        cached = createShader(instance);

        if(cached.canRender(instance)) {
            cached.init();
            shaders.add(cached);
            return cached;
        } else throw new RenderException("unable to provide a shader for this renderable");
    }
    @Override
    public void dispose() {
        // The list is cleared after disposing, so no shader is disposed twice on a later call.
        for(final Shader shader : shaders)
            shader.dispose();
        shaders.clear();
    }

    protected abstract Shader createShader(final RenderableInstance instance);
}
