package scene.model;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Represents the collection of tracks affecting a single node in the model
 */
public class NodeTracks {

	/**The root bone
	 */
	public Node root;
	
	/** The key frames for the translation, null if no transform tracks. */
	public Array<Keyframe<Vector3>> translations = null;
	
	/** The key frames for the rotation, null if no transform tracks. */
	public Array<Keyframe<Quaternion>> rotations = null;
	
	/** The key frames for the scaling, null if no transform track. */
	public Array<Keyframe<Vector3>> scales = null;
}
