package unnamed;

/**
 * A clan channel change of type 4: sets the channel's name and its join flag. The record is the
 * name (string) and the flag (byte, 1 when players outside the clan may join).
 */
public class ObjectRenderer2 extends StateSlotBase {
	final ChangeTracker owner;
	String name;
	byte flag;

	ObjectRenderer2(ChangeTracker owner) {
		this.owner = owner;
	}

	/**
	 * All four readers take the same record, so every form of the change reads alike.
	 */
	@Override
	void readHeader(Buffer buffer) {
		this.name = buffer.readString(0);
		this.flag = buffer.readByte(0);
	}

	@Override
	void readChecked(Buffer buffer, byte guard) {
		this.name = buffer.readString(0);
		this.flag = buffer.readByte(0);
	}

	@Override
	void readLegacy(Buffer buffer) {
		this.name = buffer.readString(0);
		this.flag = buffer.readByte(0);
	}

	@Override
	void readCompact(Buffer buffer) {
		this.name = buffer.readString(0);
		this.flag = buffer.readByte(0);
	}

	/**
	 * The name is stored in the target's field named id.
	 */
	void apply(Clock2 target) {
		target.id = this.name;
		target.flag = this.flag;
	}

	@Override
	void writeDefault(Clock2 target) {
		this.apply(target);
	}

	@Override
	void writeAlt(Clock2 target) {
		this.apply(target);
	}

	@Override
	void writeFull(Clock2 target) {
		this.apply(target);
	}

	@Override
	void writeChecked(Clock2 target, int guard) {
		this.apply(target);
	}

	/**
	 * A left click on the minimap component (content type 1338) drawn at (x, y) walks to the tile
	 * under it: the press must fall inside the map's shape, the map must be shown (minimap states
	 * 2 and 5 hide it) and no menu open. The press is turned back by the camera's yaw and scaled
	 * from 4 pixels a tile, the inverse of Config.drawOnMinimap; the tile becomes the destination
	 * flag and goes to the server. The guard is not read.
	 */
	static void handleMinimap(Widget2 widget, int x, int y, int guard) {
		int state = client.minimapState * -1469304083;
		// Only a left press counts, and only while the map is shown and no menu is open.
		if (state == 2 || state == 5 || client.isMenuOpen || MouseHandler.lastButton * 74684457 != 1) {
			return;
		}
		SpriteMask mask = widget.getSpriteMask(false, (byte) -1);
		if (mask == null || CurveLoadTask.localPlayer == null) {
			return;
		}
		// The press, relative to the component's top-left corner.
		int pointX = MouseHandler.lastPressedX * 1926960295 - x;
		int pointY = MouseHandler.lastPressedY * -753128845 - y;
		if (!mask.isInSpan(pointX, pointY)) {
			return;
		}
		// Centred on the map's origin, with y flipped so that up is positive.
		int turnedX = pointX - mask.originX * -1227105827 / 2;
		int turnedY = 64643147 * mask.originY / 2 - pointY;
		// The yaw has 2048 steps a turn; & 2047 keeps it inside the tables.
		int angle = -1601768337 * client.cameraYawTarget & 2047;
		int sin = Rasterizer3D.sinTable[angle];
		int cos = Rasterizer3D.cosTable[angle];
		// A rotation in 16.16 fixed point; >> 16 drops the fraction.
		int dx = cos * turnedX - sin * turnedY >> 16;
		int dy = sin * turnedX + cos * turnedY >> 16;
		// At 4 pixels a tile, one pixel is 32 scene units (128 / 4): a press 8 pixels east moves
		// 256 units, which is 2 tiles.
		int tileX = (CurveLoadTask.localPlayer.x * -1766410589 + dx * 32) >> 7;
		int tileY = (CurveLoadTask.localPlayer.y * -1556616227 + dy * 32) >> 7;
		// Only tiles inside the 104 by 104 scene become targets.
		if (tileX < 0 || tileY < 0 || tileX >= 104 || tileY >= 104) {
			return;
		}
		// The route there goes to the server, and its end becomes the destination flag.
		client.walkTo(tileX, tileY);
	}
}
