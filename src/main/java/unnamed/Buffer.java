package unnamed;

import java.math.BigInteger;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSBuffer;

/**
 * A byte array with a read/write offset. Multi-byte values are big-endian unless the name says
 * LE. Strings are CP1252 and end with a 0 byte. The offset is stored multiplied: read it as
 * offset * -164706283 and store a position p as p * 646629181.
 */
public class Buffer implements RSBuffer {

	public byte[] data;

	public int offset;

	public Buffer(int size) {
		this.data = ByteArrayPool.getBuffer(size, false);
		this.offset = 0;
	}

	public Buffer(byte[] data) {
		this.data = data;
		this.offset = 0;
	}

	/** Current position, read through the multiplier. */
	final int pos() {
		return this.offset * -164706283;
	}

	/** Moves the position by n bytes and returns the position before the move. */
	final int advance(int n) {
		// Callers read or write at the returned old position.
		int p = this.offset * -164706283;
		this.offset = (p + n) * 646629181;
		return p;
	}

	// ---- writes ----

	public void writeByte(int value, int dummy) {
		this.data[this.advance(1)] = (byte) value;
	}

	public void writeShort(int value, int dummy) {
		int p = this.advance(2);
		this.data[p] = (byte) (value >> 8);
		this.data[p + 1] = (byte) value;
	}

	public void writeInt(int value, int dummy) {
		int p = this.advance(4);
		this.data[p] = (byte) (value >> 24);
		this.data[p + 1] = (byte) (value >> 16);
		this.data[p + 2] = (byte) (value >> 8);
		this.data[p + 3] = (byte) value;
	}

	/** Writes the low three bytes of value, high byte first (a cache request's archive and group). */
	public void writeMedium(int value, int dummy) {
		int p = this.advance(3);
		this.data[p] = (byte) (value >> 16);
		this.data[p + 1] = (byte) (value >> 8);
		this.data[p + 2] = (byte) value;
	}

	/** Writes the length prefix of a download reply: the length as a four-byte int. */
	public void writeHeader(int length, byte dummy) {
		this.writeInt(length, dummy);
	}

	public void writeLong(long value) {
		// The high int goes first, matching the big-endian order.
		this.writeInt((int) (value >> 32), 0);
		this.writeInt((int) value, 0);
	}

	public void putLong(long value) {
		this.writeLong(value);
	}

	public void writeBoolean(boolean value, int dummy) {
		this.writeByte(value ? 1 : 0, dummy);
	}

	public void writeValue(int value, int dummy) {
		this.writeInt(value, dummy);
	}

	/** Writes a short with its low byte first. */
	public void writeAlt(int value, int dummy) {
		int p = this.advance(2);
		this.data[p] = (byte) value;
		this.data[p + 1] = (byte) (value >> 8);
	}

