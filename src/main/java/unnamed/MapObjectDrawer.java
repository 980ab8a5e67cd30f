package unnamed;

/**
 * Draws the compass of a widget with content type 1339 (WidgetLayerRenderer): the compass sprite
 * (ValueDecoder.sprite, the first sprite of the graphics defaults) turned with the camera and
 * clipped to the widget's sprite mask.
 */
public class MapObjectDrawer {

	MapObjectDrawer() {
	}

	/**
	 * Draws the compass at (x, y) in the shape of the widget's sprite mask, turned by the camera
	 * yaw as the minimap is (WorldMapRendererImpl.drawMapObjects), then marks rectIndex for
	 * redraw. Nothing is drawn while the widget has no mask or the compass sprite is not loaded.
	 * The guard is not read.
	 */
	static final void drawInWidget(Widget2 widget, int x, int y, int rectIndex, int guard) {
		SpriteMask mask = widget.getSpriteMask(false, (byte) -1);
		Sprite compass = ValueDecoder.sprite;
		if (mask == null || compass == null) {
			return;
		}
		// Masking with 2047 keeps the angle within the 2048 entries of the rotation tables, also
		// for negative products.
		int angle = -1601768337 * client.cameraYawTarget & 2047;
		int width = mask.originX * -1227105827;
		int height = mask.originY * 64643147;
		// The sprite turns about its own centre, half its width and height, and the mask's offsets
		// and lengths clip each row.
		compass.drawMinimap(x, y, width, height, compass.width / 2, compass.height / 2, angle, 256, mask.offsets, mask.lengths);
		client.redrawFlags[rectIndex] = true;
	}
}
