package unnamed;

/**
 * Widget lookup by id, and (as instances) the varbit definition: a varbit is bits lowBit to
 * highBit of one varp. Definitions come from group 14 of the config archive and are cached.
 */
public class WidgetRegistry extends DualHashNode {

	static Archive archive;
	/**
	 * At most 64 definitions are kept.
	 */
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
		// Example: 0x30005 gives group 3, index 5.
		int group = id >> 16;
		int index = id & 65535;
		if (WidgetLoader.widgets == null || group < 0 || group >= WidgetLoader.widgets.length) {
			return null;
		}
		// A load is tried only when the component is missing. A group already marked loaded
		// returns at once, so a gap in it stays null.
		if (WidgetLoader.widgets[group] == null || WidgetLoader.widgets[group].length <= index
				|| WidgetLoader.widgets[group][index] == null) {
			if (!WidgetLoader.loadInterface(group, 1637635386)) {
				return null;
			}
		}
		Widget2[] components = WidgetLoader.widgets[group];
		// After the load the group may still be absent or shorter than index, so the bounds are
		// checked again.
		return components != null && index < components.length ? components[index] : null;
	}

	/**
	 * Brings a widget with a content type (above 0) up to date before it is drawn
	 * (WidgetLayerRenderer). Type 327, the preview of the player design screen
	 * (Palette.processDesignAction edits the design), shows client.appearanceDesign as an
	 * appearance model (model type 7), slowly turning with the client cycle; type 328 shows the
	 * local player (model type 5, model 0, as script opcode 1202). Other content types are drawn
	 * by the renderer itself (1337 to 1402) or need nothing here. The guard is not read.
	 */
	static void applyContentTypeModel(Widget2 widget, int guard) {
		int contentType = widget.contentType * 1430877071;
		if (contentType == 327) {
			widget.itemId = -1238323205;
			widget.modelType = 7 * 1361000403;
			widget.appearance = client.appearanceDesign;
			// Turns 4 units a cycle and wraps at 2048, so a full turn takes 512 cycles.
			widget.modelY = (client.cycle * 1238765663 * 4 & 2047) * -33025155;
		} else if (contentType == 328) {
			widget.itemId = -1238323205;
			widget.modelType = 5 * 1361000403;
			widget.modelId = 0;
		}
	}

	/**
	 * Quicksort of entries over [low, high] by several world list columns in turn: keys[i] names
	 * the column compared by CharNormalizer.compare and values[i] is 1 where that column runs
	 * descending. A tie on one column falls through to the next. ErrorWrapper.setWorldSortColumn passes
	 * the world list with Entry's column arrays.
	 */
	static void sortParallel(ArchiveProvider[] entries, int low, int high, int[] keys, int[] values, int guard) {
		// Any other guard value throws before anything is sorted.
		if (guard != -1678744660) {
			throw new IllegalStateException();
		}
		if (low < high) {
			// The middle entry is swapped to high and used as the pivot.
			int middle = (low + high) / 2;
			int slot = low;
			ArchiveProvider pivot = entries[middle];
			entries[middle] = entries[high];
			entries[high] = pivot;

			for (int index = low; index < high; ++index) {
				ArchiveProvider entry = entries[index];
				int result = 0;
				// Columns are compared until one differs. If all are equal the result stays 0.
				for (int column = 0; column < keys.length && result == 0; ++column) {
					boolean descending = values[column] == 1;
					result = CharNormalizer.compare(entry, pivot, keys[column], descending, 242171091);
					if (descending) {
						result = -result;
					}
				}

				// Entries equal to the pivot also go left. Everything before slot then sorts no
				// later than the pivot.
				if (result <= 0) {
					entries[index] = entries[slot];
					entries[slot++] = entry;
				}
			}

			// The pivot goes to slot, its final place, and both recursive calls leave it out.
			entries[high] = entries[slot];
			entries[slot] = pivot;
			sortParallel(entries, low, slot - 1, keys, values, guard);
			sortParallel(entries, slot + 1, high, keys, values, guard);
		}
	}

	/** Opcode 1: varp (2 bytes), low bit, high bit (1 byte each); opcode 0 ends. */
	void decode(Buffer buffer, int guard) {
		// An opcode other than 0 and 1 reads nothing, and the loop goes on with the next byte.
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
