/*
 * Checks three render.core pieces on real libGDX renderables: the order RenderableSorter produces,
 * how DefaultShaderProvider reuses or creates shaders, and texture lookup through
 * AssetLoader.ManagerAssetLoader. at() builds a renderable at a given z with the given material
 * attributes, and stub() builds a BaseShader whose canRender answer is fixed. Tests that need GL
 * install RecordingGl first, so meshes and textures can be made without a display.
 */
package render.core;

import static org.junit.Assert.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.BaseShader;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import org.junit.Test;

public class RenderingTest {

    private static Renderable at(float z, Attribute... attributes) {
        Renderable r = new Renderable();
        r.material = new Material(attributes);
        r.worldTransform.setToTranslation(0, 0, z);
        return r;
    }

    @Test
    public void sorterPutsOpaqueFrontToBackThenBlendedBackToFront() {
        // BlendingAttribute(false, 1f) has blending off, so off is sorted with the opaque
        // renderables.
        Renderable near = at(1), far = at(5), off = at(3, new BlendingAttribute(false, 1f));
        Renderable glassNear = at(2, new BlendingAttribute()), glassFar = at(6, new BlendingAttribute());
        // The sort distance uses the mesh part centre moved by the world transform: centred sits
        // at z 4 and scaled at 2.25 × 2 = 4.5, both between off (3) and far (5).
        Renderable centred = at(0), scaled = at(0);
        centred.meshPart.center.set(0, 0, 4);
        // setToScaling replaces the translation that at() set, so only the scale moves scaled's
        // centre.
        scaled.worldTransform.setToScaling(2, 2, 2);
        scaled.meshPart.center.set(0, 0, 2.25f);
        Array<Renderable> queue = Array.with(glassNear, far, scaled, off, glassFar, centred, near);
        // OrthographicCamera starts at the origin, so each distance is just the z value. Opaque
        // renderables come out nearest first (1, 3, 4, 4.5, 5), then blended ones farthest first
        // (6, 2).
        new RenderableSorter().render(new OrthographicCamera(), queue);
        assertArrayEquals(new Object[] {near, off, centred, scaled, far, glassFar, glassNear}, queue.toArray());
    }

    private static Shader stub(boolean canRender) {
        return new BaseShader() {
            @Override public void init() { }
            @Override public int compareTo(Shader other) { return 0; }
            @Override public boolean canRender(Renderable instance) { return canRender; }
        };
    }

    @Test
    public void providerReusesOrCreatesAShaderAndFailsWhenNoneCanRender() {
        RecordingGl.install();
        // A three-vertex mesh with positions only, shared by every renderable here, so only the
        // material and own shader decide what the provider does.
        Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, true, 3, 0, VertexAttribute.Position());
        Renderable a = at(0), b = at(0), red = at(0, ColorAttribute.createDiffuse(Color.RED));
        a.meshPart.mesh = b.meshPart.mesh = red.meshPart.mesh = mesh;

        DefaultShaderProvider provider = new DefaultShaderProvider();
        Shader shader = provider.createPass(a);
        assertTrue(shader instanceof DefaultShader);
        // b has the same mesh and an equally empty material, so the cached shader is expected
        // back.
        assertSame(shader, provider.createPass(b));
        // A diffuse colour changes the material, so a different shader is expected.
        assertNotSame(shader, provider.createPass(red));
        Shader own = stub(true);
        // A renderable's own shader is used when it can render that renderable.
        b.shader = own;
        assertSame(own, provider.createPass(b));

        ShaderProviderBase none = new ShaderProviderBase() {
            @Override protected Shader createShader(Renderable instance) { return stub(false); }
        };
        // Neither a's own shader nor the one createShader builds can render a, so createPass is
        // expected to throw rather than return a shader that cannot draw it.
        a.shader = stub(false);
        assertThrows(GdxRuntimeException.class, () -> none.createPass(a));
    }

    @Test
    public void assetLoaderGetsTextureByName() {
        RecordingGl.install();
        // GLOnlyTextureData lets the texture be built against the recording GL without an image
        // file.
        Texture tiles = new Texture(new GLOnlyTextureData(1, 1, 0, GL20.GL_RGBA, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE));
        // The subclass's initializer registers the texture under its name with addAsset, with no
        // loading step.
        AssetManager manager = new AssetManager() {{ addAsset("tiles.png", Texture.class, tiles); }};
        assertSame(tiles, new AssetLoader.ManagerAssetLoader(manager).load("tiles.png"));
    }
}
