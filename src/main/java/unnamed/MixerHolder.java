package unnamed;

/**
 * Holds the mixer that sound effects are played through; the loader puts it under the player's
 * outer mixer beside the music streams.
 */
public class MixerHolder {

	/**
	 * Null until the loader assigns it; this one static mixer serves every sound effect.
	 */
	public static PcmStreamMixer mixer;
}
