package unnamed;

/**
 * Holds the handler of script opcodes 2700 to 2799.
 */
public class SimpleBuffer {

	SimpleBuffer() {
	}

	/**
	 * Pops a widget id and pushes, like opcodes 1700 to 1702 for the active widget: 2700 its item
	 * id, 2701 its item quantity, 2702 its child index. The id is popped before the opcode is
	 * checked, as in VarcIntDefinition.runCommand. Returns 1 when the opcode was handled, 2
	 * otherwise. check must not be 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			Widget2 widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1436888656);
			if (opcode == 2700) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.itemId * 1993931981;
				return 1;
			} else if (2701 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.itemId * 1993931981 != -1 ? widget.subIndex * -2020894495 : 0;
				return 1;
			} else if (opcode == 2702) {
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = widget.childIndex * 1116520775;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "SimpleBuffer.runScriptOp(" + ')');
		}
	}
}
