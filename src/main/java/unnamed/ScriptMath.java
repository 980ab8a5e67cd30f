package unnamed;

/**
 * The chat text compressor, built from the "huffman" file: one code length in bits for each byte
 * value, 0 for a value that never occurs. Codes are canonical: shorter codes first, and among
 * codes of one length the smaller byte value first. Bits are packed from the high bit of each
 * byte down.
 *
 * Also holds the window mode that script opcode 5306 reads.
 */
public class ScriptMath {
	/** 1 for the fixed-size game frame, 2 for the resizable one. */
	static int windowMode = 1;

	final int[] codes;
	final byte[] lengths;
	/** Decode tree: node n has children at 2n and 2n + 1; a negative entry is ~value of a leaf. */
	int[] tree;

	ScriptMath(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		// Indexed by code length, so every length must be at most 32. Lengths of 0 or below are
		// skipped and never counted.
		int[] countOfLength = new int[33];
		for (int value = 0; value < lengths.length; ++value) {
			if (lengths[value] > 0) {
				++countOfLength[lengths[value]];
			}
		}
		int[] nextCode = new int[33];
		int code = 0;
		for (int bits = 1; bits <= 32; ++bits) {
			// Canonical start code of each length: nextCode[n] = (nextCode[n - 1] + count of
			// length n - 1) << 1. With lengths A=1, B=2, C=2: A gets 0, B gets 10 and C gets 11 in
			// binary.
			code = (code + countOfLength[bits - 1]) << 1;
			nextCode[bits] = code;
		}
		// Node 0 is the root; further nodes are allocated as the codes are walked in.
		this.tree = new int[8];
		int nodeCount = 1;
		for (int value = 0; value < lengths.length; ++value) {
			int length = lengths[value];
			if (length <= 0) {
				continue;
			}
			int valueCode = nextCode[length]++;
			this.codes[value] = valueCode;
			int node = 0;
			for (int bit = length - 1; bit >= 0; --bit) {
				int slot = node * 2 + (valueCode >>> bit & 1);
				if (slot >= this.tree.length) {
					// Grows to at least slot + 2 so that slot and its sibling both fit, doubling
					// otherwise to keep growth cheap.
					int[] grown = new int[Math.max(this.tree.length * 2, slot + 2)];
					System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
					this.tree = grown;
				}
				if (bit == 0) {
					this.tree[slot] = ~value;
				} else {
					// 0 means the slot is still free, since the root, node 0, is never anyone's
					// child.
					if (this.tree[slot] <= 0) {
						this.tree[slot] = nodeCount++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Writes the codes of src[srcOffset .. srcOffset + length) to dst from dstOffset and returns
	 * the number of bytes written, the last one padded with zero bits.
	 */
	int encode(byte[] src, int srcOffset, int length, byte[] dst, int dstOffset, short dummy) {
		int bitPos = dstOffset << 3;
		for (int index = srcOffset; index < srcOffset + length; ++index) {
			int value = src[index] & 255;
			int code = this.codes[value];
			int bits = this.lengths[value];
			if (bits == 0) {
				// A byte with no code cannot be written; the message is that byte's value.
				throw new RuntimeException("" + value);
			}
			for (int bit = bits - 1; bit >= 0; --bit) {
				int bytePos = bitPos >> 3;
				if ((bitPos & 7) == 0) {
					// Each output byte is cleared when its first bit is written, so old contents
					// of dst never mix into the bits that are ORed in.
					dst[bytePos] = 0;
				}
				if ((code >>> bit & 1) != 0) {
					dst[bytePos] = (byte) (dst[bytePos] | 128 >>> (bitPos & 7));
				}
				++bitPos;
			}
		}
		// Rounds up to whole bytes, so 10 bits written from dstOffset 0 return 2.
		return (bitPos + 7 >> 3) - dstOffset;
	}

	/**
	 * Reads count values from src at srcOffset into dst from dstOffset and returns the number of
	 * source bytes used.
	 */
	int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, byte dummy) {
		if (count == 0) {
			return 0;
		}
		int bitPos = srcOffset << 3;
		int node = 0;
		int written = 0;
		while (written < count) {
			// Takes the bits high bit first, matching encode.
			int bit = src[bitPos >> 3] >>> 7 - (bitPos & 7) & 1;
			++bitPos;
			int next = this.tree[node * 2 + bit];
			if (next < 0) {
				// A leaf ends one value, and the next value's bits start again at the root.
				dst[dstOffset + written++] = (byte) ~next;
				node = 0;
			} else {
				node = next;
			}
		}
		// Partial last bytes count as used: 3 values of 3 bits each return 2.
		return (bitPos + 7 >> 3) - srcOffset;
	}

	static int getMode(int dummy) {
		return windowMode;
	}
}
