package render.core;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.graphics.Camera;
import java.util.Comparator;
import com.badlogic.gdx.graphics.g3d.Renderable;

/**
 *
 * Sorts renderables by their distance from the camera. Renderables without blending
 * come first, front to back; blended renderables are placed at the end, back to front.
 */
public class RenderableSorter implements RenderPass, Comparator<Renderable> {

    private Camera context;

    /**
     * Scratch vectors that every compare call overwrites.
     */
    private final Vector3 tmpA =  new Vector3();
    private final Vector3 tmpB =  new Vector3();

    /**
     * A zero centre uses matrix.getTranslation alone. When matrix.hasRotationOrScaling() is false, the centre is added to
     * matrix.getTranslation. Only otherwise is a full multiply done.
     */
    private Vector3 transformPosition(Matrix4 matrix, Vector3 position, Vector3 out) {
        if (position.isZero()) matrix.getTranslation(out);
        else if (!matrix.hasRotationOrScaling()) matrix.getTranslation(out).add(position);
        else out.set(position).mul(matrix);
        return out;
    }

    @Override
    public void render(Camera context, Array<Renderable> queue) {
        // compare reads the camera from this field, so it must be set before sorting.
        this.context = context;
        queue.sort(this);
    }

    @Override
    public int compare(Renderable refA, Renderable refB) {
        final boolean blendingA = refA.material.has(BlendingAttribute.Type) ? ((BlendingAttribute)refA.material.get(BlendingAttribute.Type)).blended : false;
        final boolean blendingB = refB.material.has(BlendingAttribute.Type) ? ((BlendingAttribute)refB.material.get(BlendingAttribute.Type)).blended : false;

        // Unblended renderables sort before blended ones.
        if (blendingA != blendingB) return blendingA ? 1 : -1;

        transformPosition(refA.worldTransform, refA.meshPart.center, tmpA);
        transformPosition(refB.worldTransform, refB.meshPart.center, tmpB);

        // Distance is scaled by 1000 and truncated, so differences under 0.001 tie. For example,
        // 1.2345 becomes 1234.
        final float dstA = (int)(1000f * context.position.dst(tmpA));
        final float dstB = (int)(1000f * context.position.dst(tmpB));
        final int result = (dstA < dstB ? -1 : (dstA > dstB ? 1 : 0));

        // Blended renderables reverse the order, so they run back to front.
        return blendingA ? -result : result;
    }
}
