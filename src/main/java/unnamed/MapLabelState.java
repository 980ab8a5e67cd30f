package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * One area of the world map: its id, names, origin, background colour and zoom, and the sections
 * that make it up. Each section maps a part of the game world onto a place on the map. The
 * bounds are the range of 64-tile map regions that the sections are drawn on, both ends
 * inclusive.
 */
public class MapLabelState {
	int id;
	String internalName;
	String externalName;
	TileCoord origin;
	int backgroundColor;
	boolean isMain;
	int iconIndex;
	LinkedList sections; // Boundable
	// The bounds are kept multiplied: sections read and write them with the same factors.
	int minX;
	int maxX;
	int minY;
	int maxY;

	MapLabelState() {
		this.id = -1;
		this.backgroundColor = -1;
		this.iconIndex = -1;
		this.sections = new LinkedList();
	}

	/**
	 * Reads the area header: internal name (also the name of the area's files), display name,
	 * packed origin (int), background colour (int), main flag (byte, 1 = main), zoom (byte, pixels
	 * per map tile) and the section count (byte), then each section as a kind code (byte) and the
	 * section's own record. The bounds are then set from the sections. An unknown section kind
	 * throws IllegalStateException.
	 */
	void readAreaHeader(Buffer buffer, int id, int guard) {
		this.id = id;
		this.internalName = buffer.readString((byte) 0);
		this.externalName = buffer.readString((byte) 0);
		// The origin is one packed int that TileCoord unpacks.
		this.origin = new TileCoord(buffer.readInt(0));
		this.backgroundColor = buffer.readInt(0);
		this.isMain = buffer.readUnsignedByte(0) == 1;
		this.iconIndex = buffer.readUnsignedByte(0);
		int count = buffer.readUnsignedByte(0);
		// A fresh list, so reading a header again replaces the sections rather than adding to
		// them.
		this.sections = new LinkedList();

		for (int i = 0; i < count; ++i) {
			this.sections.add(readSection(buffer));
		}

		// The bounds are set only after all sections are read, since every section widens them.
		this.setBounds();
	}

	/**
	 * Kind codes follow RegionType: the kind's index picks the section class, 0 a box of 64-tile
	 * regions (WorldMapSection), 1 a box of 8-tile chunks (WorldMapSection2) and 2 a single chunk
	 * (MapRegion).
	 */
	static Boundable readSection(Buffer buffer) {
		int code = buffer.readUnsignedByte(0);
		RegionType[] kinds = new RegionType[]{RegionType.REGION_A, RegionType.REGION_B, RegionType.REGION_C, RegionType.REGION_D};
		RegionType kind = null;

		// There is no break, so if two kinds shared a code the last one would win.
		for (int i = 0; i < kinds.length; ++i) {
			if (kinds[i].code == code) {
				kind = kinds[i];
			}
		}

		// An unknown code stops the read, because the length of a section's record depends on its
		// kind.
		if (kind == null) {
			throw new IllegalStateException("");
		}

		Boundable section;
		// A kind whose index is not 0, 1 or 2 throws as well.
		int index = kind.index * -1104376933;
		if (index == 0) {
			section = new WorldMapSection();
		} else if (index == 1) {
			section = new WorldMapSection2();
		} else if (index == 2) {
			section = new MapRegion();
		} else {
			throw new IllegalStateException("");
		}

		section.decodeWithFlag(buffer, 0);
		return section;
	}

	/**
	 * Starts from an empty range and lets every section widen it. An area without sections keeps
	 * the empty range (min above max).
	 */
	void setBounds() {
		// The min fields start from Integer.MAX_VALUE and the max fields from 0, so the first
		// section's bounds replace both.
		this.minX = Integer.MAX_VALUE * 2027413029;
		this.maxX = 0;
		this.minY = Integer.MAX_VALUE * 179014783;
		this.maxY = 0;
		Iterator iterator = this.sections.iterator();

		while (iterator.hasNext()) {
			((Boundable) iterator.next()).clampState(this, 0);
		}
	}

	/**
	 * Whether the world tile lies in one of the sections.
	 */
	boolean containsTile(int plane, int x, int y, int guard) {
		Iterator iterator = this.sections.iterator();

		while (iterator.hasNext()) {
			if (((Boundable) iterator.next()).containsPosition(plane, x, y, (byte) 0)) {
				return true;
			}
		}

		return false;
	}


	/**
	 * The map position {x, y} of a world tile, from the first section that holds it; null when
	 * none does.
	 */
	int[] getTileCoverage(int plane, int x, int y, byte guard) {
		Iterator iterator = this.sections.iterator();

		while (iterator.hasNext()) {
			Boundable section = (Boundable) iterator.next();
			if (section.containsPosition(plane, x, y, (byte) 0)) {
				// When sections overlap, the first one in the list decides.
				return section.toWorldCoords(plane, x, y, 1968685542);
			}
		}

		return null;
	}

	/**
	 * The world tile shown at a map position, from the first section drawn there; null when none
	 * is.
	 */
	TileCoord getTileAt(int x, int y, int guard) {
		Iterator iterator = this.sections.iterator();

		while (iterator.hasNext()) {
			Boundable section = (Boundable) iterator.next();
			if (section.containsChunk(x, y, -539181238)) {
				// The first section drawn at the position decides.
				return section.tileAt(x, y, (byte) 32);
			}
		}

		return null;
	}

	int getLabelId(byte guard) {
		return this.id;
	}

	/**
	 * The name shown to the player.
	 */
	String getLabelText(byte guard) {
		return this.externalName;
	}

	TileCoord getPosition(byte guard) {
		return this.origin;
	}

	int getBackgroundColor(byte guard) {
		return this.backgroundColor;
	}

	int getIconIndex(byte guard) {
		return this.iconIndex;
	}

	int getMinX(byte guard) {
		return this.minX * -1354035795;
	}

	int getMaxX(int guard) {
		return this.maxX * -527199435;
	}

	int getMinY(int guard) {
		return this.minY * -1541917825;
	}

	int getMaxY(int guard) {
		return this.maxY * -1923999583;
	}

	/**
	 * These return the same values as getMinX, getMaxX, getMinY and getMaxY.
	 */
	int getMinRegionX(byte guard) {
		return this.minX * -1354035795;
	}

	int getMaxRegionX(int guard) {
		return this.maxX * -527199435;
	}

	int getMinRegionY(int guard) {
		return this.minY * -1541917825;
	}

	int getMaxRegionY(int guard) {
		return this.maxY * -1923999583;
	}

	/**
	 * The origin's plane, x and y. The map loader calls these once the area is read and drops
	 * the values.
	 */
	int initRegions(int guard) {
		return this.origin.plane * -536753651;
	}

	int initIcons(byte guard) {
		return this.origin.tileX * -1062897029;
	}

	int initBounds(byte guard) {
		return this.origin.tileY * 1689417395;
	}
}
