/*
 * Map icon placed between two TileCoords that keeps an icon id, a WorldMapLabel and the pixel size
 * of the icon's sprite. The size is read once at construction. Several getters return these same
 * stored values under different names.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon2 extends WorldMapIcon3 implements RSWorldMapIcon_0 {

	/**
	 * Holds the icon id; getIconType and getIconX return it.
	 */
	final int tileX;
	final WorldMapLabel section;
	/**
	 * Sprite width, or 0 when the icon has no sprite.
	 */
	final int iconOffset;
	/**
	 * Sprite height, or 0 when the icon has no sprite.
	 */
	final int iconElevation;
	static int cachedCount;

	@Override
	WorldMapLabel getAltElement() {
		return section;
	}

	@Override
	public int getIconType(int check) {
		try {
			return tileX * -305934713;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kf.ay(").append(')').toString());
		}
	}

	@Override
	public int getOriginYValue() {
		return tileX * -305934713;
	}

	@Override
	int getWidthValue(byte check) {
		try {
			return -525157045 * iconOffset;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kf.am(").append(')').toString());
		}
	}

	@Override
	int getHeightValue(int check) {
		try {
			return iconElevation * 1245590647;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kf.as(").append(')').toString());
		}
	}

	@Override
	WorldMapLabel getElement(short check) {
		try {
			return section;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("kf.ar(").append(')').toString());
		}
	}

	@Override
	public int getIconY() {
		return tileX * -1962781324;
	}

	@Override
	public int getIconX() {
		return tileX * -305934713;
	}

	@Override
	WorldMapLabel getSubElement() {
		return section;
	}

	@Override
	WorldMapLabel getMainElement() {
		return section;
	}

	@Override
	int getSlotZ() {
		return iconElevation * 1245590647;
	}

	@Override
	int getIconSize() {
		return -525157045 * iconOffset;
	}

	@Override
	int getSlotY() {
		return -525157045 * iconOffset;
	}

	/**
	 * Looks the sprite up through getIconType, so tileX must be stored before that call. A missing
	 * sprite leaves both sizes at 0.
	 */
	WorldMapIcon2(TileCoord start, TileCoord end, int iconId, WorldMapLabel label) {
		super(start, end);
		tileX = 1429968695 * iconId;
		section = label;
		Sprite sprite = EntityInfo.get(getIconType(1644096161), -1279211543).getSprite(false);
		if (sprite != null) {
			iconOffset = -2103516061 * sprite.width;
			iconElevation = 1140319559 * sprite.height;
		} else {
			iconOffset = 0;
			iconElevation = 0;
		}

	}

	@Override
	int getSlotX() {
		return iconElevation * 844388786;
	}
}
