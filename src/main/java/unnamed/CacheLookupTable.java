package unnamed;

/**
 * One item container (an inventory) that the server has sent, kept in cache under its
 * inventory id: the item id and the quantity in each slot. An empty slot holds id -1 and
 * quantity 0.
 */
public class CacheLookupTable extends HashNode
{
	/** The containers by inventory id; table is the same table. */
	static NodeHashTable cache = new NodeHashTable(32);
	/**
	 * Another name for the same table, so a change made through either name shows in both.
	 */
	static NodeHashTable table = cache;

	/**
	 * A new container has one empty slot until the server's arrays replace these.
	 */
	int[] ids = new int[] { -1 };
	int[] quantities = new int[] { 0 };

	CacheLookupTable()
	{
	}
}
