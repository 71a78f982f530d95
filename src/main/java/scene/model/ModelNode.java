package scene.model;

/**
 * A named set of node tracks together with a float value.
 */
public class ModelNode {

    /**
     * The node tracks.
     */
    public p0.b_2<NodeTracks> entries = new p0.b_2<>();

    /**
     * The float kept with the tracks; starts at 0.
     */
    public float scale;

    public String name;

}
