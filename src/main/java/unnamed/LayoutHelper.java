package unnamed;

/**
 * Widget layout: sizes and positions components from their raw values and alignment modes, inside
 * the scroll area of their parent.
 */
public class LayoutHelper {

	LayoutHelper() {
	}

	/**
	 * Lays out the components of the array that name parent as their parent, its own dynamic
	 * children, and the sub-interface opened in it, all inside parent's scroll area. When force is
	 * false, a component keeps its children's layout unless its own size changed.
	 */
	static void layoutChildren(Widget2[] components, Widget2 parent, boolean force, int guard) {
		// The scroll size wins when it is set; a zero scroll width or height falls back to the
		// parent's own size. With scrollWidth 0 and width 200, the area is 200 wide.
		int areaWidth = parent.scrollWidth * 685053883 != 0 ? parent.scrollWidth * 685053883 : parent.width * 1247813383;
		int areaHeight = parent.scrollHeight * 1689285839 != 0 ? parent.scrollHeight * 1689285839 : parent.height * -633207203;
		int parentId = parent.id * -232044627;
		layoutComponents(components, parentId, areaWidth, areaHeight, force);
		// The dynamic children get their own pass, but not when they are the very array just laid
		// out, so no component is aligned twice in one call.
		if (parent.children != null && parent.children != components) {
			layoutComponents(parent.children, parentId, areaWidth, areaHeight, force);
		}
		// An interface opened inside the parent is a whole group whose root components have parent
		// id -1.
		WidgetParentImpl opened = (WidgetParentImpl) client.widgetParents.get((long) parentId);
		if (opened != null) {
			int group = opened.id * 1127246631;
			// The group is only laid out once it has loaded; until then this call leaves it as it
			// is.
			if (WidgetLoader.loadInterface(group, 1637635386) && WidgetLoader.widgets[group] != null) {
				layoutComponents(WidgetLoader.widgets[group], -1, areaWidth, areaHeight, force);
			}
		}
	}

	/** Aligns each component of parentId in an area of the given size, then its own children. */
	static void layoutComponents(Widget2[] components, int parentId, int areaWidth, int areaHeight, boolean force) {
		for (int i = 0; i < components.length; ++i) {
			Widget2 widget = components[i];
			// Only direct children of parentId are aligned here; deeper ones are reached through
			// the recursion below.
			if (widget == null || widget.parentId * -1253984169 != parentId) {
				continue;
			}
			// The old size is kept from before alignSize so that a change can be seen afterwards.
			int oldWidth = widget.width * 1247813383;
			int oldHeight = widget.height * -633207203;
			// Size comes before position, because centred and right or bottom alignment use the
			// new width and height.
			alignSize(widget, areaWidth, areaHeight);
			alignPosition(widget, areaWidth, areaHeight);
			// Only type 0 components get their children laid out, and only when forced or when
			// their size changed.
			if (widget.type * 1878130101 == 0) {
				boolean changed = oldWidth != widget.width * 1247813383 || oldHeight != widget.height * -633207203;
				if (force || changed) {
					layoutChildren(components, widget, force, 0);
				}
			}
		}
	}

	/**
	 * Width and height from the raw values: mode 0 takes the value, mode 1 the area minus the
	 * value, mode 2 the value as a fraction of the area in 1/16384 parts.
	 */
	static void alignSize(Widget2 widget, int areaWidth, int areaHeight) {
		int rawWidth = widget.rawWidth * -1929789851;
		int rawHeight = widget.rawHeight * 1472443045;
		int width;
		switch (widget.widthAlignment * 735311051) {
			case 1:
				// Mode 1 with raw 10 on an area 300 wide gives 290.
				width = areaWidth - rawWidth;
				break;
			case 2:
				// Mode 2 with raw 8192 on an area 300 wide gives 8192 * 300 >> 14 = 150, half the
				// area.
				width = rawWidth * areaWidth >> 14;
				break;
			default:
				width = rawWidth;
		}
		int height;
		switch (widget.heightAlignment * -1291193731) {
			case 1:
				height = areaHeight - rawHeight;
				break;
			case 2:
				height = rawHeight * areaHeight >> 14;
				break;
			default:
				height = rawHeight;
		}
		// Only if3 components take the computed size; the others keep their stored width and
		// height, which the editor below then uses.
		if (widget.isIf3) {
			widget.width = width * -1335812425;
			widget.height = height * 1681849845;
		}
		// A text input's editor scrolls, pages and takes clicks within the component's box.
		TextEditor editor = widget.getTextEditor(0);
		if (editor != null) {
			editor.setViewSize(widget.width * 1247813383, widget.height * -633207203, 0);
		}
	}

	/**
	 * Position from the raw values: mode 0 from the left/top, 1 centred, 2 from the right/bottom;
	 * modes 3 to 5 do the same with the value as a fraction of the area in 1/16384 parts.
	 */
	static void alignPosition(Widget2 widget, int areaWidth, int areaHeight) {
		// Components that are not if3 keep their stored position.
		if (!widget.isIf3) {
			return;
		}
		int width = widget.width * 1247813383;
		int height = widget.height * -633207203;
		int x = align(widget.xAlignment * 2117757955, widget.rawX * -2048644273, areaWidth, width);
		int y = align(widget.yAlignment * 525984847, widget.rawY * -1602574411, areaHeight, height);
		widget.x = x * -1372613993;
		widget.y = y * 1645727359;
	}

	/**
	 * Centred with raw 0, area 300 and size 100 gives 100. Mode 5 with raw 4096 gives 300 - 100 -
	 * 75 = 125.
	 */
	static int align(int mode, int raw, int area, int size) {
		switch (mode) {
			case 1:
				return raw + (area - size) / 2;
			case 2:
				return area - size - raw;
			case 3:
				return raw * area >> 14;
			case 4:
				return (raw * area >> 14) + (area - size) / 2;
			case 5:
				return area - size - (raw * area >> 14);
			default:
				return raw;
		}
	}

	/** Drops a pending item or spell selection before a new one starts. */
	static void clearSelection(byte guard) {
		if (client.itemSelectionState * 1575582685 != 0) {
			client.itemSelectionState = 0;
		}
		if (client.spellSelected) {
			client.spellSelected = false;
		}
	}
}
