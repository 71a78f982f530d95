package scene.model;

import com.badlogic.gdx.math.Matrix4;

import w.h_2;

public class RenderState {
    public Renderable renderable;

    public w.c_2 material;

    public boolean enabled = true;

    public p0.c_2<Bone, Matrix4> boneMap;

    public Matrix4[] boneTransforms;

    public RenderState() {
    }

    public RenderState(Renderable renderable, w.c_2 material) {
        this.renderable = renderable;
        this.material = material;
    }

    public RenderState copy() {
        return new RenderState().copyFrom(this);
    }

    protected RenderState copyFrom(RenderState renderState) {
        // The renderable is copied into a new object, while material stays shared by reference.
        this.renderable = new Renderable(renderState.renderable);
        this.material = renderState.material;
        this.enabled = renderState.enabled;
        if (renderState.boneMap != null) {
            if (this.boneMap == null) {
                this.boneMap = new p0.c_2<>(true, renderState.boneMap.c, Bone.class, Matrix4.class);
            } else {
                this.boneMap.clear();
            }
            this.boneMap.h(renderState.boneMap);
            // The array is replaced only when its length differs from boneMap.c. Its matrices are
            // not copied from the source; only null slots get a new Matrix4.
            if (this.boneTransforms == null || this.boneTransforms.length != this.boneMap.c) {
                this.boneTransforms = new Matrix4[this.boneMap.c];
            }
            for (int i = 0; i < this.boneTransforms.length; i++) {
                if (this.boneTransforms[i] == null) {
                    this.boneTransforms[i] = new Matrix4();
                }
            }
        } else {
            // Without a bone map the transforms are dropped too, keeping both null together.
            this.boneMap = null;
            this.boneTransforms = null;
        }
        return this;
    }

    /**
     * Writes into target and returns it. The boneTransforms array is handed over as is, not
     * copied.
     */
    public h_2 apply(h_2 target) {
        target.c = material;
        target.b.c(renderable);
        target.d = boneTransforms;
        return target;
    }
}
