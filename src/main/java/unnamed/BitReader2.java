package unnamed;

/**
 * A packet buffer. Its opcodes are keyed by an ISAAC stream: the sender adds the next stream
 * value to each opcode byte and the receiver, holding a cipher seeded alike, subtracts it. Between
 * startBitAccess and endBitAccess it reads values of any bit width, high bit first.
 */
public class BitReader2 extends Buffer {

	static final int[] BIT_MASKS = new int[33];

	IsaacCipher cipher;

	/** Bit position while bit access is on. */
	int bitIndex;

	public BitReader2(int size) {
		super(size);
	}

	public BitReader2(byte[] data) {
		super(data);
	}

	public void setCipher(IsaacCipher cipher, int dummy) {
		this.cipher = cipher;
	}

	/** Writes the opcode as one byte, keyed by the cipher. */
	public void writeOpcode(int opcode, int dummy) {
		// writeByte keeps only the low byte, so a sum over 255 wraps, and the reader's & 255
		// undoes it. setCipher must have been called first.
		this.writeByte(opcode + this.cipher.nextFast(), dummy);
	}

	/** Reads an opcode byte that writeOpcode wrote with a cipher seeded like this one. */
	@Override
	public int readOpcode(int dummy) {
		if (this.cipher == null) {
			return super.readOpcode(dummy);
		}
		return this.data[this.advance(1)] - this.cipher.nextFast() & 255;
	}

	public void startBitAccess(byte dummy) {
		// Bit access starts at the current byte boundary.
		this.bitIndex = this.pos() * 8;
	}

	public void beginBitAccess(byte dummy) {
		this.startBitAccess(dummy);
	}

	public void beginPhase(byte dummy) {
		this.startBitAccess(dummy);
	}

	/** Ends bit access; the byte position moves to the first whole byte after the bits read. */
	public void endBitAccess(int dummy) {
		// Rounds up to a whole byte, so bitIndex 13 gives byte 2; the result is stored through the
		// multiplier.
		this.offset = (this.bitIndex + 7) / 8 * 646629181;
	}

	public void endPhase(int dummy) {
		this.endBitAccess(dummy);
	}

	/** Reads count bits (0 to 32) as an unsigned value. */
	public int readBits(int count, int dummy) {
		int byteIndex = this.bitIndex >> 3;
		int bitsLeft = 8 - (this.bitIndex & 7);
		int value = 0;
		this.bitIndex += count;
		for (; count > bitsLeft; bitsLeft = 8) {
			value += (this.data[byteIndex++] & BIT_MASKS[bitsLeft]) << count - bitsLeft;
			count -= bitsLeft;
		}
		if (count == bitsLeft) {
			value += this.data[byteIndex] & BIT_MASKS[bitsLeft];
		} else {
			// The shift drops the bits that follow the field; the mask clears the sign bits of a
			// negative byte.
			value += this.data[byteIndex] >> bitsLeft - count & BIT_MASKS[count];
		}
		return value;
	}

	static {
		for (int i = 0; i < 32; ++i) {
			BIT_MASKS[i] = (1 << i) - 1;
		}
		// 1 << 32 is 1 in Java, so the loop's formula would give 0; this entry is set by hand.
		BIT_MASKS[32] = -1;
	}
}
