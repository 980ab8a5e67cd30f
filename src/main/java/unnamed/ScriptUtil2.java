/*
 * Caches TimeZone objects by ID in one shared map and runs a group of script opcodes that create,
 * remove, clear and look up child widgets. The time-zone lookups synchronize on timeZoneCache,
 * fill it lazily from TimeZone.getTimeZone and hand back the cached instance on later calls; the
 * static initializer warms the cache with one zone at class load. runStackOp takes its operands
 * from ScriptStack.intStack, edits Widget2 child arrays fetched through WidgetRegistry, records
 * the touched widget in ActiveWidgetSlot or AltWidgetSlot according to fromActive, and passes
 * changed parents to GameUtil.invalidateWidget.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class ScriptUtil2 {
	static final int STACK_LIMIT = 25;

	public static final long MILLIS_PER_DAY = 86400000L;

	public static final String EMPTY_STRING = "";

	public static final int CONFIG_ID = 11745;

	static int pendingCount;

	static final int BUFFER_SIZE = 45;

	static final int HASH_MULTIPLIER = 31;

	/**
	 * Keyed by zone ID; a raw HashMap is not thread-safe by itself, so each method here holds its
	 * monitor across the whole get-then-put, which keeps two threads from both missing and storing
	 * different instances for one key.
	 */
	static final HashMap timeZoneCache = new HashMap<>();

	static final String TOKEN_PATH = "shield/oauth/token";

	public static final int PROTOCOL_ID = 1402;

	static final int LOOP_STEP = 4;

	static final int NO_OP_CODE = -2;

	static {
		// Runs once at class load: 13393 is above the 180 threshold in lookupTimeZone, so the miss
		// path is allowed and the London zone is cached before any other lookup.
		Calendar.getInstance(lookupTimeZone(
				"Europe/London",
				(short)13393));
	}

	static TimeZone lookupTimeZone(String timezone, short arg1) {
		try {
            synchronized (timeZoneCache) {
                TimeZone zone = (TimeZone) timeZoneCache.get(timezone);
                if (null == zone) {
                    // The short argument matters only on a miss; a cached zone is returned
                    // whatever its value, while a miss with 180 or less throws and the catch below
                    // wraps it.
                    if (arg1 <= 180)
                        throw new IllegalStateException();
                    // TimeZone.getTimeZone returns GMT for an unknown ID rather than null, and
                    // that GMT zone is then cached under the unknown key.
                    zone = TimeZone.getTimeZone(timezone);
                    timeZoneCache.put(timezone, zone);
                }
                return zone;
            }
        } catch (RuntimeException exception) {
            // Any RuntimeException inside, including the threshold failure above, leaves through
            // ErrorWrapper.wrap tagged with a fixed label.
            throw ErrorWrapper.wrap(exception,
                                    "lt.aw(" + ')');
        }
    }

	/**
	 * Same lazy fill as lookupTimeZone but with no threshold argument and no wrapping, so a miss
	 * always loads and caches the zone.
	 */
	static TimeZone getTimeZone(String name) {
		synchronized (timeZoneCache) {
			TimeZone result = (TimeZone) timeZoneCache.get(name);
			if (null == result) {
				result = TimeZone.getTimeZone(name);
				timeZoneCache.put(name, result);
			}
			return result;
		}
	}

	static TimeZone findTimeZone(String name) {
		synchronized (timeZoneCache) {
			TimeZone tz = (TimeZone) timeZoneCache.get(name);
			if (null == tz) {
				tz = TimeZone.getTimeZone(name);
				timeZoneCache.put(name, tz);
			}
			return tz;
		}
	}

	/**
	 * Any attempt to instantiate fails with an Error, so the class serves only as a holder of
	 * static members.
	 */
	ScriptUtil2() throws Throwable {
		throw new Error();
	}

	static TimeZone loadTimeZone(String key) {
		synchronized (timeZoneCache) {
			TimeZone timeZone = (TimeZone) timeZoneCache.get(key);
			if (null == timeZone) {
				timeZone = TimeZone.getTimeZone(key);
				timeZoneCache.put(key, timeZone);
			}
			return timeZone;
		}
	}

	// Handles the widget child create/delete/lookup opcodes; returns 2 when the opcode is not handled here.
	static int runStackOp(int opType, ClientScript script, boolean fromActive,
			int subParam) {
		try {
            Widget2 originalWidget;
            if (100 == opType) {
                // Opcode 100 creates a child: after the size adjustment the parent id, widget type
                // and child index sit at the derived base index and the two slots after it.
                ScriptStack.intStackSize -= -2044085177;
                int parentId = ScriptStack.intStack[ScriptStack.intStackSize
                        * -1226471323];
                int secondParam = ScriptStack.intStack[-1226471323
                        * ScriptStack.intStackSize + 1];
                int mode = ScriptStack.intStack[-1226471323
                        * ScriptStack.intStackSize + 2];
                // Type 0 is rejected; with the expected subParam this throws a RuntimeException
                // that the outer catch wraps.
                if (secondParam == 0) {
                    // Each subParam check in this method throws IllegalStateException unless
                    // subParam equals -2109434245, so callers must pass that value to get past
                    // them.
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    throw new RuntimeException();
                }
                Widget2 parentWidget = WidgetRegistry.getWidget(parentId,
                														  -1841299609);
                if (null == parentWidget.children) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    // A parent with no children gets an array exactly large enough to hold index
                    // mode.
                    parentWidget.children = new Widget2[1 + mode];
                }
                // A too-short array is replaced by one of length mode + 1 with the old entries
                // copied into the same positions, so existing children keep their indices.
                if (parentWidget.children.length <= mode) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    Widget2[] newChildren = new Widget2[mode + 1];
                    for (int i = 0; i < parentWidget.children.length; i++) {
                        if (subParam != -2109434245)
                            throw new IllegalStateException();
                        newChildren[i] = parentWidget.children[i];
                    }
                    parentWidget.children = newChildren;
                }
                if (mode > 0) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    // Children must be created in order: with an array of length 2 and mode 2, the
                    // array grows to 3 and slot 1 must already hold a widget, otherwise the
                    // exception message is "1".
                    if (null == parentWidget.children[mode - 1])
                        throw new RuntimeException("" + (mode - 1));
                }
                Widget2 newWidget = new Widget2();
                newWidget.type = secondParam * 773507229;
                // The new widget takes the parent's id as its own id and derives parentId from
                // that same value; opcode 101 later finds the parent through this id.
                newWidget.parentId = (newWidget.id = 1 * parentWidget.id)
                        * 1702219163;
                newWidget.childIndex = mode * -72312713;
                newWidget.isIf3 = true;
                // Only type 12 is initialized and given a ProgressTracker change listener plus a
                // WidgetCallbackB listener, each bound to the new widget.
                if (secondParam == 12) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    newWidget.init(638323053);
                    newWidget.getListenerSlot(1377270129).setChangeListener(
                        new ProgressTracker(
                            newWidget),
                        -2108435148);
                    newWidget.getListenerSlot(48610422).setListener(
                        new WidgetCallbackB(
                            newWidget),
                        (byte) 26);
                }
                parentWidget.children[mode] = newWidget;
                // The created widget becomes the current widget of the slot chosen by fromActive,
                // which opcode 101 later reads.
                if (fromActive) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    ActiveWidgetSlot.widget = newWidget;
                } else
                    AltWidgetSlot.widget = newWidget;
                GameUtil.invalidateWidget(parentWidget, 937591187);
                return 1;
            }
            if (opType == 101) {
                if (fromActive) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    originalWidget = ActiveWidgetSlot.widget;
                } else
                    originalWidget = AltWidgetSlot.widget;
                // Opcode 101 removes the widget last stored in the chosen slot by clearing its
                // entry in the parent's children array; nothing checks that the slot or entry is
                // non-null.
                Widget2 widgetToRemove = originalWidget;
                Widget2 parentWidget = WidgetRegistry.getWidget(
                        widgetToRemove.id * -232044627, -1948955571);
                parentWidget.children[1116520775 * widgetToRemove.childIndex] = null;
                GameUtil.invalidateWidget(parentWidget, 937591187);
                return 1;
            }
            if (102 == opType) {
                if (subParam != -2109434245)
                    throw new IllegalStateException();
                // Opcode 102 pops one widget id and drops that widget's whole children array, not
                // just one entry.
                int parentId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491)
                        * -1226471323];
                Widget2 parentWidget = WidgetRegistry.getWidget(parentId,
												                -1949881150);
                parentWidget.children = null;
                GameUtil.invalidateWidget(parentWidget, 937591187);
                return 1;
            }
            if (200 == opType) {
                // Opcode 200 pops a parent id and a child index, then looks the child up through
                // ColorUtil.findWidget.
                ScriptStack.intStackSize -= 68932314;
                int parentId = ScriptStack.intStack[ScriptStack.intStackSize
                        * -1226471323];
                int childIndex = ScriptStack.intStack[1 + ScriptStack.intStackSize
                        * -1226471323];
                Widget2 foundWidget = ColorUtil.findWidget(parentId,
                        childIndex, 1905714684);
                if (null != foundWidget) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    // A child index of -1 counts as not found even when a widget comes back, so
                    // the result pushed is 0.
                    if (childIndex != -1) {
                        // Moves the stack size back up and writes 1 into the slot just below the
                        // new top, telling the script the lookup succeeded.
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
                                * -1226471323 - 1] = 1;
                        if (fromActive) {
                            if (subParam != -2109434245)
                                throw new IllegalStateException();
                            ActiveWidgetSlot.widget = foundWidget;
                        } else
                            AltWidgetSlot.widget = foundWidget;
                        return 1;
                    }
                }
                // Reached when no widget was found or the index was -1; 0 is pushed in the same
                // way and the slots are left unchanged.
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
                        * -1226471323 - 1] = 0;
                return 1;
            }
            if (201 == opType) {
                if (subParam != -2109434245)
                    throw new IllegalStateException();
                // Opcode 201 pops a single widget id and looks it up directly in WidgetRegistry,
                // with no child index involved.
                int parentId = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491)
                        * -1226471323];
                Widget2 foundWidget = (WidgetRegistry.getWidget(
                        parentId, -1179344058));
                if (null != foundWidget) {
                    if (subParam != -2109434245)
                        throw new IllegalStateException();
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
                            * -1226471323 - 1] = 1;
                    if (fromActive) {
                        if (subParam != -2109434245)
                            throw new IllegalStateException();
                        ActiveWidgetSlot.widget = foundWidget;
                    } else
                        AltWidgetSlot.widget = foundWidget;
                } else
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491)
                            * -1226471323 - 1] = 0;
                return 1;
            }
            // Any other opcode is left to other handlers; 2 is returned without touching the stack
            // or the slots.
            return 2;
        } catch (RuntimeException exception) {
            // Wraps failures from every branch, including the ordering and type checks above, with
            // this method's fixed label.
            throw ErrorWrapper.wrap(exception,
                                    "lt.as(" + ')');
        }
    }
}
