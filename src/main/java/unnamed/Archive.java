package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSAbstractArchive;

/**
 * One archive of the game data cache. Its index lists the groups by id (and by name hash when the
 * archive is named), with each group's CRC, version and file ids. A group is kept packed as a
 * container (a compression byte, a length, an unpacked length unless stored raw, the payload) and
 * is unpacked into its files on first use.
 *
 * Groups come from disk through ArchiveDiskWorker, or from the server through ResourceProvider when
 * the disk copy is missing or stale. Both answer on the caller's thread, through handleData and
 * deliverData. A group on disk is the container followed by its 2-byte version; the index on the
 * master disk is the bare container. Reads by id return null until the group has arrived, having
 * asked for it, so callers poll.
 */
public class Archive implements RSAbstractArchive {
	/**
	 * Largest length a container may state, or 0 for no limit. Read times 335450763, so a limit n
	 * is stored as n * -1494760157.
	 */
	static int maxSize = 0;
	/** Unpacks the gzip containers (type 2) for BitMath.decompressBytes. */
	static GzipDecompressor decompressor = new GzipDecompressor();
	/**
	 * Tile x of the loaded scene's south-west corner. Read times -61873427, so a value n is
	 * stored as n * 1795672805.
	 */
	static int baseX;
	/** Group states: nothing asked, a disk read queued, a download queued. */
	static final byte IDLE = 0;
	static final byte DISK_READ = 1;
	static final byte DOWNLOAD = 2;
	/** Archive number under which the server and the master disk keep the indexes. */
	static final int INDEX_ARCHIVE = 255;

	ArchiveDiskFile disk;
	ArchiveDiskFile masterDisk;
	ResourceProvider provider;
	int index;
	/** Drops a group's packed bytes once it is unpacked. */
	boolean discardGroups;
	/** Drops a file once it has been handed out. */
	boolean discardFiles;
	/** Checks every group against the index as soon as the index is in, fetching what is stale. */
	boolean preload;
	/** The server may lack this archive; ResourceProvider then calls onSkip. */
	public boolean optional;

	boolean indexLoaded;
	boolean indexDiskPending;
	byte[] indexDiskData;
	boolean indexExpected;
	int expectedIndexRevision;
	int expectedIndexCrc;
	int indexCrc;
	int revision;

	int groupCount;
	int[] groupIds;
	int[] groupNameHashes;
	IntHashTable groupNameTable;
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[][] fileNameHashes;
	IntHashTable[] fileNameTables;
	Object[] groups;
	Object[][] files;
	boolean[] validGroups;
	int validCount;
	boolean[] wanted;
	byte[] groupStates;

	public Archive(ArchiveDiskFile disk, ArchiveDiskFile masterDisk, ResourceProvider provider, int index, boolean discardGroups, boolean discardFiles, boolean preload, boolean optional) {
		this.disk = disk;
		this.masterDisk = masterDisk;
		this.provider = provider;
		this.index = index;
		this.discardGroups = discardGroups;
		this.discardFiles = discardFiles;
		this.preload = preload;
		this.optional = optional;
		if (masterDisk != null) {
			// The disk copy of the index is read first. While that read is pending, deliverRaw
			// waits for it instead of downloading.
			this.indexDiskPending = true;
			ArchiveDiskWorker.enqueueRequest(index, masterDisk, this);
		}

		// May call deliverRaw at once, so it comes after the fields are set.
		if (provider != null) {
			provider.registerListener(this, index);
		}
	}

	static int crcOf(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		// CRC32 holds only 32 bits, so the cast keeps all of them as a signed int.
		return (int) crc.getValue();
	}

	/**
	 * Decodes the index container: a protocol byte (5 to 7), a revision int from protocol 6, a flags
	 * byte (bit 0: named), the group count and the group id deltas (shorts, or large smarts from
	 * protocol 7), the group name hashes if named, the group CRCs, the group versions, each group's
	 * file count, each group's file id deltas, and the file name hashes if named. It replaces any
	 * index decoded before, with all groups unloaded.
	 */
	void decodeIndex(byte[] container) {
		// The index is itself a container, so it is unpacked before parsing.
		byte[] data = BitMath.decompressBytes(container, 0);
		Buffer buffer = new Buffer(data);
		int protocol = buffer.readUnsignedByte(0);
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException("" + protocol);
		}

