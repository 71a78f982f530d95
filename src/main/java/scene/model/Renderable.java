package scene.model;

import com.badlogic.gdx.math.Vector3;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.math.collision.BoundingBox;

/**
 * Wrapper for a model source
 */
public class Renderable {

    // scratch object filled by the source in update()
    private static final BoundingBox scratch = new BoundingBox();

    /**
     * The name
     */
    public String name;

    /**
     * The source to render
     */
    public Mesh source;

    /**
     * Column and row handed to the source when drawing and updating.
     */
    public int column, row;

    /**
     * The slot handed to the source when drawing
     */
    public int slot;

    /**
     * The position of the part
     */
    public final Vector3 position = new Vector3();

    /**
     * Half the bounds of the part
     */
    public final Vector3 bounds = new Vector3();

    /**
     * The length of {@link #bounds}, -1 until {@link #update()} has run.
     */
    public float extent = -1.0f;

    public Renderable() {
    }

    public Renderable(Renderable renderable) {
        this.copyFrom(renderable);
    }

    /**
     * Compares source by reference plus slot, column and row; name, position, bounds and extent
     * are ignored.
     */
    public boolean sameAs(Renderable other) {
        return (other == this)
                || (other != null
                && other.source == source
                && other.slot == slot
                && other.column == column
                && other.row == row);
    }

    public void draw(ShaderProgram batcher, boolean transform) {
        source.render(batcher, slot, column, row, transform);
    }

    /**
     * position and bounds are final, so they are filled through set instead of being reassigned.
     */
    public Renderable copyFrom(Renderable renderable) {
        this.name = renderable.name;
        this.source = renderable.source;
        this.column = renderable.column;
        this.row = renderable.row;
        this.slot = renderable.slot;
        this.position.set(renderable.position);
        this.bounds.set(renderable.bounds);
        this.extent = renderable.extent;
        return this;
    }

    /**
     * Zeroes position and bounds and sets extent back to -1, marking update() as not yet run.
     */
    public Renderable set(String name, Mesh source, int column, int row, int slot) {
        this.name = name;
        this.source = source;
        this.column = column;
        this.row = row;
        this.slot = slot;
        this.position.set(0, 0, 0);
        this.bounds.set(0, 0, 0);
        this.extent = -1.0f;
        return this;
    }

    /**
     * Fills the shared scratch from the source, then takes position and the halved size. A 2 by 4
     * by 4 size gives bounds (1, 2, 2) and extent 3.
     */
    public void update() {
        source.calculateBoundingBox(scratch, column, row);
        scratch.getCenter(position);
        scratch.getDimensions(bounds).scl(0.5f);
        extent = bounds.len();
    }

    /**
     * Equal when {@link #sameAs(Renderable)} holds.
     */
    @Override
    public boolean equals(Object obj) {
        // Delegates to sameAs, so two renderables with different names or bounds can still be
        // equal.
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Renderable)) {
            return false;
        }
        return sameAs((Renderable) obj);
    }
}
