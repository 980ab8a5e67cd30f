package unnamed;

/**
 * The scaling settings offered for the game view, in the order DeviceActions lists them.
 */
public enum ScaleMode {
	/**
	 * Reordering these constants changes their ordinals, and with them the order DeviceActions
	 * lists the settings in.
	 */
	HIGH,
	LOW,
	MEDIUM,
	OFF;
}
