// Part of the stand-in game server (not the client): assembles the cache that it serves, in the
// layout that the client's Archive and ResourceProvider read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Files by archive, group and file id. seal() packs them: each group into a container, each
 * archive's index into a container (archive 255, group = archive id), and the master index (255,
 * 255) that lists every archive's index revision and CRC.
 */
public final class CacheBuilder {
	/** Archive number of the indexes, and group number of the master index. */
	public static final int INDEX = 255;
	/** Index format: 6 carries a revision int and short group/file id deltas. */
	static final int PROTOCOL = 6;
	static final int REVISION = 1;
	static final int VERSION = 1;

	static final class Group {
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
		final Map<Integer, Integer> fileNames = new TreeMap<>();
		Integer name;
		int compression = 2;
	}

	final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
	/** Packed containers by (archive << 16) + group, filled by seal(). */
	volatile Map<Integer, byte[]> containers;

	/** Adds a file; archives and groups are made as needed; files of a group get ids in any order. */
	public synchronized void put(int archive, int group, int file, byte[] data) {
		group(archive, group).files.put(file, data.clone());
		containers = null;
	}

	/** Names a group (the archive's index then carries name hashes, as Archive reads them). */
	public synchronized void nameGroup(int archive, int group, String name) {
		group(archive, group).name = hash(name);
		containers = null;
	}

	/** Names a file of a group. */
	public synchronized void nameFile(int archive, int group, int file, String name) {
		group(archive, group).fileNames.put(file, hash(name));
		containers = null;
	}

	/** The group's container compression: 0 none, 1 bzip2, 2 gzip (default 2). */
	public synchronized void compress(int archive, int group, int type) {
		if (type == 1) {
			// The stand-in has no bzip2 encoder; no data builder needs one.
			throw new IllegalArgumentException("bzip2 containers are not made by the stand-in");
		}
		if (type != 0 && type != 2) {
			throw new IllegalArgumentException("compression " + type);
		}
		group(archive, group).compression = type;
		containers = null;
	}

	/** Declares an archive, so the master index lists it even while it holds no group. */
	public synchronized void addArchive(int archive) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>());
		containers = null;
	}

	Group group(int archive, int group) {
		if (archive < 0 || archive >= INDEX || group < 0 || group > 65535) {
			throw new IllegalArgumentException(archive + "/" + group);
		}
		return archives.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new Group());
	}

	/**
	 * The name hash that Archive looks names up by: over the lower-cased name's Windows-1252 bytes
	 * (signed), hash * 31 + byte. Names are ASCII or Latin-1 here.
	 */
	static int hash(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); ++i) {
			char c = lower.charAt(i);
			if (c >= 128 && c < 160 || c > 255) {
				throw new IllegalArgumentException("name " + name);
			}
			hash = hash * 31 + (byte) c;
		}
		return hash;
	}

	/** The packed container of a group, an index (255, archive) or the master index (255, 255); null if none. */
	public byte[] container(int archive, int group) {
		Map<Integer, byte[]> packed = containers;
		if (packed == null) {
			packed = seal();
		}
		return packed.get((archive << 16) + group);
	}

	/** Packs every group, index and the master index; later changes pack again on next use. */
	public synchronized Map<Integer, byte[]> seal() {
		if (containers != null) {
			return containers;
		}
		Map<Integer, byte[]> packed = new TreeMap<>();
		int last = archives.isEmpty() ? -1 : archives.lastKey();
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		for (int archive = 0; archive <= last; ++archive) {
			TreeMap<Integer, Group> groups = archives.getOrDefault(archive, new TreeMap<>());
			Map<Integer, Integer> crcs = new TreeMap<>();
			for (Map.Entry<Integer, Group> entry : groups.entrySet()) {
				Group group = entry.getValue();
				byte[] container = pack(group.compression, payload(group));
				packed.put((archive << 16) + entry.getKey(), container);
				crcs.put(entry.getKey(), crc(container));
			}
			byte[] index = pack(2, index(groups, crcs));
			packed.put((INDEX << 16) + archive, index);
			writeInt(master, REVISION);
			writeInt(master, crc(index));
		}
		packed.put((INDEX << 16) + INDEX, pack(0, master.toByteArray()));
		containers = packed;
		return packed;
	}

	/**
	 * A group's unpacked bytes: a lone file as is; several files as one chunk (the files in id
	 * order), a table of one size delta int per file, and the chunk count byte.
	 */
	static byte[] payload(Group group) {
		if (group.files.size() == 1) {
			return group.files.firstEntry().getValue();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] file : group.files.values()) {
			out.writeBytes(file);
		}
		int previous = 0;
		for (byte[] file : group.files.values()) {
			writeInt(out, file.length - previous);
			previous = file.length;
		}
		out.write(1);
		return out.toByteArray();
	}

	/** An archive's index as Archive.decodeIndex reads it (protocol 6). */
	static byte[] index(TreeMap<Integer, Group> groups, Map<Integer, Integer> crcs) {
		boolean named = false;
		for (Group group : groups.values()) {
			named |= group.name != null || !group.fileNames.isEmpty();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(PROTOCOL);
		writeInt(out, REVISION);
		out.write(named ? 1 : 0);
		writeShort(out, groups.size());
		int previous = 0;
		for (int id : groups.keySet()) {
			writeShort(out, id - previous);
			previous = id;
		}
		if (named) {
			for (Group group : groups.values()) {
				writeInt(out, group.name == null ? 0 : group.name);
			}
		}
		for (int id : groups.keySet()) {
			writeInt(out, crcs.get(id));
		}
		for (int i = 0; i < groups.size(); ++i) {
			writeInt(out, VERSION);
		}
		for (Group group : groups.values()) {
			writeShort(out, group.files.size());
		}
		for (Group group : groups.values()) {
			int previousFile = 0;
			for (int file : group.files.keySet()) {
				writeShort(out, file - previousFile);
				previousFile = file;
			}
		}
		if (named) {
			for (Group group : groups.values()) {
				for (int file : group.files.keySet()) {
					writeInt(out, group.fileNames.getOrDefault(file, 0));
				}
			}
		}
		return out.toByteArray();
	}

	/** A container: the type byte, the stored length, the unpacked length unless raw, the bytes. */
	static byte[] pack(int compression, byte[] data) {
		byte[] stored = data;
		if (compression == 2) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
				gzip.write(data);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			stored = zipped.toByteArray();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(compression);
		writeInt(out, stored.length);
		if (compression != 0) {
			writeInt(out, data.length);
		}
		out.writeBytes(stored);
		return out.toByteArray();
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >>> 8);
		out.write(value);
	}
}
