package unnamed;

import java.io.IOException;

/**
 * Holder of static members that the files reach under this name; so far the reading of
 * random.dat.
 */
public class Item {

	Item() {
	}

	/**
	 * Also seven ordered kinds (UserGroupComparator.values lists them), which ItemComparator puts
	 * in order of sortKey.
	 */
	static final Item FIRST = new Item(0);
	/**
	 * Each kind's order is its position in the list, 0 to 6, and sortKey returns it.
	 */
	static final Item SECOND = new Item(1);
	static final Item THIRD = new Item(2);
	static final Item FOURTH = new Item(3);
	static final Item FIFTH = new Item(4);
	static final Item SIXTH = new Item(5);
	static final Item SEVENTH = new Item(6);

	/** The kind's position, 0 to 6. */
	int order;

	Item(int order) {
		this.order = order;
	}

	/** The guard is not read. */
	int sortKey(int guard) {
		return this.order;
	}

	/**
	 * The 24 bytes of random.dat (CacheDirectory.randomDatFile). When the file is missing,
	 * unreadable or still all zeros (nothing stored yet), 24 bytes of -1 are returned instead,
	 * which tell the server that this computer has no id yet. The guard is not read.
	 */
	static byte[] getData(int guard) {
		byte[] data = new byte[24];
		try {
			// Always reads from the start of the file, whatever was read before.
			CacheDirectory.randomDatFile.seek(0L);
			CacheDirectory.randomDatFile.readAllBytes(data);
			int index = 0;
			// Counts leading zero bytes; 24 means the whole file is zeros.
			while (index < 24 && data[index] == 0) {
				++index;
			}
			if (index >= 24) {
				// An all-zero file goes through the same handling as a missing or unreadable one.
				throw new IOException();
			}
		} catch (Exception e) {
			// Any failure, even after a partial read, leaves all 24 bytes at -1.
			for (int index = 0; index < 24; ++index) {
				data[index] = -1;
			}
		}
		return data;
	}
}
