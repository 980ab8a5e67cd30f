package unnamed;

/**
 * Lays out a whole interface again at the canvas size, as after the canvas was resized
 * (CameraSmoother.refreshIfLoggedIn passes the root interface).
 */
public class ViewRefresher {

	ViewRefresher() {
	}

	/**
	 * Aligns the top-level components of group to the canvas (width
	 * OfferTotalQuantityComparator.canvasWidth, height ArchiveLoader.canvasHeight), then their
	 * children; with force false only the children of components whose size changed. A group of
	 * -1 or one that is not loaded is left alone. The guard is not read.
	 */
	static void refresh(int group, boolean force, int guard) {
		// Loading is tried here, so a group not loaded yet may load now; when that fails nothing
		// is laid out.
		if (group == -1 || !WidgetLoader.loadInterface(group, 0)) {
			return;
		}
		// The canvas sizes are stored multiplied; these factors give pixels.
		int width = OfferTotalQuantityComparator.canvasWidth * 498103363;
		int height = ArchiveLoader.canvasHeight * -335289281;
		LayoutHelper.layoutComponents(WidgetLoader.widgets[group], -1, width, height, force);
	}
}
