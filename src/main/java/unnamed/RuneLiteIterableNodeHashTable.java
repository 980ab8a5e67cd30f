package unnamed;

/** The iterator of a NodeHashTable2: NodeHashTableIterator over its buckets. */
public class RuneLiteIterableNodeHashTable extends NodeHashTableIterator
{
	RuneLiteIterableNodeHashTable(NodeHashTable2 table)
	{
		// Only the bucket array is passed on; the table object is not kept.
		super(table.buckets);
	}
}
