/*
 * Two fixed instances, DISABLED and ENABLED, each storing its constructor argument times a fixed
 * multiplier in value.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapID;

public class MapIdState implements RSWorldMapID {

	static final MapIdState ENABLED = new MapIdState(1);

	final int value;

	static final MapIdState DISABLED = new MapIdState(0);

	MapIdState(int initialValue) {
		this.value = initialValue * -1524821819;
	}
}
