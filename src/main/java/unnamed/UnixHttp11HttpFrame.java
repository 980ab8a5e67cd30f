package unnamed;

/**
 * Script opcodes 1000 to 1099, and 2000 to 2099, which take their widget id from the int stack:
 * they set the layout of a widget, which opcodes 1500 to 1505 and 2500 to 2505 read back.
 */
public class UnixHttp11HttpFrame {

	UnixHttp11HttpFrame() {
	}

	/**
	 * 1000 pops x, y and their modes; 1001 width, height and their modes (the modes as
	 * LayoutHelper reads them); 1002 hidden, 1003 no click-through, 1004 no scroll-through (1 for
	 * true). Returns 1 when the opcode was handled, 2 otherwise. check must be 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, byte check) {
		try {
			Widget2 widget;
			// The 2000 forms take their widget from the stack and then run as the matching 1000
			// form, without the two widget slots.
			if (opcode >= 2000) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				opcode -= 1000;
				widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1485312071);
			} else {
				widget = active ? ActiveWidgetSlot.widget : AltWidgetSlot.widget;
			}

			if (opcode == 1000) {
				// All four values are popped at once; base is the deepest, so they are read in the
				// order they were pushed.
				ScriptStack.intStackSize -= 4 * -2113017491;
				int base = ScriptStack.intStackSize * -1226471323;
				// Each raw field is stored with its writer's factor (see Widget2).
				widget.rawX = ScriptStack.intStack[base] * -810153041;
				widget.rawY = ScriptStack.intStack[base + 1] * -273264995;
				widget.xAlignment = ScriptStack.intStack[base + 2] * 1970314923;
				widget.yAlignment = ScriptStack.intStack[base + 3] * -1194151249;
				relayout(widget);
				return 1;
			} else if (1001 == opcode) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackSize -= 4 * -2113017491;
				int base = ScriptStack.intStackSize * -1226471323;
				widget.rawWidth = ScriptStack.intStack[base] * -412630163;
				widget.rawHeight = ScriptStack.intStack[base + 1] * -1495472851;
				widget.widthAlignment = ScriptStack.intStack[base + 2] * -1201942301;
				widget.heightAlignment = ScriptStack.intStack[base + 3] * -462121259;
				relayout(widget);
				return 1;
			} else if (opcode == 1002) {
				boolean hidden = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
				// Only a change is redrawn.
				if (hidden != widget.isHidden) {
					widget.isHidden = hidden;
					GameUtil.invalidateWidget(widget, 937591187);
				}

				return 1;
			} else if (opcode == 1003) {
				widget.noClickThrough = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
				return 1;
			} else if (1004 == opcode) {
				widget.noScrollThrough = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1;
				return 1;
			} else {
				// 2 tells the caller the opcode is not one of these.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "UnixHttp11HttpFrame.runScriptOp(" + ')');
		}
	}

	/**
	 * Redraws the widget and lays it out again inside its parent, together with its siblings. A
	 * top-level widget is laid out when its interface is opened.
	 */
	static void relayout(Widget2 widget) {
		GameUtil.invalidateWidget(widget, 937591187);
		int parentId = widget.parentId * -1253984169;
		// -1 marks a top-level widget. The parent's group is the high 16 bits of its id, and that
		// whole group is passed to the layout.
		if (parentId != -1) {
			Widget2 parent = WidgetRegistry.getWidget(parentId, -1485312071);
			if (parent != null) {
				LayoutHelper.layoutChildren(WidgetLoader.widgets[parentId >> 16], parent, false, 0);
				GameUtil.invalidateWidget(parent, 937591187);
			}
		}
	}
}
