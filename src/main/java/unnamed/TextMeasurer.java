package unnamed;

/**
 * Script opcodes 1700 to 1799: push the item of the active or the alternate widget (set by
 * opcode 1200) and its place among its siblings. SimpleBuffer.runScriptOp does the same for
 * opcodes 2700 to 2702 on a widget named by id.
 */
public class TextMeasurer {

	TextMeasurer() {
	}

	/**
	 * 1700 item id, 1701 item quantity, 1702 child index. Returns 1 when the opcode was handled,
	 * 2 otherwise. check must not be 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			Widget2 widget = active ? ActiveWidgetSlot.widget : AltWidgetSlot.widget;
			if (opcode == 1700) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.itemId * 1993931981;
				return 1;
			} else if (opcode == 1701) {
				// Only 1701 checks the guard; 1700 and 1702 run with any check.
				if (check == 0) {
					throw new IllegalStateException();
				}

				// A widget without an item has no quantity either.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.itemId * 1993931981 != -1 ? widget.subIndex * -2020894495 : 0;
				return 1;
			} else if (1702 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.childIndex * 1116520775;
				return 1;
			} else {
				// Any other opcode pushes nothing, and the caller gets 2.
				return 2;
			}
		} catch (RuntimeException e) {
			// Failures, such as a null widget in the chosen slot, go to ErrorWrapper.wrap with the
			// method name, and its result is thrown.
			throw ErrorWrapper.wrap(e, "TextMeasurer.runScriptOp(" + ')');
		}
	}
}
