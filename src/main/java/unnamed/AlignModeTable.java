package unnamed;

/**
 * The base type of each script variable type, by the type's id: 1 for types held as an int, 2 for
 * strings and 3 for longs (TextLayout.getBaseValueType turns these into ValueType.INTEGER, STRING
 * and LONG). The DB tables' columns and the script opcodes that read them name their types by
 * these ids.
 *
 * Id 0 is int and 1 boolean (ViewBounds.checkSelection gives both the default 0), 2 string and 3
 * long; every other id up to 127 names a kind of reference held as an int (an item, npc,
 * coordinate, component, ...), whose default is -1. Ids past 127 are not types: the lookup throws.
 */
public class AlignModeTable {

	static final int[] modes = new int[128];

	static {
		// Every id starts as int-held, and only 2 and 3 are overwritten. An id of 128 or more
		// indexes past the array and throws.
		java.util.Arrays.fill(modes, 1);
		modes[2] = 2;
		modes[3] = 3;
	}

	AlignModeTable() {
	}
}