	/** Writes 0..127 as one byte and 128..32767 as a short with the top bit set. */
	public void writeSmart(int value, byte dummy) {
		if (value >= 0 && value < 128) {
			this.writeByte(value, 0);
		} else if (value >= 0 && value < 32768) {
			// Adding 32768 sets the top bit that readSmart tests, so 200 goes out as 0x80 0xC8.
			this.writeShort(value + 32768, 0);
		} else {
			// Negative values and values over 32767 have no smart form.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Writes 7 bits per byte, high group first; every byte but the last has its top bit set. For
	 * example, 300 gives 0x82 0x2c.
	 */
	public void writeVarInt(int value, int dummy) {
		// Each test asks whether bits sit above the next 7-bit group; only then is that group
		// written with its top bit set.
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByte(value >>> 28 | 128, 0);
					}
					this.writeByte(value >>> 21 | 128, 0);
				}
				this.writeByte(value >>> 14 | 128, 0);
			}
			this.writeByte(value >>> 7 | 128, 0);
		}
		this.writeByte(value & 127, 0);
	}

	public void writeVarint(int value, int dummy) {
		this.writeVarInt(value, dummy);
	}

	public void writeBytes(byte[] src, int start, int length, int dummy) {
		System.arraycopy(src, start, this.data, this.advance(length), length);
	}

	/** CP1252 bytes of text and a closing 0. A char outside CP1252 goes out as '?'. */
	public void writeString(String text, int dummy) {
		// Reserves one byte per char plus the closing 0.
		int p = this.advance(text.length() + 1);
		for (int i = 0; i < text.length(); ++i) {
			this.data[p + i] = Cp1252Codec.charToCp1252(text.charAt(i));
		}
		this.data[p + text.length()] = 0;
	}

	/** Writes a byte that a var-byte packet body starts with: its length, known in advance. */
	public void writeLength(int length, int dummy) {
		this.writeByte(length, dummy);
	}

	/** Fills in the four-byte length placeholder that sits just before the last length bytes. */
	public void writeLength(int length, byte dummy) {
		// Call after the body is written, with length set to the body's byte count.
		int p = this.pos() - length - 4;
		this.data[p] = (byte) (length >> 24);
		this.data[p + 1] = (byte) (length >> 16);
		this.data[p + 2] = (byte) (length >> 8);
		this.data[p + 3] = (byte) length;
	}

	/** Fills in the two-byte length placeholder that sits just before the last length bytes. */
	public void writeLengthShort(int length, int dummy) {
		// For example, a placeholder at 10 followed by a six-byte body leaves pos at 18, and 18 -
		// 6 - 2 = 10.
		int p = this.pos() - length - 2;
		this.data[p] = (byte) (length >> 8);
		this.data[p + 1] = (byte) length;
	}

	/** Fills in the one-byte length placeholder that sits just before the last length bytes. */
	public void writeLengthByte(int length, int dummy) {
		this.data[this.pos() - length - 1] = (byte) length;
	}

	// ---- single bytes ----

	public int readUnsignedByte(int dummy) {
		return this.data[this.advance(1)] & 255;
	}

	public int readUnsignedByte(byte dummy) {
		return this.readUnsignedByte(0);
	}

	public int readUnsignedByte(short dummy) {
		return this.readUnsignedByte(0);
	}

	public int readUByte(int dummy) {
		return this.readUnsignedByte(0);
	}

	/** Reads an unsigned byte: a flag, a count or a small code. */
	public int readFlag(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readValue(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readBaseId(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readSmallInt(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readSmallValue(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readTypeCode(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readTypeId(int dummy) {
		return this.readUnsignedByte(0);
	}

	/** A definition opcode: one unsigned byte, 0 ending the list. */
	public int readOpcode(int dummy) {
		return this.readUnsignedByte(0);
	}

	public byte readByte(byte dummy) {
		return this.data[this.advance(1)];
	}

	public byte readByte(int dummy) {
		return this.readByte((byte) 0);
	}

	public byte readSignedByte(byte dummy) {
		return this.readByte((byte) 0);
	}

	public byte readXorByte(byte dummy) {
		return this.readByte((byte) 0);
	}

	// ---- transformed bytes: add stores value + 128, neg stores -value, sub stores 128 - value ----

	public int readUnsignedByteAdd(int dummy) {
		// The byte was stored as value + 128; subtracting and masking gives back 0..255.
		return this.data[this.advance(1)] - 128 & 255;
	}

	public int readUnsignedByteSub(int dummy) {
		// The byte was stored as 128 - value, so 128 - b gives the value back.
		return 128 - this.data[this.advance(1)] & 255;
	}

	public byte readByteAdd(byte dummy) {
		return (byte) (this.data[this.advance(1)] - 128);
	}

	public byte readByteNeg(int dummy) {
		return (byte) -this.data[this.advance(1)];
	}

	public byte readByteNeg(short dummy) {
		return this.readByteNeg(0);
	}

	public byte readByteSub(byte dummy) {
		return (byte) (128 - this.data[this.advance(1)]);
	}

	// ---- shorts ----

	public int readUnsignedShort(short dummy) {
		int p = this.advance(2);
		return (this.data[p] & 255) << 8 | this.data[p + 1] & 255;
	}

	public int readUnsignedShort(int dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readUShort(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readShortKey(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readKey(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readShortValue(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readValue(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readIdValue(int dummy) {
		return this.readUnsignedShort((short) 0);
	}

	/** A map-tile opcode: one unsigned short, 0 ending the tile. */
	public int readOpcode(short dummy) {
		return this.readUnsignedShort((short) 0);
	}

	public int readShort(byte dummy) {
		int value = this.readUnsignedShort((short) 0);
		// 65535 reads as -1.
		return value > 32767 ? value - 65536 : value;
	}

	public int readShort(int dummy) {
		return this.readShort((byte) 0);
	}

	public int readShort(short dummy) {
		return this.readShort((byte) 0);
	}

	public int readShortValue(byte dummy) {
		return this.readShort((byte) 0);
	}

	public int readUnsignedShortLE(short dummy) {
		int p = this.advance(2);
		return this.data[p] & 255 | (this.data[p + 1] & 255) << 8;
	}

	public int readShortLE(byte dummy) {
		int value = this.readUnsignedShortLE((short) 0);
		return value > 32767 ? value - 65536 : value;
	}

	public int readShortLE(int dummy) {
		return this.readShortLE((byte) 0);
	}

	/** High byte, then the low byte stored plus 128. */
	public int readUnsignedShortAdd(int dummy) {
		int p = this.advance(2);
		return (this.data[p] & 255) << 8 | this.data[p + 1] - 128 & 255;
	}

	public int readShortAdd(byte dummy) {
		int value = this.readUnsignedShortAdd(0);
		return value > 32767 ? value - 65536 : value;
	}

	/** Low byte stored plus 128, then the high byte. */
	public int readUnsignedShortAddLE(short dummy) {
		int p = this.advance(2);
		return this.data[p] - 128 & 255 | (this.data[p + 1] & 255) << 8;
	}

	// ---- wider values ----

	public int readMedium(int dummy) {
		int p = this.advance(3);
		return (this.data[p] & 255) << 16 | (this.data[p + 1] & 255) << 8 | this.data[p + 2] & 255;
	}

	public int readRgb(int dummy) {
		return this.readMedium(0);
	}

	public int readInt(int dummy) {
		int p = this.advance(4);
		return (this.data[p] & 255) << 24 | (this.data[p + 1] & 255) << 16 | (this.data[p + 2] & 255) << 8
				| this.data[p + 3] & 255;
	}

	public int readInt(byte dummy) {
		return this.readInt(0);
	}

	public int readInt(short dummy) {
		return this.readInt(0);
	}

	public int readInteger(int dummy) {
		return this.readInt(0);
	}

	public int readPackedCoord(int dummy) {
		return this.readInt(0);
	}

	public long readLong(int dummy) {
		// The masks stop a negative low int from borrowing from the high half.
		long high = this.readInt(0) & 0xffffffffL;
		long low = this.readInt(0) & 0xffffffffL;
		return (high << 32) + low;
	}

	public long getLong(int dummy) {
		return this.readLong(dummy);
	}

	public float readFloat(int dummy) {
		return Float.intBitsToFloat(this.readInt(0));
	}

	/** Skips one four-byte field. */
	public void skipBytes(int dummy) {
		this.advance(4);
	}

	/** Skips one eight-byte field. */
	public void skipEntry(int dummy) {
		this.advance(8);
	}

	// ---- smarts and var-length ints ----

	/** 0..127 in one byte, 128..32767 in two with the top bit set (see writeSmart). */
	public int readSmart(byte dummy) {
		// Peeks without moving, so the full read below covers this byte again.
		int first = this.data[this.pos()] & 255;
		return first < 128 ? this.readUnsignedByte(0) : this.readUnsignedShort((short) 0) - 32768;
	}

	public int readSmart(int dummy) {
		return this.readSmart((byte) 0);
	}

	public int readUnsignedSmart(int dummy) {
		return this.readSmart((byte) 0);
	}

	public int readUnsignedSmart(byte dummy) {
		return this.readSmart((byte) 0);
	}

	public int readUShortSmart(byte dummy) {
		return this.readSmart((byte) 0);
	}

	public int readShortSmart(byte dummy) {
		return this.readSmart((byte) 0);
	}

	public int readCount(byte dummy) {
		return this.readSmart((byte) 0);
	}

	public int readLength(byte dummy) {
		return this.readSmart((byte) 0);
	}

	/** -64..63 in one byte, -16384..16383 in two: the unsigned smart less 64 or 49152. */
	public int readSignedSmart(byte dummy) {
		int first = this.data[this.pos()] & 255;
		// A single byte 0x3F gives -1. The two-byte form takes off 32768 for the flag and a
		// further 16384.
		return first < 128 ? this.readUnsignedByte(0) - 64 : this.readUnsignedShort((short) 0) - 49152;
	}

	/** A non-negative short when the top bit is clear, else an int less its top bit. */
	public int readLargeSmart(int dummy) {
		// A negative signed byte means its top bit is set.
		return this.data[this.pos()] < 0 ? this.readInt(0) & Integer.MAX_VALUE : this.readUnsignedShort((short) 0);
	}

	/** Sum of smarts: each 32767 read means another smart follows and is added. */
	public int readIncrementalSmart(int dummy) {
		int total = 0;
		int part;
		// For example, 32767 followed by 5 gives 32772.
		while ((part = this.readSmart((byte) 0)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	public int readExtendedSmart(int dummy) {
		return this.readIncrementalSmart(dummy);
	}

	/** Reads what writeVarInt writes. */
	public int readVarInt(int dummy) {
		byte b = this.readByte((byte) 0);
		int value = 0;
		// A negative byte has its continuation bit set.
		while (b < 0) {
			// Each earlier group moves up seven bits before the next one is added.
			value = (value | b & 127) << 7;
			b = this.readByte((byte) 0);
		}
		return value | b;
	}

	public int readVarint(int dummy) {
		return this.readVarInt(dummy);
	}

	// ---- strings and byte runs ----

	/** CP1252 text up to the next 0 byte, which is consumed. */
	public String readString(byte dummy) {
		int start = this.pos();
		int end = start;
		while (this.data[end] != 0) {
			++end;
		}
		// Also moves past the closing 0.
		this.advance(end - start + 1);
		char[] chars = new char[end - start];
		for (int i = start; i < end; ++i) {
			chars[i - start] = Cp1252Codec.byteToCp1252Char(this.data[i]);
		}
		return new String(chars);
	}

	public String readString(int dummy) {
		return this.readString((byte) 0);
	}

	public String readName(byte dummy) {
		return this.readString((byte) 0);
	}

	/** A lone 0 byte stands for null; anything else starts a string. */
	public String readNullableString(int dummy) {
		// An empty string is also written as a lone 0, so it reads back as null.
		if (this.data[this.pos()] == 0) {
			this.advance(1);
			return null;
		}
		return this.readString((byte) 0);
	}

	public void readBytes(byte[] dest, int start, int length, int dummy) {
		System.arraycopy(this.data, this.advance(length), dest, start, length);
	}

	/** Copies length bytes so that the last one read lands first. */
	public void readBytesReversed(byte[] dest, int start, int length, int dummy) {
		int p = this.advance(length);
		for (int i = 0; i < length; ++i) {
			dest[start + length - 1 - i] = this.data[p + i];
		}
	}

	/**
	 * Sends a command that a script passes on from the player's input (script op 5020) to the
	 * server: a length byte, then the text.
	 */
	static void sendCommand(String text, byte dummy) {
		OutgoingPacket packet = ValueType.createPacket(PacketType.COMMAND, client.packetWriter.cipher, (byte) 0);
		// The length counts the closing 0 that writeString adds, and it must come before the text.
		packet.buffer.writeLength(text.length() + 1, 0);
		packet.buffer.writeString(text, 0);
		client.packetWriter.send(packet, 0);
	}

	// ---- checksums and ciphers ----

	/** CRC-32 of data[start..end). */
	public static int crc32(byte[] data, int start, int end) {
		CRC32 crc = new CRC32();
		crc.update(data, start, end - start);
		// CRC-32 values fit in 32 bits, so none is lost, but the int may be negative.
		return (int) crc.getValue();
	}

	/** XTEA-enciphers the whole 8-byte blocks of data[start..end) in place, 32 rounds. */
	public void xteaEncrypt(int[] key, int start, int end) {
		// A tail shorter than 8 bytes is left as it is. key needs four entries, since its indexes
		// are masked to 0..3.
		for (int block = start; block + 8 <= end; block += 8) {
			int v0 = this.getIntAt(block);
			int v1 = this.getIntAt(block + 4);
			int sum = 0;
			for (int round = 0; round < 32; ++round) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				// The standard XTEA delta.
				sum += -1640531527;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			this.putIntAt(block, v0);
			this.putIntAt(block + 4, v1);
		}
	}

	/** Undoes xteaEncrypt over the same range and key. */
	public void xteaDecrypt(int[] key, int start, int end) {
		for (int block = start; block + 8 <= end; block += 8) {
			int v0 = this.getIntAt(block);
			int v1 = this.getIntAt(block + 4);
			// 32 times the delta, wrapped: the sum after the last encryption round, so the rounds
			// here run backwards.
			int sum = -957401312;
			for (int round = 0; round < 32; ++round) {
				// Undoes the encryption's steps in reverse order: v1 first, then the sum, then v0.
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= -1640531527;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			this.putIntAt(block, v0);
			this.putIntAt(block + 4, v1);
		}
	}

	/**
	 * Replaces everything written so far with its RSA block: a length byte, then the bytes of
	 * data[0..position) as a number raised to exponent modulo modulus.
	 */
	public void encryptRsa(BigInteger exponent, BigInteger modulus) {
		int length = this.pos();
		byte[] plain = new byte[length];
		// The plaintext is copied first because the writes below restart at 0 and overwrite it.
		System.arraycopy(this.data, 0, plain, 0, length);
		byte[] cipher = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		// 0 times the multiplier is 0, so the raw field can be set directly.
		this.offset = 0;
		// The byte count goes first because toByteArray's length varies with the value.
		this.writeByte(cipher.length, 0);
		this.writeBytes(cipher, 0, cipher.length, 0);
	}

	final int getIntAt(int p) {
		return (this.data[p] & 255) << 24 | (this.data[p + 1] & 255) << 16 | (this.data[p + 2] & 255) << 8
				| this.data[p + 3] & 255;
	}

	final void putIntAt(int p, int value) {
		this.data[p] = (byte) (value >> 24);
		this.data[p + 1] = (byte) (value >> 16);
		this.data[p + 2] = (byte) (value >> 8);
		this.data[p + 3] = (byte) value;
	}
}
