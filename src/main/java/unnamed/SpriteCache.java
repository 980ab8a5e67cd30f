package unnamed;

/**
 * Holds the handler of script opcodes 7200 to 7299.
 */
public class SpriteCache {

	/**
	 * Never built outside this package; the class only holds its static handler.
	 */
	SpriteCache() {
	}

	/**
	 * Nothing in the client reads or sets what these opcodes would, so each one returns 2, the
	 * result for an opcode that no handler knows (see ValueHandler.handleScriptOpcode).
	 */
	static int executeOpcode(int opcode, ClientScript script, boolean active, int check) {
		// The opcode, script, active flag and check are never read.
		return 2;
	}
}
