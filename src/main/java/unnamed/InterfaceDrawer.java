package unnamed;

/** Draws the interface group opened inside a component. */
public class InterfaceDrawer {

	InterfaceDrawer() {
	}

	/**
	 * Draws the root components of a group at (x, y) within the clip; nothing while the group is
	 * still loading.
	 */
	static void drawSubInterface(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, byte guard) {
		// False while the group is loading; the next frame asks again.
		if (WidgetLoader.loadInterface(group, 1637635386)) {
			// Parent -1 picks the group's root components.
			WidgetLayerRenderer.renderWidgetLayer(WidgetLoader.widgets[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, 2099942559);
		}
	}
}
