/*
 * Checks GlStateCache, TextureBinder and SortKey against RecordingGl, which records every GL call
 * as text. The cache test applies one state twice and expects the second pass to issue nothing. It
 * then checks how polygon offsets behave when the depth test goes off and on, and what restore()
 * turns off. The binder test reads back the units two binder types choose for the same five
 * requests. The sort-key test checks equality, hashing and ordering.
 */
package render.core;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.Arrays;
import org.junit.Test;
import render.core.RecordingGl.Tex;

public class GlStateTest {

    private static void apply(GlStateCache cache) {
        // In the expected call strings, the GL constants appear as numbers: 3042 is GL_BLEND, 770
        // and 771 the two blend factors, 2929 GL_DEPTH_TEST, 1029 GL_BACK, 2884 GL_CULL_FACE and
        // 33984 GL_TEXTURE0.
        cache.setBlend(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        cache.setDepth(GL20.GL_LESS, 1f, 2f);
        cache.setCullFace(GL20.GL_BACK);
        cache.setDepthMask(false);
    }

    @Test
    public void cacheSkipsRepeatedStateAndRestoresWhatIsOn() {
        RecordingGl gl = RecordingGl.install();
        // With arguments (3, 2), the binder test gets only units 3 and 4, so the second and third
        // arguments act as first unit and count; here (0, 2) is used.
        GlStateCache cache = new GlStateCache(new TextureBinder(0, 0, 2));
        // reset sends a full known state; clearing the log afterwards leaves only what apply
        // issues.
        cache.reset();
        gl.calls.clear();
        apply(cache);
        // containsAll ignores order, so only the presence of each call is checked here.
        assertTrue(gl.calls.containsAll(Arrays.asList("glEnable[3042]", "glBlendFunc[770, 771]",
                "glEnable[2929]", "glPolygonOffset[1.0, 2.0]", "glCullFace[1029]", "glDepthMask[false]")));
        // The second apply sets identical values, so it must add no GL call at all.
        int issued = gl.calls.size();
        apply(cache);
        assertEquals(issued, gl.calls.size());

        // offsets asked for while the depth test is off are resent when it comes back on
        gl.calls.clear();
        // A depth function of 0 turns the test off; only the disable is sent, and the new 5/5
        // offsets are not.
        cache.setDepth(0, 5f, 5f);
        assertEquals(Arrays.asList("glDisable[2929]"), gl.calls);
        cache.setDepth(GL20.GL_LESS, 1f, 2f);
        assertTrue(gl.calls.contains("glPolygonOffset[1.0, 2.0]"));

        gl.calls.clear();
        // restore turns off what apply turned on, puts the depth mask back to true and ends by
        // selecting texture unit 0, checked in exactly this order.
        cache.restore();
        assertEquals(Arrays.asList("glDisable[2929]", "glDepthMask[true]", "glDisable[3042]", "glDisable[2884]",
                "glActiveTexture[33984]"), gl.calls);
    }

    /**
     * Binds each texture in turn through one fresh binder of the given type, with applyDefaults
     * run before any indexOf, and returns the unit chosen for each.
     */
    private static int[] bind(int type, Tex... textures) {
        TextureBinder binder = new TextureBinder(type, 3, 2);
        binder.applyDefaults();
        int[] units = new int[textures.length];
        for (int i = 0; i < textures.length; i++)
            units[i] = binder.indexOf(new SortKey<>(textures[i], TextureWrap.Repeat, TextureWrap.Repeat,
                    TextureFilter.Linear, TextureFilter.Linear));
        return units;
    }

    @Test
    public void binderPlacesRoundRobinOrLeastRecentlyUsed() {
        RecordingGl.install();
        Tex a = new Tex(GL20.GL_TEXTURE_2D, 1), b = new Tex(GL20.GL_TEXTURE_2D, 2), c = new Tex(GL20.GL_TEXTURE_2D, 3);
        // Type 0 is round robin. a goes to 4 and b to 3; a again stays on 4 with no rebind. c
        // takes 4, since the cycle has moved on, and a then goes to 3, so a was bound to 4 and
        // then 3.
        assertArrayEquals(new int[] {4, 3, 4, 4, 3}, bind(0, a, b, a, c, a));
        assertEquals(Arrays.asList(4, 3), a.units);

        // Cleared so only the second run's bindings are counted.
        a.units.clear();
        // Type 1 is least recently used. a goes to 3 and b to 4; a reuses 3. c takes 4, because b
        // was used longer ago than a, and a stays on 3, so a is bound only once.
        assertArrayEquals(new int[] {3, 4, 3, 4, 3}, bind(1, a, b, a, c, a));
        assertEquals(Arrays.asList(3), a.units);

        // 10 + 7 = 17 runs past the 16 units RecordingGl reports, and the constructor is expected
        // to throw.
        assertThrows(GdxRuntimeException.class, () -> new TextureBinder(0, 10, 7));
    }

    @Test
    public void sortKeyOrdersByTargetHandleThenWrapsAndFilters() {
        RecordingGl.install();
        Tex t = new Tex(GL20.GL_TEXTURE_2D, 5);
        SortKey<Tex> key = new SortKey<>(t, TextureWrap.Repeat, TextureWrap.Repeat, TextureFilter.Linear, TextureFilter.Linear);
        SortKey<Tex> same = new SortKey<>(t, TextureWrap.Repeat, TextureWrap.Repeat, TextureFilter.Linear, TextureFilter.Linear);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertEquals(0, key.compareTo(same));

        // Same target, higher handle: sorts after.
        assertTrue(key.compareTo(new SortKey<>(new Tex(GL20.GL_TEXTURE_2D, 6))) < 0);
        // Target counts before handle: a cube map with handle 1 still sorts after the 2D texture
        // with handle 5.
        assertTrue(new SortKey<>(new Tex(GL20.GL_TEXTURE_CUBE_MAP, 1)).compareTo(key) > 0);

        SortKey<Tex> nearest = new SortKey<>(t, TextureWrap.Repeat, TextureWrap.Repeat, TextureFilter.Linear, TextureFilter.Nearest);
        // With target, handle and wraps equal, Nearest as the last filter argument sorts before
        // Linear.
        assertTrue(key.compareTo(nearest) > 0);
        assertNotEquals(key, nearest);
        // The filters also feed the hash, so keys that differ only in a filter hash differently
        // here.
        assertNotEquals(key.hashCode(), nearest.hashCode());
        SortKey<Tex> clamp = new SortKey<>(t, TextureWrap.ClampToEdge, TextureWrap.Repeat, TextureFilter.Linear, TextureFilter.Nearest);
        // clamp has the Nearest filter that alone would sort it first, yet it sorts after key, so
        // wraps are compared before filters.
        assertTrue(key.compareTo(clamp) < 0);
    }
}
