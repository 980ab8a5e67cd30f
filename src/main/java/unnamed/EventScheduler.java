package unnamed;

/**
 * The client script interpreter: runs the script that a script event names, with the event's
 * arguments as its first locals.
 *
 * Core opcodes (below 100; the operand is intOperands[pc], or stringArgs[pc] for 3). The
 * script decoder (ExecutorHolder.decodeScript) reads a string operand for 3 and one byte for 21,
 * 38 and 39, four bytes for the others:
 *    0 push int           push the operand
 *    1 get varp           push varp[operand]
 *    2 set varp           pop into varp[operand]
 *    3 push string        push the string operand
 *    4 get varbit         push varbit operand
 *    5 set varbit         pop into varbit operand
 *    6 jump               pc += operand
 *    7 branch if a != b   pop b, pop a; if the test holds, pc += operand
 *    8 branch if a == b
 *    9 branch if a < b
 *   10 branch if a > b
 *   11 branch if a <= b
 *   12 branch if a >= b
 *   13 get int local      push intLocals[operand]
 *   14 set int local      pop into intLocals[operand]
 *   15 get string local   push stringLocals[operand]
 *   16 set string local   pop into stringLocals[operand]
 *   17 join strings       pop operand strings, push them joined in push order
 *   18 gosub              call script operand: its int and string arguments are popped into
 *                         its first locals (in push order)
 *   19 switch             pop a value; if switchTables[operand] holds it, pc += its jump
 *   20 get varc int       push varc int operand
 *   21 return             end the script, or go back to the calling script
 *   22 set varc int       pop into varc int operand
 *   23 get varc string    push varc string operand
 *   24 set varc string    pop into varc string operand
 *   38 pop int            drop the top int
 *   39 pop string         drop the top string
 * Opcodes 100 and up go to ValueHandler.handleScriptOpcode; their operand is 1 to act on the
 * widget in ActiveWidgetSlot, anything else on the one in AltWidgetSlot.
 *
 * Event arguments: the first is the script id. An Integer argument equal to one of these stands
 * for a value of the event: MIN_VALUE+1 mouse x, +2 mouse y, +3 source widget id, +4 op,
 * +5 source widget child index, +6 second widget id, +7 its child index, +8 key code, +9 key
 * char. A String argument "event_opbase" stands for the op base text.
 */
public class EventScheduler {

	/**
	 * Placeholders sit just above Integer.MIN_VALUE. Any other Integer argument passes through
	 * eventValue unchanged.
	 */
	static final int MOUSE_X = Integer.MIN_VALUE + 1;
	static final int MOUSE_Y = Integer.MIN_VALUE + 2;
	static final int WIDGET_ID = Integer.MIN_VALUE + 3;
	static final int OP = Integer.MIN_VALUE + 4;
	static final int WIDGET_INDEX = Integer.MIN_VALUE + 5;
	static final int TARGET_ID = Integer.MIN_VALUE + 6;
	static final int TARGET_INDEX = Integer.MIN_VALUE + 7;
	static final int KEY_CODE = Integer.MIN_VALUE + 8;
	static final int KEY_CHAR = Integer.MIN_VALUE + 9;
	static final String OPBASE = "event_opbase";

	EventScheduler() {
	}