		this.revision = protocol >= 6 ? buffer.readInt(0) : 0;
		boolean named = (buffer.readUnsignedByte(0) & 1) != 0;
		int count = protocol >= 7 ? buffer.readLargeSmart(0) : buffer.readUnsignedShort(0);
		int[] ids = new int[count];
		int last = -1;
		int id = 0;
		for (int i = 0; i < count; ++i) {
			// Ids are stored as deltas, so 0, 1, 2 decode to ids 0, 1, 3. The arrays below are
			// sized by the highest id + 1, so unused ids leave gaps whose fileIds entry stays
			// null.
			id += protocol >= 7 ? buffer.readLargeSmart(0) : buffer.readUnsignedShort(0);
			ids[i] = id;
			if (id > last) {
				last = id;
			}
		}

		int size = last + 1;
		int[] nameHashes = null;
		IntHashTable nameTable = null;
		if (named) {
			nameHashes = new int[size];
			int[] keys = new int[count];
			for (int i = 0; i < count; ++i) {
				// Keys are in listing order, so a lookup position maps back through groupIds.
				keys[i] = nameHashes[ids[i]] = buffer.readInt(0);
			}
			nameTable = new IntHashTable(keys);
		}

		int[] crcs = new int[size];
		for (int i = 0; i < count; ++i) {
			crcs[ids[i]] = buffer.readInt(0);
		}

		int[] versions = new int[size];
		for (int i = 0; i < count; ++i) {
			versions[ids[i]] = buffer.readInt(0);
		}

		int[] counts = new int[size];
		for (int i = 0; i < count; ++i) {
			counts[ids[i]] = buffer.readUnsignedShort(0);
		}

		int[][] groupFiles = new int[size][];
		Object[][] groupData = new Object[size][];
		for (int i = 0; i < count; ++i) {
			int group = ids[i];
			int[] list = new int[counts[group]];
			int file = 0;
			int lastFile = -1;
			for (int j = 0; j < list.length; ++j) {
				file += protocol >= 7 ? buffer.readLargeSmart(0) : buffer.readUnsignedShort(0);
				list[j] = file;
				if (file > lastFile) {
					lastFile = file;
				}
			}
			groupFiles[group] = list;
			// Slots are indexed by file id and sized by the highest file id + 1.
			groupData[group] = new Object[lastFile + 1];
		}

		int[][] fileHashes = null;
		IntHashTable[] fileTables = null;
		if (named) {
			fileHashes = new int[size][];
			fileTables = new IntHashTable[size];
			for (int i = 0; i < count; ++i) {
				int group = ids[i];
				int[] list = groupFiles[group];
				int[] keys = new int[list.length];
				fileHashes[group] = new int[groupData[group].length];
				for (int j = 0; j < list.length; ++j) {
					keys[j] = fileHashes[group][list[j]] = buffer.readInt(0);
				}
				fileTables[group] = new IntHashTable(keys);
			}
		}

