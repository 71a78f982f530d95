/*
 * Maps GL textures onto the units from offset to offset + count - 1. indexOf dispatches to the
 * round robin or least recently used helper, which binds a texture that is not yet held. The
 * shared flag bound tells bindTexture whether the texture was already resident. applyDefaults must
 * run before least recently used binding, because until then every order entry is 0.
 */
package render.core;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.graphics.GLTexture;
import java.nio.IntBuffer;
import com.badlogic.gdx.Gdx;

/**
 *
 * Binds {@link GLTexture} instances to a limited range of texture units,
 * reusing a unit that already holds the texture either round robin or
 * least recently used.
 *
 */

public final class TextureBinder implements StateBackend {

    private final SortKey unused = new SortKey();

    private final int offset;
    private final int count;
    /**
     * Slot i holds the texture currently bound to unit offset + i.
     */
    private final GLTexture[] textures;
    private final int textureUnits;

    private int bindCount = 0;
    private int reuseCount = 0;
    private int nextIndex = 0;
    /**
     * Slot indices in recency order; ids[0] is the most recently used slot.
     */
    private int[] ids;

    private boolean bound;

    public TextureBinder(int textureUnits, int offset) { this(textureUnits, offset, -1); }

    public TextureBinder(int type, int offset, int count) {
        // A negative count takes every unit from offset up to the limit. With a limit of 16 and
        // offset 2, count becomes 14.
        int max = Math.min(getMaxTextureUnits(), 32);
        if (count < 0) count = (max - offset);
        if (offset < 0 || count < 0 || (offset + count) > max) throw new GdxRuntimeException("Illegal arguments");
        // The first argument selects the mode: 0 for round robin, 1 for least recently used. Any
        // other value makes bindTexture return -1.
        this.textureUnits = type;
        this.offset = offset;
        this.count = count;
        textures = new GLTexture[count];
        // type 1 (least recently used) keeps an order of the units
        ids = (type == 1 ? new int[count] : null);
    }

    private final int bindTexture(SortKey key, boolean rebind) {
        final GLTexture texture = key.renderable;
        int idx;
        bound = false;

        switch(textureUnits) {
            case 0: { // round robin
                idx = offset + bindRoundRobin(texture);
                break;
            }
            case 1: { // least recently used
                idx = offset + bindLeastRecent(texture);
                break;
            }
            default: return -1;
        }

        // A newly placed texture was already bound by the helper. A resident one is either rebound
        // or only has its unit made active.
        if (bound) {
            bindCount++;
            if (rebind) texture.bind(idx);
            else Gdx.gl
                    .glActiveTexture(33984 + idx); // GL_TEXTURE0
        } else reuseCount++;

        // Filter and wrap are applied on every call, whether the texture was reused or newly
        // bound.
        texture.setFilter(key.stateA, key.stateB);
        texture.setWrap(key.bindingA, key.bindingB);

        return idx;
    }

    private final int bindLeastRecent(GLTexture texture) {
        int result = 0;
        int idx, off;

        // Walks the slots from most to least recent and stops at the texture itself or at the
        // first empty slot.
        for (idx = 0; idx < count; ++idx) {
            result = ids[idx];
            if (textures[result] == texture) {
                bound = true;
                break;
            } else if (textures[result] == null) break;
        }

        // When nothing matched and no slot is free, the least recent slot is evicted.
        if (idx >= count) idx = count - 1;
        off = ids[idx];

        // Moves the chosen slot to the front. With ids [2,0,1] and a match at position 2, ids
        // becomes [1,2,0].
        for (int i=idx; i>0; --i) ids[i] = ids[i-1];
        ids[0] = off;

        if (!bound) {
            textures[off] = texture;
            texture.bind(offset + off);
        }

        return off;
    }

    private final int bindRoundRobin(GLTexture texture) {
        for (int i=0; i<count; ++i) {
            int idx = (nextIndex + i) % count;
            if (textures[idx] == texture) {
                bound = true;
                return idx;
            }
        }
        // nextIndex advances before the store. With count 3 and nextIndex 0, new textures fill
        // slots 1, 2 and then 0.
        nextIndex = (nextIndex + 1) % count;
        textures[nextIndex] = texture;
        texture.bind(offset + nextIndex);
        return nextIndex;
    }

    private static int getMaxTextureUnits() {
        final IntBuffer buffer = BufferUtils.newIntBuffer(16);
        Gdx.gl
                .glGetIntegerv(34930, buffer); // GL_MAX_TEXTURE_IMAGE_UNITS
        // Only the first value of the query is used.
        return buffer.get(0);
    }

    @Override
    public final int indexOf(SortKey sortKey) { return bindTexture(sortKey, false); }

    @Override
    public void restore() { Gdx.gl
            .glActiveTexture(33984); } // GL_TEXTURE0

    @Override
    public void applyDefaults() {
        // Empties every slot and resets the order to 0..count-1, so the next binds start from a
        // clean state.
        for (int i=0; i<count; i++) {
            textures[i] = null;
            if (ids != null) ids[i] = i;
        }
    }
}
