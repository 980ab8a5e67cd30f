package unnamed;

/**
 * The cache's data file, which every archive's disk backing reads from, and the brightness query
 * of the settings scripts.
 */
public class DeviceQuery {
	/** The shared data file of the disk cache, or null when no cache folder could be opened. */
	static BufferedStoreFile cacheFile;

	/**
	 * The brightness as the scripts set it (0 to 100), from the texture brightness: the inverse of
	 * DeviceActions.setBrightnessLevel, which sets 0.5 + (100 - value) / 200.
	 */
	static int queryState(int guard) {
		// Throws ClassCastException if the provider is not a TextureManager.
		double brightness = ((TextureManager) Rasterizer3D.state.textureProvider).brightness;
		// Brightness 0.8 gives 100 - 60 = 40, and setting 40 gives back 0.5 + 60/200 = 0.8.
		return (int) Math.round(100.0D - (brightness - 0.5D) * 200.0D);
	}
}
