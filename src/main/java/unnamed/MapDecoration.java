/*
 * Holds a fixed x, y and plane for a map decoration, each multiplied by its own constant when
 * constructed.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class MapDecoration implements RSWorldMapDecoration {
	final int x;
	final int plane;
	final int y;
	static Widget2[] TYPES;
	static final int TYPE_DEFAULT = 2;

	/**
	 * The arguments come in y, x, plane order, which differs from the order of the fields.
	 */
	MapDecoration(int y, int x, int plane) {
		this.y = -2030758537 * y;
		this.x = -1537238279 * x;
		this.plane = -1679538595 * plane;
	}
}
