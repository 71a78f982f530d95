/*
 * Shadows GL blend, depth test, depth mask, polygon offset and face culling so setters issue GL
 * calls only when a value differs from the cached one. reset pushes a fixed baseline to GL and the
 * cache; restore switches off features the cache records as active. Both then hand over to the
 * StateBackend. The cache matches GL only while these states are changed through this object.
 */
package render.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class GlStateCache {

    private boolean blendEnabled;
    private int blendSrc;
    private int blendDst;

    private int depthFunc;
    private float offsetFactor;
    private float offsetUnits;
    private boolean depthMask;

    private int cullFace;

    public final StateBackend backend;

    public GlStateCache(StateBackend backend) {
        this.backend = backend;
    }

    public void reset() {
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        // Depth function 0 stands for depth testing off; setDepth treats any nonzero value as on.
        depthFunc = 0;
        Gdx.gl.glDepthMask(true);
        depthMask = true;
        Gdx.gl.glDisable(GL20.GL_BLEND);
        blendEnabled = false;
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        blendDst = 0;
        blendSrc = 0;
        // Culling value 0 marks culling off, matching the fallback branch of setCullFace.
        cullFace = 0;

        backend.applyDefaults();
    }

    public void restore() {
        if (depthFunc != 0) Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        if (!depthMask) Gdx.gl.glDepthMask(true);
        if (blendEnabled) Gdx.gl.glDisable(GL20.GL_BLEND);
        if (cullFace > 0) Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        backend.restore();
    }

    public void setBlend(boolean enabled, int src, int dst) {
        if (enabled != blendEnabled) {
            blendEnabled = enabled;
            if (enabled) Gdx.gl.glEnable(GL20.GL_BLEND);
            else Gdx.gl.glDisable(GL20.GL_BLEND);
        }
        // Factors are sent only while blending is on; a disabled call keeps the cached pair, so
        // re-enabling with that same pair skips glBlendFunc.
        if (enabled && (blendSrc != src || blendDst != dst)) {
            Gdx.gl.glBlendFunc(src, dst);
            blendSrc = src;
            blendDst = dst;
        }
    }

    public void setCullFace(int cullFace) {
        if (cullFace != this.cullFace) {
            this.cullFace = cullFace;
            // GL_FRONT, GL_BACK, GL_FRONT_AND_BACK
            if (cullFace == GL20.GL_FRONT || cullFace == GL20.GL_BACK || cullFace == GL20.GL_FRONT_AND_BACK) {
                Gdx.gl.glEnable(GL20.GL_CULL_FACE);
                Gdx.gl.glCullFace(cullFace);
            } else {
                Gdx.gl.glDisable(GL20.GL_CULL_FACE);
            }
        }
    }

    public void setDepthMask(boolean depthMask) {
        if (this.depthMask != depthMask) {
            Gdx.gl.glDepthMask(this.depthMask = depthMask);
        }
    }

    public void setDepth(int depthFunc, float offsetFactor, float offsetUnits) {
        boolean wasEnabled = this.depthFunc != 0;
        boolean enable = depthFunc != 0;

        if (this.depthFunc != depthFunc) {
            this.depthFunc = depthFunc;
            if (enable) {
                Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
                Gdx.gl.glDepthFunc(depthFunc);
            }
            else
                Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        }

        // After the block above this.depthFunc already equals depthFunc, so the next glDepthFunc
        // fires only when the test was off before; offsets are sent then or when either offset
        // changes.
        if (enable) {
            if (!wasEnabled || this.depthFunc != depthFunc) Gdx.gl.glDepthFunc(this.depthFunc = depthFunc);
            if (!wasEnabled || this.offsetFactor != offsetFactor || this.offsetUnits != offsetUnits)
                Gdx.gl.glPolygonOffset(this.offsetFactor = offsetFactor, this.offsetUnits = offsetUnits);
        }
    }
}
