package unnamed;

/**
 * One download asked of ResourceProvider, keyed by (archive << 16) + group. owner receives the
 * data, which is accepted only if its CRC32 equals expectedCrc (read times 1172378273, so a CRC c
 * is stored as c * -1594666655). size is the count of spare bytes reserved after the data.
 */
public class ByteReader extends DualHashNode {
	Archive owner;
	int expectedCrc;
	/**
	 * A signed byte, so at most 127 spare bytes can be reserved.
	 */
	byte size;

	ByteReader() {
	}
}
