package unnamed;

/**
 * An ambient sound of a scene object: the area it covers, the sound it loops or the samples it
 * plays now and then, and the streams playing them while the player is in range.
 * Coordinates are in scene units (128 per tile). The int fields are stored multiplied, as their
 * readers in AbstractNodeTable and WorldOrderComparator read them.
 */
public class OverlayEntry extends Link {

	/** Every ambient sound of the loaded scene. */
	static LinkedQueue entries = new LinkedQueue();

	int plane;
	int minX;
	int minY;
	int maxX;
	int maxY;
	/** The looping sound effect, or -1. */
	int soundId;
	int radius;
	int minDelay;
	int maxDelay;
	/** Sound effects of which one plays at random after each delay, or null. */
	int[] sampleIds;
	/** Time until the next random sample. */
	int countdown;
	SampleBuffer ambientSound;
	SampleBuffer effectSound;
	/** The object, kept only when it changes with a varbit or varp. */
	SceneObject sceneObject;

	OverlayEntry() {
		// -1 in stored form (-1 * 1240411791): no looping sound.
		this.soundId = -1240411791;
	}

	/**
	 * Takes the sound of the form that the object's varbit or varp now selects. A changed sound
	 * stops the streams of the old one.
	 */
	void update(int guard) {
		// A null form clears every sound field below.
		SceneObject object = this.sceneObject.transform(0);
		int previous = this.soundId;
		int[] previousSamples = this.sampleIds;
		if (object != null) {
			this.soundId = object.effectId * 1240411791;
			this.radius = object.range * 1691568000;
			this.minDelay = object.minDelay * -774528347;
			this.maxDelay = object.maxDelay * 2078959321;
			this.sampleIds = object.effectIds;
		} else {
			this.soundId = -1240411791;
			this.radius = 0;
			this.minDelay = 0;
			this.maxDelay = 0;
			this.sampleIds = null;
		}

		// Only a changed sound id closes the stream; an unchanged one keeps playing.
		if (this.soundId != previous && this.ambientSound != null) {
			MixerHolder.mixer.closeStream(this.ambientSound);
			this.ambientSound = null;
		}
		// Arrays are compared by reference, so a new array with the same ids still closes the
		// sample stream.
		if (this.sampleIds != previousSamples && this.effectSound != null) {
			MixerHolder.mixer.closeStream(this.effectSound);
			this.effectSound = null;
		}
	}
}
