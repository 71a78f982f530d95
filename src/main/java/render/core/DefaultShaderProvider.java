/*
 * Plugs libGDX's DefaultShader into ShaderProviderBase. createPass calls createShader only when
 * neither the renderable's shader nor any cached shader can render it, and each new DefaultShader
 * is built with the one config held here.
 */
package render.core;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;

public class DefaultShaderProvider extends ShaderProviderBase {
    public final DefaultShader.Config config;

    /**
     * null is replaced by a default Config in the other constructor.
     */
    public DefaultShaderProvider() { this(null); }

    @Override
    protected Shader createShader(final Renderable instance) { return new DefaultShader(instance, config); }

    public DefaultShaderProvider(DefaultShader.Config config) {
        this.config = config == null ? new DefaultShader.Config() : config;
    }
}
