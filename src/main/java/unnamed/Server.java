package unnamed;

/**
 * The game that a resource table serves (the first argument of AbstractTypeResolver, as
 * FrameDefs.resourceType). The tables keep no use of it beyond construction.
 */
public class Server {

	Server() {
	}

	/**
	 * Sets the music volume (0..255): saved in the preferences and given to the playing songs.
	 * The guard is not read.
	 */
	static void setMusicVolume(int volume, byte guard) {
		// Set and saved first, then passed to the playing songs, so both hold the same volume.
		SettingsCodec.cache.musicVolume = volume;
		ClientPreferences.save();
		AsyncLoader.updateVolume(volume, -89265387);
	}
}
