package unnamed;

/**
 * Holds the handler of script opcodes 3900 to 3999.
 */
public class SceneBuffer {

	SceneBuffer() {
	}

	/**
	 * Nothing in the client reads or sets what these opcodes would, so each one returns 2, the
	 * result for an opcode that no handler knows (see ValueHandler.handleScriptOpcode).
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		return 2;
	}
}
