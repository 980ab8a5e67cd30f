package unnamed;

/**
 * A clan channel change of type 2: removes the member at an index. The record is the index as an
 * unsigned short.
 *
 * Also holds the sound effects archive (index 4).
 */
public class FileStore extends StateSlotBase {
	/** The sound effects archive, index 4. */
	static Archive soundFx;

	final ChangeTracker owner;
	int index = -1;

	FileStore(ChangeTracker owner) {
		this.owner = owner;
	}

	/** Hands the config archive to the floor underlay definitions (group 1). */
	static void init(Archive configArchive, int guard) {
		FloorUnderlayDefinition.archive = configArchive;
	}

	@Override
	void readHeader(Buffer buffer) {
		// All four read forms read the same one field.
		this.index = buffer.readUnsignedShort((short) 326);
	}

	@Override
	void readChecked(Buffer buffer, byte guard) {
		this.index = buffer.readUnsignedShort((short) 326);
	}

	@Override
	void readLegacy(Buffer buffer) {
		this.index = buffer.readUnsignedShort((short) 326);
	}

	@Override
	void readCompact(Buffer buffer) {
		this.index = buffer.readUnsignedShort((short) 326);
	}

	void remove(Clock2 target) {
		// An index outside the list, including the initial -1, changes nothing.
		if (this.index >= 0 && this.index < target.entries.size()) {
			target.entries.remove(this.index);
			// The removal shifts every later member down by one, so sortedSlots is cleared.
			target.sortedSlots = null;
		}
	}

	@Override
	void writeDefault(Clock2 target) {
		this.remove(target);
	}

	@Override
	void writeAlt(Clock2 target) {
		this.remove(target);
	}

	@Override
	void writeFull(Clock2 target) {
		this.remove(target);
	}

	@Override
	void writeChecked(Clock2 target, int guard) {
		this.remove(target);
	}
}
