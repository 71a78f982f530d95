package scene.model;

import m0.j_2;
import m0.n_2;

/**
 * Represents the collection of tracks affecting a single node in the model
 */
public class NodeTracks {

	/**The root bone
	 */
	public Bone root;
	
	/** The key frames for the translation, null if no transform tracks. */
	public p0.b_2<Keyframe<n_2>> translations = null;
	
	/** The key frames for the rotation, null if no transform tracks. */
	public p0.b_2<Keyframe<j_2>> rotations = null;
	
	/** The key frames for the scaling, null if no transform track. */
	public p0.b_2<Keyframe<n_2>> scales = null;
}
