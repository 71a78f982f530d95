package render.core;

import render.RenderableInstance;
import render.Shader;
import shading.DefaultShader;

public class DefaultShaderProvider extends ShaderProviderBase {
    public final DefaultShader.ShaderConfig config;

    /**
     * null is replaced by a default ShaderConfig in the other constructor.
     */
    public DefaultShaderProvider() { this(null); }

    /**
     * Every created shader shares this provider's config object.
     */
    @Override
    protected Shader createShader(final RenderableInstance instance) { return new DefaultShader(instance, config); }

    public DefaultShaderProvider(DefaultShader.ShaderConfig config) {
        this.config = config == null ? new DefaultShader.ShaderConfig() : config;
    }
}
