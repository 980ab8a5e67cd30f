package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the map regions' keys.
 */
public class BufferWriter {

	/**
	 * The four-int key of each map region of the scene, in the order of the region lists (see
	 * RegionLoader3.loadMapRegions); the location files of a region are read with its key.
	 */
	static int[][] regionKeys;

	/**
	 * The fixed part of each step of the camera toward its target (MayaAnimThreadFactory
	 * .smoothCameraTo), added to the part that grows with the gap. Read as stepOffset * 1692229567.
	 */
	static int stepOffset;

	BufferWriter() {
	}

	/**
	 * Writes text Huffman-coded, as ScriptUtil3.readBigString and the other readers of encoded
	 * text read it: the CP1252 length as a smart, then the CP1252 bytes coded by
	 * ScriptUtil3.huffmanCodec. Returns the number of bytes written. The guard is not read.
	 */
	static int writeEncoded(Buffer buffer, String text, int guard) {
		// The start offset, so that the returned count covers the length smart as well as the
		// coded bytes.
		int start = buffer.offset * -164706283;
		byte[] bytes = new byte[text.length()];
		for (int index = 0; index < bytes.length; ++index) {
			// Each char becomes one CP1252 byte, so the length written is the char count.
			bytes[index] = Cp1252Codec.charToCp1252(text.charAt(index));
		}
		buffer.writeSmart(bytes.length, (byte) 0);
		int written = ScriptUtil3.huffmanCodec.encode(bytes, 0, bytes.length, buffer.data, buffer.offset * -164706283, (short) 0);
		// Advances the offset by the coded byte count, in the stored form that is read times
		// -164706283.
		buffer.offset += written * 646629181;
		return buffer.offset * -164706283 - start;
	}
}
