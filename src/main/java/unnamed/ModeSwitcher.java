package unnamed;

/**
 * Holder of the setter behind script opcode 3127; opcode 3128 reads the value back through
 * BoolStateSlot.isTrackingEnabled.
 */
public class ModeSwitcher {

	ModeSwitcher() {
	}

	/** Sets client.trackingEnabled. The guard is not read. */
	static void setMode(boolean enabled, byte guard) {
		// Opcode 3128 reads this same field, so the new value shows at once.
		client.trackingEnabled = enabled;
	}
}
