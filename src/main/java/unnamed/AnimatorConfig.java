package unnamed;

/**
 * The kinds of login challenge. Only DEFAULT, mode 0, exists; BitwiseUtils builds a ChallengeSolver
 * for it. The mode is stored multiplied: read it as mode * 1017770969.
 */
public class AnimatorConfig {
	static final AnimatorConfig DEFAULT = new AnimatorConfig(0);

	final int mode;

	AnimatorConfig(int mode) {
		// Stored so that mode * 1017770969 reads it back.
		this.mode = mode * 458316905;
	}

	/**
	 * The kind of a scene entry from its packed tag: bits 14 and 15 (the tag holds x in bits 0-6,
	 * y in bits 7-13, the kind in bits 14-15 and the id from bit 17).
	 */
	static int extractType(long tag) {
		// The >>> and the mask give 0..3 whatever the id bits hold.
		return (int) (tag >>> 14 & 3L);
	}
}
