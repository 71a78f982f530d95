/*
 * Holds what one draw of a model part needs: a Renderable, its Material, an enabled flag and
 * optional bone data. copy gives an independent Renderable but shares the same Material, and it
 * rebuilds the bone array to match the bone map's size. apply writes this state into a libGDX
 * Renderable's material, meshPart and bones.
 */
package scene.model;

import com.badlogic.gdx.math.Matrix4;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.utils.ArrayMap;

public class RenderState {
    public Renderable renderable;

    public Material material;

    public boolean enabled = true;

    public ArrayMap<Node, Matrix4> boneMap;

    public Matrix4[] boneTransforms;

    public RenderState() {
    }

    public RenderState(Renderable renderable, Material material) {
        this.renderable = renderable;
        this.material = material;
    }

    public RenderState copy() {
        // Starting from an empty state means the copyFrom branch creates a new bone map and array
        // whenever the source has bones.
        return new RenderState().copyFrom(this);
    }

    protected RenderState copyFrom(RenderState renderState) {
        this.renderable = new Renderable(renderState.renderable);
        this.material = renderState.material;
        this.enabled = renderState.enabled;
        if (renderState.boneMap != null) {
            if (this.boneMap == null) {
                // Creates an ordered map sized to the source, with typed backing arrays for Node
                // keys and Matrix4 values.
                this.boneMap = new ArrayMap<>(true, renderState.boneMap.size, Node.class, Matrix4.class);
            } else {
                this.boneMap.clear();
            }
            // Entries are copied by reference, so both states point at the same Node and Matrix4
            // objects.
            this.boneMap.putAll(renderState.boneMap);
            // The array is replaced only when its length differs from boneMap.size. Its matrices are
            // not copied from the source; only null slots get a new Matrix4.
            if (this.boneTransforms == null || this.boneTransforms.length != this.boneMap.size) {
                this.boneTransforms = new Matrix4[this.boneMap.size];
            }
            for (int i = 0; i < this.boneTransforms.length; i++) {
                if (this.boneTransforms[i] == null) {
                    this.boneTransforms[i] = new Matrix4();
                }
            }
        } else {
            // A source without bones clears both fields, so apply later sets target.bones to null.
            this.boneMap = null;
            this.boneTransforms = null;
        }
        return this;
    }

    public com.badlogic.gdx.graphics.g3d.Renderable apply(com.badlogic.gdx.graphics.g3d.Renderable target) {
        target.material = material;
        // The column, row and slot values go to MeshPart.set as its offset, size and primitive
        // type arguments.
        target.meshPart.set(renderable.name, renderable.source, renderable.column, renderable.row, renderable.slot);
        target.meshPart.center.set(renderable.position);
        target.meshPart.halfExtents.set(renderable.bounds);
        // The extent is -1 until Renderable.update has run.
        target.meshPart.radius = renderable.extent;
        // The array is shared, not copied, so later writes to boneTransforms show in the target.
        target.bones = boneTransforms;
        return target;
    }
}
