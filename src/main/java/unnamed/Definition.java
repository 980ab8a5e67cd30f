package unnamed;

/**
 * A named definition that script opcodes 6754, 6764 and 6765 read, from group 40 of the config
 * archive. Format: opcodes ending with 0; 1 name:str; 2 value:i32; 3 count:u8 (key:i32
 * primary:i32 secondary:i32)*.
 */
public class Definition extends DualHashNode {
	String name = "";
	int intValue;
	int[] keys;
	int[] primaryValues;
	int[] secondaryValues;

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.name = buffer.readString((byte) 0);
			} else if (opcode == 2) {
				// Stored scaled by a constant. Readers must apply the matching factor.
				this.intValue = buffer.readInt(0) * 985027529;
			} else if (opcode == 3) {
				int count = buffer.readUnsignedByte(0);
				// A second opcode 3 replaces all three arrays rather than merging them.
				this.keys = new int[count];
				this.primaryValues = new int[count];
				this.secondaryValues = new int[count];
				for (int index = 0; index < count; ++index) {
					this.keys[index] = buffer.readInt(0);
					this.primaryValues[index] = buffer.readInt(0);
					this.secondaryValues[index] = buffer.readInt(0);
				}
			} else {
				// Unknown opcodes throw, because their operand size is unknown and decoding cannot
				// resync.
				throw new RuntimeException("" + opcode);
			}
		}
	}

	int indexOf(int key) {
		if (this.keys != null) {
			// A linear scan. When a key repeats, the first entry wins.
			for (int index = 0; index < this.keys.length; ++index) {
				if (this.keys[index] == key) {
					return index;
				}
			}
		}
		return -1;
	}

	/** The first value stored for the key, or -1 when the definition has none. The guard is not read. */
	int getPrimaryValue(int key, int guard) {
		int index = this.indexOf(key);
		// A stored -1 cannot be told apart from a missing key.
		return index < 0 ? -1 : this.primaryValues[index];
	}

	/** The second value stored for the key, or -1 when the definition has none. The guard is not read. */
	int getSecondaryValue(int key, int guard) {
		int index = this.indexOf(key);
		return index < 0 ? -1 : this.secondaryValues[index];
	}
}
