package unnamed;

/**
 * Script opcodes 1500 to 1599: push the layout of the active or the alternate widget, as opcodes
 * 2500 to 2505 (VarcIntDefinition.runCommand) do for a widget named by id, and as opcodes 1000 to
 * 1004 set it.
 */
public class PartialConfigParser {

	PartialConfigParser() {
	}

	/**
	 * 1500 x, 1501 y, 1502 width, 1503 height, 1504 hidden (1 or 0), 1505 parent id. Returns 1
	 * when the opcode was handled, 2 otherwise. check must be below 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			// A null slot throws here and is wrapped below.
			Widget2 widget = active ? ActiveWidgetSlot.widget : AltWidgetSlot.widget;
			int value;
			if (opcode == 1500) {
				value = widget.x * -485946073;
			} else if (opcode == 1501) {
				value = widget.y * -1816792705;
			} else if (1502 == opcode) {
				value = widget.width * 1247813383;
			} else if (1503 == opcode) {
				value = widget.height * -633207203;
			} else if (opcode == 1504) {
				// Only 1504 checks this argument.
				if (check >= 0) {
					throw new IllegalStateException();
				}

				value = widget.isHidden ? 1 : 0;
			} else if (opcode == 1505) {
				value = widget.parentId * -1253984169;
			} else {
				// 2 hands the opcode on to other handlers; nothing is pushed.
				return 2;
			}

			// Pushes exactly one value onto the int stack.
			ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = value;
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "PartialConfigParser.runScriptOp(" + ')');
		}
	}
}