	/**
	 * Runs the event's script to its end. A script that runs more than maxOps instructions is
	 * stopped as an error; one that runs warnOps or more is logged. guard is not read.
	 */
	static void runScriptEvent(ScriptEventImpl event, int maxOps, int warnOps, int guard) {
		Object[] args = event.arguments;
		// An event built from a listener that the component lacks (an input's enter listener)
		// has no arguments: no script runs.
		if (args == null) {
			return;
		}
		// args[0] must be an Integer script id. The arguments after it fill the locals.
		int scriptId = (Integer) args[0];
		ClientScript script = ImageLoader.loadDefinition(scriptId, scriptId, 0);
		// An unknown script id ends the event with nothing changed.
		if (script == null) {
			return;
		}
		// What the run changes is put back at its end, so that a run started while another one is
		// under way (an event raised from within a script) leaves that one as it was.
		int oldDepth = ScriptStack.eventDepth;
		Widget2 oldActive = ActiveWidgetSlot.widget;
		Widget2 oldAlt = AltWidgetSlot.widget;
		int oldIntStackSize = ScriptStack.intStackSize;
		int oldStringStackSize = ScriptStack.stringStackSize;
		// Frames from frameBase up belong to this run. A return at frameBase ends the run rather
		// than popping an outer run's frame.
		int frameBase = ScriptStack.frameCount;
		// The event carries the depth it was queued at plus one (see opcode 1927).
		ScriptStack.eventDepth = event.modifiers * 306478139 * -26611971;
		ActiveWidgetSlot.widget = event.sourceWidget;
		AltWidgetSlot.widget = event.altSourceWidget;

		int[] intLocals = new int[script.localIntCount];
		String[] stringLocals = new String[script.localStringCount * -1546918135];
		int intCount = 0;
		int stringCount = 0;
		// Ints and strings are counted apart. Each Integer goes to the next int local and each
		// String to the next string local; arguments of any other type are skipped.
		for (int i = 1; i < args.length; ++i) {
			if (args[i] instanceof Integer) {
				intLocals[intCount++] = eventValue(event, (Integer) args[i]);
			} else if (args[i] instanceof String) {
				String text = (String) args[i];
				// Only the exact text event_opbase is replaced; other strings go in as given.
				stringLocals[stringCount++] = OPBASE.equals(text) ? event.opbase : text;
			}
		}

		int ops = 0;
		// pc is incremented before each fetch. So after a jump at p with offset d, the next
		// instruction run is p + d + 1.
		int pc = -1;
		int opcode = -1;
		try {
			int[] instructions = script.instructions;
			int[] operands = script.intOperands;
			while (true) {
				// ops is counted before the check, so exactly maxOps instructions may run and the
				// next one throws.
				if (++ops > maxOps) {
					throw new RuntimeException("script ran over " + maxOps + " ops");
				}
				opcode = instructions[++pc];
				int operand = operands[pc];
				if (opcode >= 100) {
					// A result of 2 means the handler did not know the opcode.
					if (ValueHandler.handleScriptOpcode(opcode, script, operand == 1, (byte) 0) == 2) {
						throw new IllegalStateException("unknown opcode");
					}
					continue;
				}
				int value;
				switch (opcode) {
					case 0:
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = operand;
						break;
					case 3:
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = script.stringArgs[pc];
						break;
					case 1:
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = VarpManager.varpBits[operand];
						break;
					case 2:
						VarpManager.varpBits[operand] = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
						// This runs after the store, so it sees the new value.
						client.settingsChanged(operand);
						break;
					case 4:
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = VarpManager.getVarbit(operand);
						break;
					case 5:
						PlayerSync2.setVarbit(operand, ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) 1);
						break;
					case 6:
						pc += operand;
						break;
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
						// b is on top, a below it.
						ScriptStack.intStackSize -= 68932314;
						int a = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
						int b = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1];
						boolean taken = opcode == 7 ? a != b : opcode == 8 ? a == b : opcode == 9 ? a < b
								: opcode == 10 ? a > b : opcode == 11 ? a <= b : a >= b;
						if (taken) {
							pc += operand;
						}
						break;
					case 13:
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = intLocals[operand];
						break;
					case 14:
						intLocals[operand] = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
						break;
					case 15:
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = stringLocals[operand];
						break;
					case 16:
						stringLocals[operand] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
						break;
					case 38:
						ScriptStack.intStackSize -= -2113017491;
						break;
					case 39:
						ScriptStack.stringStackSize -= -829223219;
						break;
					case 17:
						ScriptStack.stringStackSize -= operand * -829223219;
						StringBuilder joined = new StringBuilder();
						for (int i = 0; i < operand; ++i) {
							// After the pop above, the operand strings sit from the stack size
							// upward, first pushed lowest, so they join in push order.
							joined.append(ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005 + i]);
						}
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = joined.toString();
						break;
					case 18:
						ClientScript called = ImageLoader.loadDefinition(operand, operand, 0);
						if (called == null) {
							throw new RuntimeException("no script " + operand);
						}
						// frames has a fixed length. The check comes before the frame is stored,
						// so a too-deep call throws instead of writing past the end.
						if (ScriptStack.frameCount >= ScriptStack.frames.length) {
							throw new RuntimeException("calls nested too deep");
						}
						ScriptFrame frame = new ScriptFrame();
						frame.parentWidget = script;
						// The saved pc is that of the gosub. Since the loop increments pc first, a
						// return resumes at the next instruction.
						frame.position = pc * 1865360903;
						// The caller's locals are kept by reference and restored on return; the
						// callee gets new arrays.
						frame.intArgs = intLocals;
						frame.stringArgs = stringLocals;
						ScriptStack.frames[ScriptStack.frameCount++] = frame;
						script = called;
						instructions = script.instructions;
						operands = script.intOperands;
						pc = -1;
						int intArgs = script.intArgCount * -1207485643;
						int stringArgs = script.stringArgCountRaw;
						intLocals = new int[script.localIntCount];
						stringLocals = new String[script.localStringCount * -1546918135];
						// Arguments come off the stacks as a block, with the first pushed landing
						// in local 0. Callers therefore push them in parameter order.
						ScriptStack.intStackSize -= intArgs * -2113017491;
						System.arraycopy(ScriptStack.intStack, ScriptStack.intStackSize * -1226471323, intLocals, 0, intArgs);
						ScriptStack.stringStackSize -= stringArgs * -829223219;
						System.arraycopy(ScriptStack.stringStack, ScriptStack.stringStackSize * 1385664005, stringLocals, 0, stringArgs);
						break;
					case 21:
						if (ScriptStack.frameCount == frameBase) {
							return;
						}
						ScriptFrame back = ScriptStack.frames[--ScriptStack.frameCount];
						// The slot is cleared so the popped frame and its locals are not held.
						ScriptStack.frames[ScriptStack.frameCount] = null;
						script = back.parentWidget;
						instructions = script.instructions;
						operands = script.intOperands;
						pc = back.position * 1665755063;
						intLocals = back.intArgs;
						stringLocals = back.stringArgs;
						break;
					case 19:
						value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
						ObjectNode jump = (ObjectNode) script.switchTables[operand].get((long) value);
						// A value missing from the table falls through to the next instruction.
						if (jump != null) {
							pc += (Integer) jump.value;
						}
						break;
					case 20:
						ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = PendingSpawn.cache.getIntVarc(operand);
						break;
					case 22:
						PendingSpawn.cache.setIntVarcNotify(operand, ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -912774139);
						break;
					case 23:
						ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = PendingSpawn.cache.getStringVarc(operand);
						break;
					case 24:
						PendingSpawn.cache.setStringVarc(operand, ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005], (byte) 0);
						break;
					default:
						throw new IllegalStateException("unknown opcode");
				}
			}
		} catch (Exception e) {
			// The error is logged and not rethrown, so the caller carries on as after a return.
			NodeComparator.logGameCrash("script " + scriptId + " op " + opcode + " at " + pc, e, (byte) 0);
		} finally {
			// This runs for ended and failed runs alike.
			if (ops >= warnOps) {
				((net.runelite.rs.api.RSClient) ClientHolder.client).getLogger().error("Script {} ran {} ops", scriptId, ops);
			}
			// The stacks are reset whether the script ended or failed.
			for (int i = frameBase; i < ScriptStack.frameCount; ++i) {
				ScriptStack.frames[i] = null;
			}
			ScriptStack.frameCount = frameBase;
			ScriptStack.intStackSize = oldIntStackSize;
			ScriptStack.stringStackSize = oldStringStackSize;
			ScriptStack.eventDepth = oldDepth;
			ActiveWidgetSlot.widget = oldActive;
			AltWidgetSlot.widget = oldAlt;
		}
	}

	/** An event argument, with the event's own values put in for the placeholders. */
	static int eventValue(ScriptEventImpl event, int arg) {
		switch (arg) {
			case MOUSE_X:
				return event.mouseX * 56246801;
			case MOUSE_Y:
				return event.mouseY * 531717559;
			case WIDGET_ID:
				// A missing widget gives -1 for its id and child index.
				return event.sourceWidget != null ? event.sourceWidget.id * -232044627 : -1;
			case OP:
				return event.op * 993131621;
			case WIDGET_INDEX:
				return event.sourceWidget != null ? event.sourceWidget.childIndex * 1116520775 : -1;
			case TARGET_ID:
				return event.altSourceWidget != null ? event.altSourceWidget.id * -232044627 : -1;
			case TARGET_INDEX:
				return event.altSourceWidget != null ? event.altSourceWidget.childIndex * 1116520775 : -1;
			case KEY_CODE:
				return event.typedKeyCode * -1148882053;
			case KEY_CHAR:
				return event.typedKeyChar * 326052707;
			default:
				return arg;
		}
	}
}
