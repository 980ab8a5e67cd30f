package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the switch of the window
 * mode that script opcode 5307 asks for.
 */
public class InputDispatch {

	InputDispatch() {
	}

	/**
	 * Switches the game frame to mode 1 (fixed size) or 2 (resizable); ScriptMath.getMode reports
	 * it back. The guard is not read.
	 */
	static void setMode(int mode, int guard) {
		ScriptMath.windowMode = mode;
	}
}
