package unnamed;

/**
 * A source of up to eight parallel slots, an int id and a short value each, that a SlotTable
 * copies. The guards are not read.
 */
interface SlotSource {
	/** Whether the source has slots to copy. */
	boolean hasSlots(int guard);

	/** The ids of the slots, one per slot. */
	int[] getInts(int guard);

	/** The values of the slots, at least as many as getInts. */
	short[] getShorts(int guard);
}
