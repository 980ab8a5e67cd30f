package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Holder of static members that the files reach under this name: the sound setting that is set
 * with the sample rate (PcmPlayer.configure, WorldMapRendererImpl.setSampleRate; the start-up
 * passes 2). While it is above 0, a sound player that Skeleton opens is run by the shared
 * SoundSystem thread. Stored * -1624610875, read * 331775757. Also the opening of the disk cache
 * (openCacheFiles).
 */
public class ExtendedInfoReader {
	static int pendingVolume;

	ExtendedInfoReader() {
	}

	/** The most a cache file may grow to: the data file, and each index file. */
	static final long DATA_FILE_LIMIT = 1048576000L;
	/**
	 * Each index file may grow to 1 MiB; the data file may grow to 1000 MiB.
	 */
	static final long INDEX_FILE_LIMIT = 1048576L;

	/**
	 * Opens the disk cache: finds the cache folder, then opens random.dat and, in the folder, the
	 * data file (CacheDirectory.dataFile, also DeviceQuery.cacheFile), the master index
	 * (CacheDirectory.dataIndex, archive 255) and one index file per archive (SyncClock.indexFiles,
	 * archiveCount of them, CacheDirectory.count). Files that are missing are created empty.
	 *
	 * The folder is the system property client.cache.dir when it is set. Otherwise it is named
	 * after codeName, then storeId when it is not 0, then the label (letters and digits only) when
	 * it has any, so that a world with its own label keeps its own cache; it is looked for under
	 * the user's home, then the temporary folder, and made in the first of them that allows it.
	 * The home also holds random.dat and the old preferences files (Bounds.homeDirectory). gameName names
	 * the preferences files (CacheDirectory.gameName). Throws IOException when no folder can be
	 * made or a file cannot be opened. The guard is not read.
	 */
	static void openCacheFiles(String codeName, String label, String gameName, int storeId, int archiveCount, int guard) throws IOException {
		CacheDirectory.gameName = gameName;
		String temp = System.getProperty("java.io.tmpdir");
		String home = System.getProperty("user.home");
		// A missing or unusable home falls back to the temporary folder, so both base paths may
		// then be the same.
		if (home == null || !new File(home).isDirectory()) {
			home = temp;
		}

		Bounds.homeDirectory = home;
		String folder = "." + codeName + "_cache";
		if (storeId != 0) {
			folder = folder + "_" + storeId;
		}

		if (label != null) {
			// The label is lowered before filtering, so capital letters are kept in lower case. A
			// label with no letters or digits adds nothing.
			String tag = label.toLowerCase().replaceAll("[^a-z0-9]", "");
			if (!tag.isEmpty()) {
				folder = folder + "_" + tag;
			}
		}

		// Where PlayerName.loadRandomStore looks for an earlier random.dat: each base path
		// followed by each folder name.
		ByteArrayPool.strings = new String[] {folder};
		// Home comes before temp, so when both hold a cache the one under home is used.
		CacheSlot.cacheBasePaths = new String[] {home + File.separatorChar, temp + File.separatorChar};
		File directory = null;
		String configured = System.getProperty("client.cache.dir");
		// An empty property counts as unset.
		if (configured != null && !configured.isEmpty()) {
			directory = new File(configured);
			directory.mkdirs();
			if (!directory.isDirectory()) {
				throw new IOException("cache folder " + directory + " cannot be made");
			}
		} else {
			// A folder that already holds a cache wins over an earlier one that would be new.
			for (int pass = 0; pass < 2 && directory == null; ++pass) {
				for (int base = 0; base < CacheSlot.cacheBasePaths.length && directory == null; ++base) {
					File candidate = new File(CacheSlot.cacheBasePaths[base] + folder);
					// Pass 0 takes only a folder that already holds the data file. Pass 1 takes
					// the first folder that exists or can be made. Both passes need write access.
					boolean usable = pass == 0 ? new File(candidate, CacheFile.FILE_NAME).isFile() : candidate.isDirectory() || candidate.mkdirs();
					if (usable && candidate.canWrite()) {
						directory = candidate;
					}
				}
			}

			if (directory == null) {
				throw new IOException("no cache folder can be made");
			}
		}

		CacheDirectory.directory = directory;
		// Reopened each time: a reset closes it along with the cache files.
		CacheDirectory.randomDatFile = null;
		PlayerName.loadRandomStore((byte) 15);
		CacheDirectory.dataFile = new BufferedStoreFile(new CacheFile(new File(directory, CacheFile.FILE_NAME), "rw", DATA_FILE_LIMIT), 5200, 0);
		CacheDirectory.dataIndex = new BufferedStoreFile(new CacheFile(new File(directory, CacheConstants.MAIN_FILE_INDEX_NAME), "rw", INDEX_FILE_LIMIT), 6000, 0);
		SyncClock.indexFiles = new BufferedStoreFile[archiveCount];
		for (int index = 0; index < archiveCount; ++index) {
			// Index files run from main_file_cache.idx0 to idx(archiveCount - 1). The master index
			// is separate from these.
			SyncClock.indexFiles[index] = new BufferedStoreFile(new CacheFile(new File(directory, "main_file_cache.idx" + index), "rw", INDEX_FILE_LIMIT), 6000, 0);
		}

		CacheDirectory.count = archiveCount * -1940467115;
		// Both fields hold the same data file object.
		DeviceQuery.cacheFile = CacheDirectory.dataFile;
	}
}
