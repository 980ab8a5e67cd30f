package unnamed;

/**
 * The widget that script opcodes below 2000 act on when they run for the active widget, and the
 * client's current plane (read as plane * 988841787) with the camera's y (cachedY * -1399571883).
 */
public class ActiveWidgetSlot {
	static Widget2 widget;
	/**
	 * Stored multiplied, and read back through the factors the class comment gives.
	 */
	static int plane = 0;
	static int cachedY = 0;

	ActiveWidgetSlot() {
	}
}
