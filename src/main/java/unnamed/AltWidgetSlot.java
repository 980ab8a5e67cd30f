package unnamed;

/** The widget that script opcodes below 2000 act on when they run for the second widget. */
public class AltWidgetSlot {
	/**
	 * Starts null and holds whichever widget was last assigned.
	 */
	static Widget2 widget;

	AltWidgetSlot() {
	}
}
