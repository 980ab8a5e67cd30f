package unnamed;

/**
 * Holder of the value that script opcode 3189 (HttpMethod.runScriptOp) sets. The files show
 * nothing that reads it, so it is only kept.
 */
public class StateSelectorB {

	/** The last value given by script opcode 3189; -1 before any. */
	static int visibleEntity = -1;

	StateSelectorB() {
	}

	/** Keeps value as visibleEntity. The guard is not read. */
	static void queueVisibleEntity(int value, byte guard) {
		// Each call replaces the last value, and no earlier value is kept.
		visibleEntity = value;
	}
}
