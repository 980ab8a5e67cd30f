package unnamed;

/**
 * The event flags of a component: bits 1 to 10 enable its menu options 1 to 10; the higher bits
 * hold the target mask and the drag depth that their readers decode.
 */
public class FlagReader {

	FlagReader() {
	}

	/**
	 * Both getters return the raw flags. Option n (1 to 10) is enabled when (flags >> n & 1) is 1.
	 */
	static int getFlags(Widget2 widget, byte guard) {
		return widget.flags;
	}

	static int readFlags(Widget2 widget, byte guard) {
		return widget.flags;
	}
}
