package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the drawing of a marker
 * on the minimap.
 */
public class Config {

	Config() {
	}

	/**
	 * Draws sprite on the minimap whose top-left corner is at (x, y) and whose shape is mask, for
	 * a target (dx, dy) minimap pixels east and north of the local player. The offset is turned
	 * by the camera's yaw as the map is (FileBackedSlot.drawCompassPointer turns it the same way),
	 * and the sprite is centred on the point it gives, if that point lies inside the mask;
	 * otherwise nothing is drawn. The guard is not read.
	 */
	static final void drawOnMinimap(int x, int y, int dx, int dy, Sprite sprite, SpriteMask mask, int guard) {
		if (sprite == null) {
			return;
		}
		// The stored yaw is unmultiplied and masked to 0-2047, which is the range of the tables.
		int angle = -1601768337 * client.cameraYawTarget & 2047;
		int sin = Rasterizer3D.sinTable[angle];
		int cos = Rasterizer3D.cosTable[angle];
		// The table values carry a factor of 65536, and >> 16 removes it.
		int turnedX = sin * dy + cos * dx >> 16;
		int turnedY = cos * dy - sin * dx >> 16;
		int pointX = mask.originX * -1227105827 / 2 + turnedX;
		// dy points north, but screen y grows downward, so turnedY is subtracted from the mask's
		// centre.
		int pointY = 64643147 * mask.originY / 2 - turnedY;
		if (mask.isInSpan(pointX, pointY)) {
			sprite.draw(x + pointX - sprite.width / 2, y + pointY - sprite.height / 2);
		}
	}
}
