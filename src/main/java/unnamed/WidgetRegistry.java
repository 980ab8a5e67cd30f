package unnamed;

/**
 * Widget lookup by id, and (as instances) the varbit definition: a varbit is bits lowBit to
 * highBit of one varp. Definitions come from group 14 of the config archive and are cached.
 */
public class WidgetRegistry extends DualHashNode {

	static Archive archive;
	static LruCache cache = new LruCache(64);
	/** Host name of the world the client is connected to. */
	static String worldHost;

	/** The varp holding the bits, read as varpIndex * 1797505233. */
	int varpIndex;
	/** Lowest bit, read as lowBit * 1893247295. */
	int lowBit;
	/** Highest bit, read as highBit * 323707367. */
	int highBit;

	WidgetRegistry() {
	}

	/**
	 * The component with this id ((group << 16) + index), loading its group first if needed.
	 * Returns null for a group that is not (yet) loaded or an index past its end.
	 */
	static Widget2 getWidget(int id, int guard) {
		int group = id >> 16;
		int index = id & 65535;
		if (WidgetLoader.widgets == null || group < 0 || group >= WidgetLoader.widgets.length) {
			return null;
		}
		if (WidgetLoader.widgets[group] == null || WidgetLoader.widgets[group].length <= index
				|| WidgetLoader.widgets[group][index] == null) {
			if (!WidgetLoader.loadInterface(group, 1637635386)) {
				return null;
			}
		}
		Widget2[] components = WidgetLoader.widgets[group];
		return components != null && index < components.length ? components[index] : null;
	}

	/** Opcode 1: varp (2 bytes), low bit, high bit (1 byte each); opcode 0 ends. */
	void decode(Buffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.varpIndex = buffer.readUnsignedShort(0) * 334272561;
				this.lowBit = buffer.readUnsignedByte(0) * 1288554175;
				this.highBit = buffer.readUnsignedByte(0) * 756949463;
			}
		}
	}
}
