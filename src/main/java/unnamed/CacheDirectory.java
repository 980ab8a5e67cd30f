package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the adding of a menu
 * entry that concerns no item, random.dat, the game's name, the brightness option and the files
 * of the disk cache.
 */
public class CacheDirectory {

	/**
	 * random.dat: the 24 bytes that identify this computer to the server (opened by
	 * PlayerName.loadRandomStore, read by Item.getData).
	 */
	static BufferedStoreFile randomDatFile;

	/**
	 * The game's name, the third argument of ExtendedInfoReader.openCacheFiles (WidgetParentImpl passes
	 * HookTable.configRef.slot); the legacy preferences files are named after it
	 * (AudioResampler.openPreferencesFile).
	 */
	static String gameName;

	/** The cache folder that ExtendedInfoReader.openCacheFiles opened; it also holds the preferences. */
	static java.io.File directory;

	/**
	 * The cache's data file, whose 520-byte sectors hold every archive's entries (the same file as
	 * DeviceQuery.cacheFile), and the master index (archive 255), both opened by
	 * ExtendedInfoReader.openCacheFiles. A reset closes and nulls them.
	 */
	static BufferedStoreFile dataFile;
	static BufferedStoreFile dataIndex;

	/** The number of archive index files in SyncClock.indexFiles. Stored * -1940467115, read * 1308596989. */
	static int count;

	CacheDirectory() {
	}

	/**
	 * The saved brightness as the percentage that device option 5 sets (DeviceActions.setBrightnessLevel
	 * turns a percentage p into the brightness 0.5 + (100 - p) / 200). The guard is not read.
	 */
	static int getBrightnessLevel(int guard) {
		// The inverse of DeviceActions.setBrightnessLevel. A cached 0.8 gives 100 - 0.3 * 200 =
		// 40, and 40 gives back 0.5 + 60 / 200 = 0.8. Rounding absorbs the double's error.
		return (int) Math.round(100.0D - (SettingsCodec.cache.getCached((byte) 0) - 0.5D) * 200.0D);
	}

	/**
	 * Appends a menu entry with no item (its item argument is -1) and without forcing a left
	 * click. The guard is not read.
	 */
	static final void addMenuEntry(String action, String target, int opcode, int identifier, int argument1, int argument2, byte guard) {
		// The -1 and false are the item and forced-left-click arguments; the other arguments pass
		// through unchanged.
		AsyncLoader.queueMenuEntry(action, target, opcode, identifier, argument1, argument2, -1, false, 1335139982);
	}
}
