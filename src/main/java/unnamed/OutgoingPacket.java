package unnamed;

/**
 * A packet on its way to the server: its type, and the buffer that ValueType.createPacket starts
 * with the encrypted opcode. Sent packets go back to the pool.
 */
public class OutgoingPacket extends HashNode
{
	/**
	 * Room for up to 300 released packets waiting for reuse.
	 */
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolCursor;
	// The clan settings that the clan settings script opcodes (3800 on) read; set by 3800 and 3801.
	static CharNormalizer current;

	PacketType type;
	int length;
	public BitReader2 buffer;
	int offset;

	/**
	 * Puts the packet back on the pool's stack, unless the stack is full.
	 */
	void release()
	{
		// With the stack full, the packet is not kept.
		if (poolCursor * -791568639 < pool.length)
		{
			// The cursor counts stacked packets; this one goes on the new top.
			pool[(poolCursor += 1357865217) * -791568639 - 1] = this;
		}
	}

	/**
	 * The item id in the given slot of an inventory the server has sent, or -1 when the inventory
	 * is unknown or the slot is outside it. The check is not read.
	 */
	static int inventoryItemAt(int inventory, int slot, int check)
	{
		CacheLookupTable entry = (CacheLookupTable) CacheLookupTable.cache.findByHash((long) inventory);
		// A negative slot, or one past the sent ids, gives -1 instead of throwing.
		if (entry == null || slot < 0 || slot >= entry.ids.length)
		{
			return -1;
		}
		return entry.ids[slot];
	}
}
