package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the inventory total that
 * the inventory script opcodes read.
 */
public class ScriptBitOps {

	ScriptBitOps() {
	}

	/**
	 * The summed quantity of itemId over every slot of an inventory the server has sent; 0 when
	 * the inventory is unknown or itemId is -1 (an empty slot). The guard is not read.
	 */
	static int inventoryTotal(int inventory, int itemId, byte guard) {
		// An inventory the server has not sent has no entry, so its total is 0 rather than an
		// error.
		CacheLookupTable entry = (CacheLookupTable) CacheLookupTable.cache.findByHash((long) inventory);
		if (entry == null || itemId == -1) {
			return 0;
		}
		int total = 0;
		// Every matching slot adds to the total, so slots holding 5 and 3 of the item give 8.
		// quantities must be at least as long as ids.
		for (int slot = 0; slot < entry.ids.length; ++slot) {
			if (entry.ids[slot] == itemId) {
				total += entry.quantities[slot];
			}
		}
		return total;
	}
}
