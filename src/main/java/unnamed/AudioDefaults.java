package unnamed;

/**
 * Holds the sound system's settings.
 */
public class AudioDefaults {

	/**
	 * One shared instance, made when this class is first loaded.
	 */
	public static AudioSettings settings = new AudioSettings();
}
