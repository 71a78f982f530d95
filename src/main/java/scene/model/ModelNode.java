package scene.model;

import com.badlogic.gdx.utils.Array;

/**
 * A named set of node tracks together with a float value.
 */
public class ModelNode {

    /**
     * The node tracks.
     */
    public Array<NodeTracks> entries = new Array<>();

    /**
     * The float kept with the tracks; starts at 0.
     */
    public float scale;

    public String name;

}
