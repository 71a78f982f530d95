package render.core;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;

/**
 *
 * Basic rendering factory responsible for generating a pass or previously
 * registered shader programs capable of processing an incoming renderable.
 *
 * @see RenderFactory
 */

public abstract class ShaderProviderBase implements RenderFactory {

    protected Array<Shader> shaders = new Array<Shader>();

    @Override
    public Shader createPass(final Renderable instance) {

        Shader cached = instance.shader;

        if(cached != null && cached.canRender(instance))
            return cached;

        for(final Shader shader : shaders)
            if(shader.canRender(instance))
                return shader;

        // A new shader is initialised and kept only if it can render this instance. Otherwise a
        // GdxRuntimeException is thrown.
        cached = createShader(instance);

        if(cached.canRender(instance)) {
            cached.init();
            shaders.add(cached);
            return cached;
        } else throw new GdxRuntimeException("unable to provide a shader for this renderable");
    }
    @Override
    public void dispose() {
        // The list is cleared after disposing, so no shader is disposed twice on a later call.
        for(final Shader shader : shaders)
            shader.dispose();
        shaders.clear();
    }

    protected abstract Shader createShader(final Renderable instance);
}
