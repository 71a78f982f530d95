/*
 * Bundles a GLTexture with two wrap and two filter settings into a mutable key for sorting and
 * hashing. Fields are public and reassigned by set and copyFrom, so a key must not change while
 * held in a sorted or hashed collection.
 */
package render.core;

import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.GLTexture;

/**
 * Orders by texture glTarget, then handle, then the wraps and filters by getGLEnum(). Keys sharing a texture
 * therefore sort next to each other.
 */
public class SortKey<T extends GLTexture> implements Comparable<SortKey<T>> {
    public TextureWrap bindingA;
    public TextureWrap bindingB;
    public TextureFilter stateA;
    public TextureFilter stateB;

    /**
     * May be null; compareTo and hashCode then use 0 for both target and handle.
     */
    public T renderable = null;

    @Override
    public int compareTo(SortKey<T> other) {
        if (other == this) return 0;

        int texA = this.renderable == null ? 0 : this.renderable.glTarget;
        int texB = other.renderable == null ? 0 : other.renderable.glTarget;

        if (texA != texB) return texA - texB;

        int layerA = this.renderable == null ? 0 : this.renderable.getTextureObjectHandle();
        int layerB = other.renderable == null ? 0 : other.renderable.getTextureObjectHandle();

        // Int differences give the order, e.g. handles 5 and 9 yield -4, so handle 5 sorts first.
        if (layerA != layerB) return layerA - layerB;

        // Same references fall through; otherwise a null setting counts as 0, so it sorts ahead of
        // any set one with a positive GL enum.
        if (bindingA != other.bindingA) {
            return (bindingA == null ? 0 : bindingA.getGLEnum()) -
                    (other.bindingA == null ? 0 : other.bindingA.getGLEnum());
        }

        if (bindingB != other.bindingB) {
            return (bindingB == null ? 0 : bindingB.getGLEnum()) -
                    (other.bindingB == null ? 0 : other.bindingB.getGLEnum());
        }

        if (stateA != other.stateA) {
            return (stateA == null ? 0 : stateA.getGLEnum()) -
                    (other.stateA == null ? 0 : other.stateA.getGLEnum());
        }

        if (stateB != other.stateB) {
            return (stateB == null ? 0 : stateB.getGLEnum()) -
                    (other.stateB == null ? 0 : other.stateB.getGLEnum());
        }

        // Zero can also come from distinct texture objects sharing target and handle.
        return 0;
    }

    public <V extends T> void copyFrom(SortKey<V> other) {
        // References are copied, so both keys then point at the same texture object.
        this.renderable = other.renderable;
        this.bindingA = other.bindingA;
        this.bindingB = other.bindingB;
        this.stateA = other.stateA;
        this.stateB = other.stateB;
    }

    public void set(T renderable, TextureWrap bindingA, TextureWrap bindingB, TextureFilter stateA, TextureFilter stateB) {
        this.renderable = renderable;
        this.bindingA = bindingA;
        this.bindingB = bindingB;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * All fields stay null; such keys compare as 0 with each other and hash to 0.
     */
    public SortKey() {
    }

    /**
     * Fields compare by identity here, while compareTo compares targets, handles and GL enums, so compareTo
     * returning 0 does not imply equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof SortKey)) return false;

        SortKey other = (SortKey)o;
        return other.renderable == this.renderable &&
                other.bindingA == this.bindingA &&
                other.bindingB == this.bindingB &&
                other.stateA == this.stateA &&
                other.stateB == this.stateB;
    }

    public SortKey(T renderable) {
        // Wraps and filters stay null, so they count as 0 in ordering and hashing.
        this(renderable, null, null, null, null);
    }

    public SortKey(T renderable, TextureWrap bindingA, TextureWrap bindingB, TextureFilter stateA, TextureFilter stateB) {
        set(renderable, bindingA, bindingB, stateA, stateB);
    }

    @Override
    public int hashCode() {
        int r = this.renderable == null ? 0 : this.renderable.glTarget;
        int l = this.renderable == null ? 0 : this.renderable.getTextureObjectHandle();

        // Mixes fields in base 811 inside a long; e.g. target 1 and handle 2 give 813 before the
        // settings are folded in. Equal keys share renderable and enums, so they hash alike.
        long tid = r * 811L + l;

        tid = tid * 811L + (bindingA == null ? 0 : bindingA.getGLEnum());
        tid = tid * 811L + (bindingB == null ? 0 : bindingB.getGLEnum());
        tid = tid * 811L + (stateA == null ? 0 : stateA.getGLEnum());
        tid = tid * 811L + (stateB == null ? 0 : stateB.getGLEnum());

        // XORs the upper 32 bits, sign-extended by >>, into the lower ones before narrowing to
        // int.
        return (int)(tid ^ (tid >> 32));
    }
}