		// The fields are replaced only once the whole index has parsed, so a throw above leaves
		// the previous index in place.
		this.groupCount = count;
		this.groupIds = ids;
		this.groupNameHashes = nameHashes;
		this.groupNameTable = nameTable;
		this.groupCrcs = crcs;
		this.groupVersions = versions;
		this.fileCounts = counts;
		this.fileIds = groupFiles;
		this.fileNameHashes = fileHashes;
		this.fileNameTables = fileTables;
		this.groups = new Object[size];
		this.files = groupData;
		this.validGroups = new boolean[size];
		this.validCount = 0;
		this.wanted = new boolean[size];
		this.groupStates = new byte[size];
		// The CRC is taken over the packed container, the same form the server's expected CRC
		// covers.
		this.indexCrc = crcOf(container, container.length);
		this.indexLoaded = true;
		if (this.preload) {
			for (int i = 0; i < count; ++i) {
				// Preload asks for every group on the background track.
				this.fetchGroup(ids[i], false);
			}
		}
	}

	/** Asks the disk, or failing that the server, for a group not yet asked for. */
	void fetchGroup(int group, boolean urgent) {
		// A DISK_READ group falls through both branches, since the disk worker already holds its
		// request.
		if (this.groupStates[group] == DOWNLOAD) {
			// A passive download already queued is moved to the urgent track.
			if (urgent && this.provider != null) {
				this.provider.queueRequest(this, this.index, group, this.groupCrcs[group], (byte) 2, true);
			}
		} else if (this.groupStates[group] == IDLE) {
			if (this.disk != null) {
				this.groupStates[group] = DISK_READ;
				ArchiveDiskWorker.enqueueRequest(group, this.disk, this);
			} else {
				this.download(group, urgent);
			}
		}
	}

	void download(int group, boolean urgent) {
		if (this.provider == null) {
			// With no server the state goes back to IDLE, so a later ask tries again.
			this.groupStates[group] = IDLE;
		} else {
			this.groupStates[group] = DOWNLOAD;
			// Two bytes are kept free after the container for the version written to disk.
			this.provider.queueRequest(this, this.index, group, this.groupCrcs[group], (byte) 2, urgent);
		}
	}

	void markValid(int group) {
		if (!this.validGroups[group]) {
			this.validGroups[group] = true;
			++this.validCount;
		}
	}

	/** The index arrived from the server, or a group with its 2 spare bytes at the end. */
	public void deliverData(int group, byte[] data, boolean isIndex, boolean urgent, int guard) {
		if (isIndex) {
			if (group != this.index) {
				// An index for another archive is a routing error, so it throws.
				throw new RuntimeException("");
			}

			this.decodeIndex(data);
			if (this.masterDisk != null) {
				// The master disk keeps the bare container, without version bytes.
				ArchiveDiskWorker.enqueueWrite(this.index, data, this.masterDisk);
			}
			return;
		}

		// Groups that the current index does not list are dropped.
		if (!this.indexLoaded || group < 0 || group >= this.groups.length || this.fileIds[group] == null) {
			return;
		}

		int version = this.groupVersions[group];
		// Only the low 16 bits of the version fit in the two spare bytes, and handleData compares
		// the same 16 bits.
		data[data.length - 2] = (byte) (version >> 8);
		data[data.length - 1] = (byte) version;
		if (this.disk != null) {
			ArchiveDiskWorker.enqueueWrite(group, data, this.disk);
		}

		this.groupStates[group] = IDLE;
		this.markValid(group);
		// The group is kept in memory only when it was asked for, or when there is no disk to read
		// it back from. Background downloads of unwanted groups go only to disk.
		if (this.wanted[group] || this.disk == null) {
			this.groups[group] = data;
		}
	}

	/** A read from disk completed: data is null when the disk has no such entry. */
	public void handleData(ArchiveDiskFile file, int id, byte[] data, boolean fromServer, int guard) {
		if (file == this.masterDisk) {
			// A disk read of the index that comes after the server's index has loaded is ignored.
			if (id != this.index || this.indexLoaded) {
				return;
			}

			this.indexDiskPending = false;
			if (data == null) {
				if (this.indexExpected) {
					this.requestIndex();
				}
			} else if (this.provider == null) {
				// Without a server there is nothing to check the disk index against, so it is used
				// as is.
				this.decodeIndex(data);
			} else {
				// Held until deliverRaw gives the expected CRC and revision.
				this.indexDiskData = data;
				if (this.indexExpected) {
					this.checkDiskIndex();
				}
			}
			return;
		}

		// Reads for groups outside the index, or not asked for as a disk read, are ignored.
		if (!this.indexLoaded || id < 0 || id >= this.groups.length || this.groupStates[id] != DISK_READ) {
			return;
		}

		this.groupStates[id] = IDLE;
		if (data != null && data.length > 2) {
			int length = data.length - 2;
			int version = (data[length] & 255) << 8 | data[length + 1] & 255;
			// The CRC covers the container only, not the 2 version bytes after it.
			if (version == (this.groupVersions[id] & 65535) && crcOf(data, length) == this.groupCrcs[id]) {
				this.markValid(id);
				if (this.wanted[id]) {
					this.groups[id] = data;
				}
				return;
			}
		}

		// Missing or stale on disk. A preloading archive fetches it in the background anyway.
		if (this.wanted[id] || this.preload) {
			// A background fetch stays on the passive track unless the group is wanted.
			this.download(id, this.wanted[id]);
		}
	}

	/** The server's entry for this archive in the index of indexes. */
	public void deliverRaw(int revision, int crc, int guard) {
		this.expectedIndexRevision = revision;
		this.expectedIndexCrc = crc;
		this.indexExpected = true;
		if (this.indexLoaded) {
			// A loaded index that differs from the server's is replaced.
			if (crc != this.indexCrc || revision != this.revision) {
				this.requestIndex();
			}
		} else if (!this.indexDiskPending) {
			if (this.indexDiskData != null) {
				this.checkDiskIndex();
			} else {
				this.requestIndex();
			}
		}
	}

	/** The server has no such archive: it counts as loaded and empty. */
	public void onSkip(int guard) {
		this.groupCount = 0;
		this.groupIds = new int[0];
		this.groupCrcs = this.groupVersions = this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groups = new Object[0];
		this.files = new Object[0][];
		this.validGroups = this.wanted = new boolean[0];
		this.groupStates = new byte[0];
		this.validCount = 0;
		this.indexLoaded = true;
	}

	void checkDiskIndex() {
		byte[] data = this.indexDiskData;
		this.indexDiskData = null;
		if (crcOf(data, data.length) == this.expectedIndexCrc) {
			this.decodeIndex(data);
			// A disk index with the right CRC but another revision stays in use until the
			// downloaded one replaces it.
			if (this.revision == this.expectedIndexRevision) {
				return;
			}
		}
		this.requestIndex();
	}

	void requestIndex() {
		if (this.provider != null) {
			// The index is stored bare, so it needs no spare bytes. It goes on the urgent track.
			this.provider.queueRequest(this, INDEX_ARCHIVE, this.index, this.expectedIndexCrc, (byte) 0, true);
		}
	}

	boolean hasGroup(int group) {
		return this.indexLoaded && group >= 0 && group < this.files.length && this.fileIds[group] != null;
	}

	boolean hasFileSlot(int group, int file) {
		return this.hasGroup(group) && file >= 0 && file < this.files[group].length;
	}

	boolean filesComplete(int group) {
		int[] ids = this.fileIds[group];
		Object[] slots = this.files[group];
		for (int i = 0; i < ids.length; ++i) {
			// Only the listed file ids are checked. The gaps between them stay null.
			if (slots[ids[i]] == null) {
				return false;
			}
		}
		return true;
	}

	boolean groupLoaded(int group) {
		return this.groups[group] != null || this.filesComplete(group);
	}

	/**
	 * Unpacks a loaded group into its file slots. A group of one file is the whole payload. Any
	 * other group ends with a chunk count byte, before it a table of chunk sizes (per chunk, one
	 * int delta per file in id order), and the chunks come first, in table order.
	 */
	boolean unpackGroup(int group) {
		if (this.filesComplete(group)) {
			return true;
		}

		byte[] packed = (byte[]) this.groups[group];
		if (packed == null) {
			return false;
		}

		byte[] data = BitMath.decompressBytes(packed, 0);
		// With discardFiles also set, reading a file twice makes the group be fetched again.
		if (this.discardGroups) {
			this.groups[group] = null;
		}

		int[] ids = this.fileIds[group];
		Object[] slots = this.files[group];
		int count = ids.length;
		// For the other layout, two files of 10 and 15 bytes in one chunk are stored as file 0,
		// then file 1, then the ints 10 and 5, then the byte 1. Sizes within a chunk are running
		// sums of the deltas.
		if (count == 1) {
			slots[ids[0]] = data;
			return true;
		}

		int end = data.length - 1;
		int chunks = data[end] & 255;
		// The table is chunks * count ints placed just before the final byte.
		int table = end - chunks * count * 4;
		int[] sizes = new int[count];
		int position = table;
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < count; ++i) {
				size += readInt(data, position);
				position += 4;
				sizes[i] += size;
			}
		}

		byte[][] out = new byte[count][];
		for (int i = 0; i < count; ++i) {
			out[i] = new byte[sizes[i]];
			// The sizes are reset so they can serve as write offsets in the second pass.
			sizes[i] = 0;
		}

		position = table;
		int offset = 0;
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;
			for (int i = 0; i < count; ++i) {
				size += readInt(data, position);
				position += 4;
				System.arraycopy(data, offset, out[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}

		for (int i = 0; i < count; ++i) {
			// Slots that are already filled are kept, not overwritten.
			if (slots[ids[i]] == null) {
				slots[ids[i]] = out[i];
			}
		}
		return true;
	}

	static int readInt(byte[] data, int position) {
		return (data[position] & 255) << 24 | (data[position + 1] & 255) << 16 | (data[position + 2] & 255) << 8 | data[position + 3] & 255;
	}

	/**
	 * Returns the file, unpacking its group if it is loaded, or null after asking for the group.
	 * With discardFiles the file is handed out once.
	 */
	public byte[] getFile(int group, int file, int guard) {
		if (!this.hasFileSlot(group, file)) {
			return null;
		}

		// A missing group is marked wanted, so its download is kept in memory, and is asked for on
		// the urgent track.
		if (this.files[group][file] == null && !this.unpackGroup(group)) {
			this.wanted[group] = true;
			this.fetchGroup(group, true);
			return null;
		}

		byte[] data = (byte[]) this.files[group][file];
		if (this.discardFiles) {
			// With discardFiles, the next read unpacks the group again if its packed bytes are
			// still held.
			this.files[group][file] = null;
		}
		return data;
	}

	/**
	 * getFile for a map file sent with its region's keys. The files of this cache are stored
	 * plain, so the keys are not needed to read them.
	 */
	public byte[] loadFileSized(int group, int file, int[] keys, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] getFile(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, guard);
		// An unknown group name gives -1, and getFile then returns null.
		return this.getFile(group, this.getFileId(group, fileName, guard), guard);
	}

	/**
	 * An id that needs no second number: in an archive of one group it names a file of group 0,
	 * otherwise a group, read as its only file.
	 */
	public byte[] getGroupData(int id, int guard) {
		if (!this.indexLoaded) {
			return null;
		}
		// This is an archive whose highest group id is 0.
		if (this.files.length == 1) {
			return this.getFile(0, id, guard);
		}
		if (this.hasGroup(id) && this.fileIds[id].length == 1) {
			return this.getFile(id, this.fileIds[id][0], guard);
		}
		return null;
	}

	/** Whether getGroupData(id) would give the file now; asks for it if not. */
	public boolean hasFile(int id, int guard) {
		if (!this.indexLoaded) {
			return false;
		}
		if (this.files.length == 1) {
			return this.isReady(0, id, guard);
		}
		if (this.hasGroup(id) && this.fileIds[id].length == 1) {
			return this.isReady(id, this.fileIds[id][0], guard);
		}
		return false;
	}

	/** Whether the file can be read now; asks for its group if not. */
	public boolean isReady(int group, int file, int guard) {
		if (!this.hasFileSlot(group, file)) {
			return false;
		}
		// Held packed group bytes count as ready even before unpacking.
		if (this.files[group][file] != null || this.groups[group] != null) {
			return true;
		}
		this.wanted[group] = true;
		this.fetchGroup(group, true);
		return false;
	}

	/** Whether the group is loaded; asks for it if not. */
	public boolean isGroupValid(int group, int guard) {
		if (!this.hasGroup(group)) {
			return false;
		}
		if (this.groupLoaded(group)) {
			return true;
		}
		this.wanted[group] = true;
		this.fetchGroup(group, true);
		return false;
	}

	public boolean isFileLoaded(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, guard);
		return this.isReady(group, this.getFileId(group, fileName, guard), guard);
	}

	public void prefetchByName(String groupName, int guard) {
		this.isGroupValid(this.getGroupId(groupName, guard), guard);
	}

	/** Whether the index names both, without loading anything. */
	public boolean containsFile(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, guard);
		return group >= 0 && this.getFileId(group, fileName, guard) >= 0;
	}

	static int hashName(String name) {
		// Names are lower-cased before hashing, so lookups ignore case.
		return PcmPlayer.hashString(name.toLowerCase(), (byte) 0);
	}

	/** Group id by name (case-insensitive), or -1. */
	public int getGroupId(String name, int guard) {
		if (!this.indexLoaded || this.groupNameTable == null) {
			return -1;
		}
		// The table gives a position in listing order, not a group id.
		int position = this.groupNameTable.lookup(hashName(name));
		return position < 0 ? -1 : this.groupIds[position];
	}

	/** File id by name (case-insensitive) within the group, or -1. */
	public int getFileId(int group, String name, int guard) {
		if (!this.hasGroup(group) || this.fileNameTables == null) {
			return -1;
		}
		int position = this.fileNameTables[group].lookup(hashName(name));
		return position < 0 ? -1 : this.fileIds[group][position];
	}

	/** One more than the group's highest file id, so that ids index an array of this size. */
	public int getGroupFileCount(int group, int guard) {
		return this.hasGroup(group) ? this.files[group].length : 0;
	}

	public int[] getGroupFileIds(int group, int guard) {
		return this.hasGroup(group) ? this.fileIds[group] : null;
	}

	public int countEntries(int guard) {
		return this.indexLoaded ? this.groupCount : 0;
	}

	public boolean isLoaded(int guard) {
		return this.indexLoaded;
	}

	/** Whether every group is loaded; asks for those that are not. */
	public boolean isReady(int guard) {
		if (!this.indexLoaded) {
			return false;
		}
		boolean ready = true;
		for (int i = 0; i < this.groupCount; ++i) {
			int group = this.groupIds[i];
			if (!this.groupLoaded(group)) {
				this.wanted[group] = true;
				this.fetchGroup(group, true);
				ready = false;
			}
		}
		return ready;
	}

	/** Percent of groups loaded. */
	public int getPercent(int guard) {
		if (!this.indexLoaded) {
			return 0;
		}
		if (this.groupCount == 0) {
			return 100;
		}
		int loaded = 0;
		for (int i = 0; i < this.groupCount; ++i) {
			if (this.groupLoaded(this.groupIds[i])) {
				++loaded;
			}
		}
		// Integer division: 2 of 3 groups loaded gives 66.
		return loaded * 100 / this.groupCount;
	}

	/** Percent of groups found up to date on disk or downloaded. */
	public int getLoadPercent(int guard) {
		if (!this.indexLoaded) {
			return 0;
		}
		if (this.groupCount == 0) {
			return 100;
		}
		return this.validCount * 100 / this.groupCount;
	}

	/** A group's progress in tenths of a percent: 1000 once loaded. Asks for it if not. */
	public int getEntryValue(int group, int guard) {
		// Only 0 or 1000 is returned, never partial progress.
		return this.isGroupValid(group, guard) ? 1000 : 0;
	}

	/** Drops every packed group held; files already unpacked stay. */
	public void clearGroups(int guard) {
		if (this.groups != null) {
			for (int i = 0; i < this.groups.length; ++i) {
				// Groups not yet unpacked must be fetched again on their next read.
				this.groups[i] = null;
			}
		}
	}

	/** The same as clearFiles. */
	public void reset(int guard) {
		this.clearFiles(guard);
	}

	/** Drops every unpacked file; groups still held unpack again on the next read. */
	public void clearFiles(int guard) {
		if (this.files != null) {
			for (int i = 0; i < this.files.length; ++i) {
				if (this.files[i] != null) {
					for (int j = 0; j < this.files[i].length; ++j) {
						this.files[i][j] = null;
					}
				}
			}
		}
	}
}
