/*
 * Holds a map event's flags and its from and to tiles, and provides two static helpers. One
 * reverses the low bits of an int. The other climbs a widget's parent chain by a depth read from
 * the widget's flags, looking up each parent through WidgetRegistry. The flags field is stored
 * times a constant, like the other scaled fields in this package.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapEvent;

public class MapEvent implements RSWorldMapEvent {
	public int flags;
	static final int SIZE = 2160;
	public TileCoord from;
	public TileCoord to;

	/**
	 * Builds the result by shifting it left and appending the lowest bit of value, then dropping
	 * that bit from value. Only the low bitCount bits are used. For example, value 6 (110) with
	 * bitCount 3 gives 011, which is 3. A bitCount of zero or less returns 0. The unsigned shift
	 * keeps negative inputs from refilling with ones. The check comparison throws only if the loop
	 * runs at least once.
	 */
	public static int reverseBits(int value, int bitCount, int check) {
		try {
			int result;
			for (result = 0; bitCount > 0; --bitCount) {
				if (check == -1893954356) {
					throw new IllegalStateException();
				}

				result = result << 1 | value & 1;
				value >>>= 1;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kl.az(").append(')').toString());
		}
	}

	// Walks up the parent chain as many levels as the widget's flags specify.
	static Widget2 followChain(Widget2 widget, byte check) {
		try {
			int depth = LoginHelper.getLevel(FlagReader.getFlags(widget, (byte) -125));
			// A depth of zero gives null rather than the widget itself.
			if (depth == 0) {
				if (check <= 2) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				for (int level = 0; level < depth; ++level) {
					if (check <= 2) {
						throw new IllegalStateException();
					}

					// Before the lookup, parentId is multiplied by a constant, and the replaced
					// widget is then used for the next level.
					widget = WidgetRegistry.getWidget(widget.parentId * -1253984169, -1946419609);
					// A missing parent at any level ends the climb with null, so a partial chain
					// never yields an ancestor.
					if (null == widget) {
						if (check <= 2) {
							throw new IllegalStateException();
						}

						return null;
					}
				}

				return widget;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("kl.nz(").append(')').toString());
		}
	}

	/**
	 * The constructor takes to before from, which is the reverse of the field order.
	 */
	public MapEvent(int flags, TileCoord to, TileCoord from) {
		this.flags = -1293313563 * flags;
		this.to = to;
		this.from = from;
	}
}
