package unnamed;

/**
 * Script opcodes 1400 to 1499, and 2400 to 2499, which take their widget id from the int stack:
 * set the script listeners of a widget.
 *
 * A listener is popped as: on the string stack its signature, one letter per argument ('s' a
 * string, any other letter an int), ended by 'Y' when a trigger list follows; below it on the int
 * stack the triggers, pushed before their count; the arguments, pushed in order; and first of all
 * the script id. A script id of -1 removes the listener. The widget keeps the listener as the
 * argument array that its events run: the script id, then the arguments.
 */
public class ThumbnailHandler {

	ThumbnailHandler() {
	}

	/**
	 * 1400 click, 1401 click repeat, 1402 release, 1403 hold, 1404 mouse over, 1405 mouse repeat,
	 * 1406 mouse leave, 1407 scroll, 1408 timer, 1409 var transmit, 1410 inv transmit, 1411 stat
	 * transmit (these three with triggers), 1412 chat, 1413 friend, 1414 clan, 1415 stock, 1416
	 * misc, 1417 trade, 1418 clan settings, 1419 clan channel transmit, 1420 key, 1421 key press,
	 * 1422 key release. Returns 1 when the opcode was handled, 2 otherwise. check must be below 0.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean active, int check) {
		try {
			Widget2 widget;
			// Opcodes 2400 to 2499 pop the widget id first, so it lies above the listener on the
			// stack. They are then handled as 1400 to 1499.
			if (opcode >= 2000) {
				opcode -= 1000;
				widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1485312071);
			} else {
				widget = active ? ActiveWidgetSlot.widget : AltWidgetSlot.widget;
			}

			// Returns before the check. A 24xx opcode out of range has already popped its widget
			// id by then.
			if (opcode < 1400 || opcode > 1422) {
				return 2;
			}

			// The check comes before popListener, so a failing check leaves the listener on the
			// stacks.
			if (check >= 0) {
				throw new IllegalStateException();
			}

			// A one-slot array lets popListener hand back the triggers beside its return value.
			// The slot stays null when the signature has no 'Y'.
			int[][] triggers = new int[1][];
			Object[] listener = popListener(triggers);
			switch (opcode) {
				case 1400: widget.onClickListener = listener; break;
				case 1401: widget.onClickRepeatListener = listener; break;
				case 1402: widget.onReleaseListener = listener; break;
				case 1403: widget.onHoldListener = listener; break;
				case 1404: widget.onMouseOverListener = listener; break;
				case 1405: widget.onMouseRepeatListener = listener; break;
				case 1406: widget.onMouseLeaveListener = listener; break;
				case 1407: widget.onScrollListener = listener; break;
				case 1408: widget.onTimerListener = listener; break;
				// Triggers are kept only for 1409 to 1411; the other opcodes drop any that were
				// popped.
				case 1409:
					widget.onVarTransmitListener = listener;
					widget.varTransmitTriggers = triggers[0];
					break;
				case 1410:
					widget.onInvTransmitListener = listener;
					widget.invTransmitTriggers = triggers[0];
					break;
				case 1411:
					widget.onStatTransmitListener = listener;
					widget.statTransmitTriggers = triggers[0];
					break;
				case 1412: widget.onChatTransmitListener = listener; break;
				case 1413: widget.onFriendTransmitListener = listener; break;
				case 1414: widget.onClanTransmitListener = listener; break;
				case 1415: widget.onStockTransmitListener = listener; break;
				case 1416: widget.onMiscTransmitListener = listener; break;
				case 1417: widget.onTradeTransmitListener = listener; break;
				case 1418: widget.onClanSettingsTransmitListener = listener; break;
				case 1419: widget.onClanChannelTransmitListener = listener; break;
				case 1420: widget.onKeyListener = listener; break;
				case 1421: widget.onKeyPressListener = listener; break;
				// Only 1422 can reach default, since the range check above leaves no other value.
				default: widget.onKeyReleaseListener = listener; break;
			}

			// The same rule as WidgetLoader: these listeners make the widget take mouse input.
			widget.hasListener = widget.onClickListener != null || widget.onMouseOverListener != null
					|| widget.onMouseLeaveListener != null
					|| widget.onTimerListener != null || widget.onVarTransmitListener != null
					|| widget.onInvTransmitListener != null || widget.onStatTransmitListener != null;
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ThumbnailHandler.runScriptOp(" + ')');
		}
	}

	/**
	 * Pops one listener (see the class comment); its triggers, if any, go to triggers[0]. Null for
	 * a script id of -1.
	 */
	static Object[] popListener(int[][] triggers) {
		String signature = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
		// Only a trailing 'Y' marks triggers. An empty signature has no triggers and no arguments.
		if (signature.length() > 0 && signature.charAt(signature.length() - 1) == 'Y') {
			int count = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
			int[] ids = new int[count];
			// Filled from the end, because the last trigger pushed comes off first. Triggers 5 and
			// 9 pushed, then count 2, give {5, 9}.
			for (int i = count - 1; i >= 0; --i) {
				ids[i] = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
			}
			// A count of 0 gives null triggers, not an empty array.
			triggers[0] = count > 0 ? ids : null;
			signature = signature.substring(0, signature.length() - 1);
		}

		// Slot 0 is kept for the script id, so the signature "si" gives three slots.
		Object[] args = new Object[signature.length() + 1];
		// Arguments come off in reverse, so args keeps their push order. Each one pops from the
		// stack of its own type.
		for (int i = signature.length(); i >= 1; --i) {
			if (signature.charAt(i - 1) == 's') {
				args[i] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
			} else {
				args[i] = Integer.valueOf(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323]);
			}
		}

		// The script id is popped even when the listener is being removed, so both stacks lose the
		// whole listener.
		int scriptId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
		if (scriptId == -1) {
			// The listener is cleared, but any triggers popped above have still reached
			// triggers[0].
			return null;
		}

		args[0] = Integer.valueOf(scriptId);
		return args;
	}
}
