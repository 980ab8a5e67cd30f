package unnamed;

/**
 * Scene object tags. A tag packs the local tile x in bits
 * 0-6, y in bits 7-13, the kind (0 player, 1 npc, 2 object, 3 ground item) in bits 14-15, a
 * non-interactive bit 16 and the id from bit 17.
 */
public class TagUtil {
	static long computeTag(int x, int y, int kind, boolean nonInteractive, int id, int check) {
		// x and y are masked to 0-127 and kind to 0-3, but id is not masked.
		long tag = (long) (x & 0x7f) | (long) (y & 0x7f) << 7 | (long) (kind & 3) << 14 | (long) id << 17;
		// The flag sets bit 16, as BufferedSocket.packKey sets it; the map loaders pass "not
		// interactive" (SceneTileRenderer draws such walls in the first colour).
		if (nonInteractive) {
			tag |= 0x10000L;
		}
		return tag;
	}

	static int getId(long tag) {
		// The 32 bits from bit 17 are taken, so any int id, negative too, comes back unchanged.
		return (int) (tag >>> 17 & 0xffffffffL);
	}
}
