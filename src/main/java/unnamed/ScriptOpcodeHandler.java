/*
 * A node holding an int flag word and a BitSet created with 128 bits, plus static helpers.
 * isFlagSet tests bit 20 of a flag word, and isKeyTyped scans the typed key codes.
 * executeScriptOpcode handles opcodes 1927, 1928, 2927 and 2928 by popping operands from
 * ScriptStack.intStack and queueing either a ScriptCharFolder or a ScriptEventImpl. It returns 1
 * when it queued something, 0 when the widget has no listener args, and 2 for any other opcode.
 */
package unnamed;

import java.util.BitSet;

public class ScriptOpcodeHandler extends HashNode
{

	int bitFlags;
	BitSet bitSet;
	static final int MAX_SLOTS = 9;

	/**
	 * For example, flags 0x100000 has bit 20 set and returns true, and 0x0FFFFF returns false. A
	 * guard of 244851671 throws only in the true case.
	 */
	public static boolean isFlagSet(int flags, int guard)
	{
		try
		{
			boolean set;
			if (0 != (flags >> 20 & 1))
			{
				if (guard == 244851671)
				{
					throw new IllegalStateException();
				}

				set = true;
			} else {
				set = false;
			}

			return set;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mx.ar(" + ')');
		}
	}

	ScriptOpcodeHandler(int flags)
	{
		this.bitFlags = flags * -718379867;
		this.bitSet = new BitSet(128);
	}

	/**
	 * Linear scan of client.typedKeyCodes that stops at the first match.
	 */
	static boolean isKeyTyped(int slot, byte guard)
	{
		try
		{
			// Only the first client.typedKeyCount entries are checked, so a count of zero returns
			// false immediately. Any guard other than 1 throws as soon as one entry is examined.
			for (int index = 0; index < -765429031 * client.typedKeyCount; ++index)
			{
				if (guard != 1)
				{
					throw new IllegalStateException();
				}

				if (client.typedKeyCodes[index] == slot)
				{
					if (guard != 1)
					{
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mx.mh(" + ')');
		}
	}

	/**
	 * Each check throws IllegalStateException when guard is 843151793 or lower.
	 */
	static int executeScriptOpcode(int opcode, ClientScript script, boolean active, int guard)
	{
		try
		{
			if (opcode != 1927)
			{
				if (guard <= 843151793)
				{
					throw new IllegalStateException();
				}

				if (opcode != 2927)
				{
					// Pops one int slot. For slots 1 to 10 it queues a ScriptCharFolder built from
					// the id, child index and item id of the widget chosen by active; any other
					// slot throws RuntimeException.
					if (opcode == 1928)
					{
						if (guard <= 843151793)
						{
							throw new IllegalStateException();
						}

						Widget2 selected;
						if (active)
						{
							if (guard <= 843151793)
							{
								throw new IllegalStateException();
							}

							selected = ActiveWidgetSlot.widget;
						} else {
							selected = AltWidgetSlot.widget;
						}

						Widget2 widget = selected;
						int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
						if (slot >= 1)
						{
							if (guard <= 843151793)
							{
								throw new IllegalStateException();
							}

							if (slot <= 10)
							{
								ScriptCharFolder folder = new ScriptCharFolder(slot, widget.id * -232044627, widget.childIndex * 1116520775,
										widget.itemId * 1993931981);
								ScriptStack.folderQueue.add(folder);
								return 1;
							}

							if (guard <= 843151793)
							{
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					} else if (2928 == opcode)
					{
						if (guard <= 843151793)
						{
							throw new IllegalStateException();
						}

						ScriptStack.intStackSize -= -2044085177;
						int widgetId = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
						int childIndex = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
						int slot = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 2];
						if (slot >= 1)
						{
							if (guard <= 843151793)
							{
								throw new IllegalStateException();
							}

							if (slot <= 10)
							{
								ScriptCharFolder folder = new ScriptCharFolder(slot, widgetId, childIndex,
										WidgetRegistry.getWidget(widgetId, -2089555589).itemId * 1993931981);
								ScriptStack.folderQueue.add(folder);
								return 1;
							}

							if (guard <= 843151793)
							{
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					} else {
						return 2;
					}
				}

				if (guard <= 843151793)
				{
					throw new IllegalStateException();
				}
			}

			// Only opcodes 1927 and 2927 reach this point. It throws RuntimeException once
			// ScriptStack.eventDepth reaches 10.
			if (767172181 * ScriptStack.eventDepth >= 10)
			{
				if (guard <= 843151793)
				{
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			} else {
				Widget2 widget;
				// Opcode 2927 pops the widget id from the stack, while 1927 uses the active or
				// alternate widget slot chosen by active.
				if (opcode >= 2000)
				{
					if (guard <= 843151793)
					{
						throw new IllegalStateException();
					}

					widget = WidgetRegistry.getWidget(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], -1143550963);
				} else {
					Widget2 selected;
					if (active)
					{
						if (guard <= 843151793)
						{
							throw new IllegalStateException();
						}

						selected = ActiveWidgetSlot.widget;
					} else {
						selected = AltWidgetSlot.widget;
					}

					widget = selected;
				}

				if (widget.listenerArgs == null)
				{
					if (guard <= 843151793)
					{
						throw new IllegalStateException();
					} else {
						return 0;
					}
				} else {
					// The event carries the widget, its listener args and a modifiers value
					// computed from ScriptStack.eventDepth, and is appended to
					// client.scriptEventQueue.
					ScriptEventImpl event = new ScriptEventImpl();
					event.sourceWidget = widget;
					event.arguments = widget.listenerArgs;
					event.modifiers = -1260585741 + ScriptStack.eventDepth * 1922201263;
					client.scriptEventQueue.addLast(event);
					return 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mx.ao(" + ')');
		}
	}
}
