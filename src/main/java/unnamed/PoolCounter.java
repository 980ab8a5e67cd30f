package unnamed;

/**
 * Holds the clan slot of the channel that script opcode 3851 last selected; opcode 3859 acts on a
 * member of that channel. Stored multiplied: read as selectedClanSlot * -27007069, written as
 * slot * -1325956085.
 */
public class PoolCounter {
	/**
	 * Starts at 0, which reads back as slot 0 since 0 times any multiplier is 0.
	 */
	static int selectedClanSlot;

	PoolCounter() {
	}
}
