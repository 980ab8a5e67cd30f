package unnamed;

/**
 * Script opcodes 1200 to 1299, and 2200 to 2299, which take their widget id from the int stack:
 * choose what a model widget (type 6) shows, which WidgetLayerRenderer draws in this order: an
 * item if itemId is set, else by modelType 5 the local player, 6 an npc, 7 an appearance, else the
 * model id set by opcode 1108.
 */
public class SoundEffect2 {

	SoundEffect2() {
	}

	/**
	 * 1200 pops an item id and its quantity; 1201 pops the index of an npc to show; 1202 shows the
	 * local player. Returns 1 when the opcode was handled, 2 otherwise. check must not be 1.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			Widget2 widget;
			if (opcode >= 2000) {
				opcode -= 1000;
				widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1485312071);
			} else {
				widget = active ? ActiveWidgetSlot.widget : AltWidgetSlot.widget;
			}

			if (opcode == 1200) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackSize -= 68932314;
				widget.itemId = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] * 1238323205;
				widget.subIndex = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1] * -448550111;
				GameUtil.invalidateWidget(widget, 937591187);
				return 1;
			} else if (opcode == 1201) {
				// The item is cleared, since the renderer would draw it first.
				widget.itemId = -1238323205;
				widget.modelType = 6 * 1361000403;
				widget.modelId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] * 830610011;
				GameUtil.invalidateWidget(widget, 937591187);
				return 1;
			} else if (1202 == opcode) {
				widget.itemId = -1238323205;
				widget.modelType = 5 * 1361000403;
				widget.modelId = 0;
				GameUtil.invalidateWidget(widget, 937591187);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "SoundEffect2.runScriptOp(" + ')');
		}
	}
}
