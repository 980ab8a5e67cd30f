package unnamed;

/**
 * Holds the handler of script opcodes 6800 to 6899.
 */
public class ScriptOpGroup {

	ScriptOpGroup() {
	}

	/**
	 * Nothing in the client reads or sets what these opcodes would, so each one returns 2, the
	 * result for an opcode that no handler knows (see ValueHandler.handleScriptOpcode).
	 */
	static int handleScriptOps(int opcode, ClientScript script, boolean active, int check) {
		// No operand is taken from either stack, whatever the opcode.
		return 2;
	}
}
