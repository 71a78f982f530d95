/*
 * Checks scene.model's Renderable, which takes its bounds from the vertices it covers, and
 * RenderState, which pairs such a renderable with a material and a bone map. A RenderState can be
 * copied and applied onto a libGDX g3d Renderable. part() builds a three-vertex mesh and a
 * renderable named "part" over it, with offset 1, size 2 and triangles. The tests call update()
 * before reading the bounds.
 */
package scene.model;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.Test;

public class SceneModelTest {

    private static Renderable part() {
        // Mesh buffers need the libGDX natives, so they are loaded before the mesh is made.
        GdxNativesLoader.load();
        Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, true, 3, 0, VertexAttribute.Position());
        // Vertices (9,9,9), (2,0,0) and (4,4,4); with offset 1 and size 2, only the last two are
        // covered.
        mesh.setVertices(new float[] {9, 9, 9, 2, 0, 0, 4, 4, 4});
        return new Renderable().set("part", mesh, 1, 2, GL20.GL_TRIANGLES);
    }

    @Test
    public void renderableBoundsFromItsMeshCopyAndEquality() {
        Renderable part = part();
        part.update();
        // From (2,0,0) and (4,4,4): centre (3,2,2), half extents (1,2,2) and radius √(1+4+4) = 3;
        // the vertex at (9,9,9) plays no part.
        assertEquals(new Vector3(3, 2, 2), part.position);
        assertEquals(new Vector3(1, 2, 2), part.bounds);
        assertEquals(3f, part.extent, 1e-6f);

        // The copy constructor is expected to give fresh vectors holding equal values.
        Renderable copy = new Renderable(part);
        assertNotSame(part.bounds, copy.bounds);
        assertEquals(part.bounds, copy.bounds);
        assertEquals(3f, copy.extent, 0f);
        // Equality is expected to ignore the name but not the row.
        copy.name = "other";
        assertEquals(part, copy);
        copy.row = 1;
        assertNotEquals(part, copy);
    }

    @Test
    public void renderStateCopiesAndAppliesOntoARenderable() {
        Material material = new Material();
        RenderState state = new RenderState(part(), material);
        Node bone = new Node();
        state.boneMap = new ArrayMap<>();
        state.boneMap.put(bone, new Matrix4());

        state.renderable.update();
        // copy() is expected to copy the renderable and the bone map deeply but share the
        // material, sizing boneTransforms from the map: one bone gives one matrix.
        RenderState copy = state.copy();
        assertNotSame(state.renderable, copy.renderable);
        assertEquals(state.renderable, copy.renderable);
        assertSame(material, copy.material);
        assertNotSame(state.boneMap, copy.boneMap);
        assertSame(bone, copy.boneMap.getKeyAt(0));
        assertEquals(1, copy.boneTransforms.length);
        assertNotNull(copy.boneTransforms[0]);

        // apply is expected to fill the g3d renderable from the state: the same material, the
        // renderable's source mesh, the id, offset, size and primitive given to set, centre, half
        // extents and radius from the bounds, and the copy's boneTransforms array itself.
        com.badlogic.gdx.graphics.g3d.Renderable out = copy.apply(new com.badlogic.gdx.graphics.g3d.Renderable());
        assertSame(material, out.material);
        assertSame(state.renderable.source, out.meshPart.mesh);
        assertEquals("part", out.meshPart.id);
        assertEquals(1, out.meshPart.offset);
        assertEquals(2, out.meshPart.size);
        assertEquals(GL20.GL_TRIANGLES, out.meshPart.primitiveType);
        assertEquals(new Vector3(3, 2, 2), out.meshPart.center);
        assertEquals(new Vector3(1, 2, 2), out.meshPart.halfExtents);
        assertEquals(3f, out.meshPart.radius, 1e-6f);
        assertSame(copy.boneTransforms, out.bones);
    }
}
