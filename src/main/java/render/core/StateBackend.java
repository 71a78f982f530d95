/*
 * State hooks GlStateCache calls from reset and restore, plus key indexing.
 */
package render.core;

public interface StateBackend {
    int indexOf(SortKey k);
    void restore();
    void applyDefaults();
}
