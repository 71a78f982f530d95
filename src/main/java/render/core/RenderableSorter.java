package render.core;

import app.math.Vector3;
import app.util.Array2;
import attributes.BlendingAttributes;
import com.badlogic.gdx.math.Matrix4;
import graphics.CameraContext;
import java.util.Comparator;
import render.RenderableInstance;

/**
 *
 * Sorts renderables by their distance from the camera. Renderables without blending
 * come first, front to back; blended renderables are placed at the end, back to front.
 */
public class RenderableSorter implements RenderPass, Comparator<RenderableInstance> {

    private CameraContext context;

    /**
     * Scratch vectors that every compare call overwrites.
     */
    private final Vector3 tmpA =  new Vector3();
    private final Vector3 tmpB =  new Vector3();

    /**
     * A zero centre uses matrix.c alone. When matrix.d() is false, the centre is added to
     * matrix.c. Only otherwise is a full multiply done.
     */
    private Vector3 transformPosition(Matrix4 matrix, Vector3 position, Vector3 out) {
        if (position.isZero()) matrix.c(out);
        else if (!matrix.d()) matrix.c(out).add(position);
        else out.set(position).mul(matrix);
        return out;
    }

    @Override
    public void render(CameraContext context, Array2<RenderableInstance> queue) {
        // compare reads the camera from this field, so it must be set before sorting.
        this.context = context;
        queue.sort(this);
    }

    @Override
    public int compare(RenderableInstance refA, RenderableInstance refB) {
        final boolean blendingA = refA.attributes.has(BlendingAttributes.BLENDING) ? ((BlendingAttributes)refA.attributes.get(BlendingAttributes.BLENDING)).blended : false;
        final boolean blendingB = refB.attributes.has(BlendingAttributes.BLENDING) ? ((BlendingAttributes)refB.attributes.get(BlendingAttributes.BLENDING)).blended : false;

        // Unblended renderables sort before blended ones.
        if (blendingA != blendingB) return blendingA ? 1 : -1;

        transformPosition(refA.transform, refA.geometry.center, tmpA);
        transformPosition(refB.transform, refB.geometry.center, tmpB);

        // Distance is scaled by 1000 and truncated, so differences under 0.001 tie. For example,
        // 1.2345 becomes 1234.
        final float dstA = (int)(1000f * context.camera.distance(tmpA));
        final float dstB = (int)(1000f * context.camera.distance(tmpB));
        final int result = (dstA < dstB ? -1 : (dstA > dstB ? 1 : 0));

        // Blended renderables reverse the order, so they run back to front.
        return blendingA ? -result : result;
    }
}
