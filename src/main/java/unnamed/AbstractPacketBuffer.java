package unnamed;

/**
 * Holds the handlers of script opcodes 4000 to 4099 (integer arithmetic) and 6900 to 6999.
 */
public class AbstractPacketBuffer {

	AbstractPacketBuffer() {
	}

	/**
	 * Pops a (pushed first) and b and pushes: 4000 a + b, 4001 a - b, 4002 a * b, 4003 a / b, 4004
	 * a random number from 0 to a - 1 (pops a only), 4005 a % b, 4006 the lesser, 4007 the
	 * greater, 4008 a & b, 4009 a | b, 4010 a with bit b set, 4011 a with bit b cleared, 4012 1 if
	 * bit b of a is set, else 0. Division by 0 throws. Returns 1 when the opcode was handled, 2
	 * otherwise. check must not be 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			// Opcodes outside 4000..4012 return 2 before check is tested, so other handlers can be
			// tried.
			if (opcode < 4000 || opcode > 4012) {
				return 2;
			}

			if (check == 0) {
				throw new IllegalStateException();
			}

			int result;
			if (opcode == 4004) {
				// Opcode 4004 pops one value. A bound of 0 gives 0.
				int bound = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				result = (int) (Math.random() * (double) bound);
			} else {
				// The other opcodes pop two values, with a one slot below b.
				ScriptStack.intStackSize -= 68932314;
				int a = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
				int b = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
				switch (opcode) {
					case 4000: result = a + b; break;
					case 4001: result = a - b; break;
					case 4002: result = a * b; break;
					case 4003: result = a / b; break;
					case 4005: result = a % b; break;
					case 4006: result = Math.min(a, b); break;
					case 4007: result = Math.max(a, b); break;
					case 4008: result = a & b; break;
					case 4009: result = a | b; break;
					// Java shifts use only the low 5 bits of b, so b = 33 acts on bit 1.
					case 4010: result = a | 1 << b; break;
					case 4011: result = a & ~(1 << b); break;
					default: result = (a & 1 << b) != 0 ? 1 : 0; break;
				}
			}

			// Pushes one value back, into the slot that a (or the bound) held.
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = result;
			return 1;
		} catch (RuntimeException e) {
			// Division by 0 also ends up here and is wrapped like any other runtime exception.
			throw ErrorWrapper.wrap(e, "AbstractPacketBuffer.runScriptOp(" + ')');
		}
	}

	/**
	 * Opcodes 6900 to 6999: nothing in the client reads or sets what they would, so each one
	 * returns 2, the result for an opcode that no handler knows.
	 */
	static int executeOpcode(int opcode, ClientScript script, boolean active, int check) {
		return 2;
	}
}
