package unnamed;

/**
 * Holds the handler of script opcodes 3400 to 3499.
 */
public class TileRenderContext {

	TileRenderContext() {
	}

	/**
	 * Nothing in the client reads or sets what these opcodes would, so each one returns 2, the
	 * result for an opcode that no handler knows (see ValueHandler.handleScriptOpcode).
	 */
	static int executeOpcodes(int opcode, ClientScript script, boolean active, byte check) {
		// None of the arguments are read, and the script stacks are left as they are.
		return 2;
	}
}
