/*
 * Writes values into Buffer and reads them back, then does the same for a CP1252 string, a base-37
 * name and opcodes. The opcode test runs them through two IsaacCipher streams built from the same
 * key, then reads one plain byte in bit mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class BufferTest
{
	/**
	 * IsaacCipher posts itself to the host's callbacks, which needs a client in ClientHolder.
	 */
	@BeforeClass
	public static void setUpClient()
	{
		if (ClientHolder.client == null)
		{
			// The property is set before the client is created, so the client can be built even
			// where AWT would otherwise run headless.
			System.setProperty("java.awt.headless", "false");
			ClientHolder.client = new client();
		}
	}

	@Test
	public void valuesReadBackAsWritten()
	{
		Buffer buffer = new Buffer(64);
		buffer.writeByte(200, 0);
		buffer.writeShort(-2, 0);
		buffer.writeInt(-123456789, 0);
		buffer.writeLong(0x0102030405060708L);
		// 100 fits in one smart byte and 30000 needs two, and the varint 300 is over 127, so it
		// also takes two.
		buffer.writeSmart(100, (byte) 0);
		buffer.writeSmart(30000, (byte) 0);
		buffer.writeVarInt(300, 0);
		// 1 + 2 + 4 + 8 + 1 + 2 + 2 bytes, read through the offset's multiplier.
		assertEquals(20, buffer.offset * -164706283);

		buffer.offset = 0;
		assertEquals(200, buffer.readUnsignedByte(0));
		assertEquals(-2, buffer.readShort((byte) 0));
		assertEquals(-123456789, buffer.readInt(0));
		assertEquals(0x0102030405060708L, buffer.readLong(0));
		assertEquals(100, buffer.readSmart((byte) 0));
		assertEquals(30000, buffer.readSmart((byte) 0));
		assertEquals(300, buffer.readVarInt(0));
		assertEquals(20, buffer.offset * -164706283);
	}

	@Test
	public void cp1252StringAndBase37NameReadBack()
	{
		Buffer buffer = new Buffer(32);
		buffer.writeString("Caf\u00e9 \u20ac5", 0);
		long name = 0L;
		for (char c : "bob".toCharArray())
		{
			// Letters map to 1 to 26, so "bob" encodes as (2*37+15)*37+2 = 3295.
			name = name * 37L + (c - 'a' + 1);
		}
		buffer.writeLong(name);

		buffer.offset = 0;
		assertEquals("Caf\u00e9 \u20ac5", buffer.readString((byte) 0));
		// The decoder capitalises the first letter of the name.
		assertEquals("Bob", NameUtils.decodeName(buffer.readLong(0)));
	}

	@Test
	public void opcodesPassThroughTheIsaacStream()
	{
		BitReader2 out = new BitReader2(8);
		out.setCipher(new IsaacCipher(new int[] {1, 2, 3, 4}), 0);
		out.writeOpcode(42, 0);
		out.writeOpcode(200, 0);
		out.writeByte(0xb4, 0);

		BitReader2 in = new BitReader2(out.data);
		// The reader starts its cipher from the same key as the writer, so each opcode's keystream
		// offset cancels out.
		in.setCipher(new IsaacCipher(new int[] {1, 2, 3, 4}), 0);
		assertEquals(42, in.readOpcode(0));
		assertEquals(200, in.readOpcode(0));
		// 0xb4 = 1011 0100: 3 bits give 5, the next 5 give 20.
		in.startBitAccess((byte) 0);
		assertEquals(5, in.readBits(3, 0));
		assertEquals(20, in.readBits(5, 0));
		in.endBitAccess(0);
		// Two opcode bytes plus the one byte read in bit mode leave the offset at 3.
		assertEquals(3, in.offset * -164706283);
	}
}
