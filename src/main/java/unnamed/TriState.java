/*
 * Three shared instances, compared by identity, act as a three-valued flag. lookupFlag masks its
 * index to 0..16383 and returns that entry of TrigTables.SIN_TABLE.
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriState implements RSTriBool {
	

	public static final TriState ON = new TriState();

	public static final TriState OFF = new TriState();

	public static final TriState UNSET = new TriState();

	public static int lookupFlag(int i, int dummy) {
		try {
			return TrigTables.SIN_TABLE[i & 0x3fff];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qj.ay(").append(')').toString());
		}
	}

	TriState() {
	}
}
