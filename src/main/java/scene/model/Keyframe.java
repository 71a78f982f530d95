package scene.model;

/**
 * Represents a keyframe which has a value at a specific time of a
 * specific type.
 */
public class Keyframe<T> {
	/** The time at which this key frame occurs. */
	public float time;
	
	/** The value of the keyframe at this time. */
	public final T value;

	/**
	 * Creates a new key frame of the passed generic type
	 * @param timeInSeconds	The time of the Keyframe.
	 * @param val			The value of the key frame at this time.
	 */
	public Keyframe(float timeInSeconds, T val) {
		// time stays mutable while value is final; neither is checked, so negative times and null
		// values are kept.
		this.time = timeInSeconds;
		this.value = val;
	}
}
