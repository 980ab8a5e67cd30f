package unnamed;

/**
 * One Grand Exchange offer as carried by a GrandExchangeEvent: the price and quantity it was made
 * for, how much has been traded so far and for what, its slot, and a state byte that packs the
 * status (bits 0 to 2) and the type (bit 3).
 */
public class GrandExchangeOffer {

	/** Status in bits 0 to 2, type in bit 3. */
	byte state;
	/** Read as price * -1239855943. */
	int price;
	/** Read as quantity * 631048929. */
	int quantity;
	/**
	 * The quantity traded so far and the price it fetched.
	 */
	int currentQuantity;
	int currentPrice;
	/** Read as slot * 781478777. */
	int slot;

	GrandExchangeOffer() {
	}

	/**
	 * Shows the world map area with id areaId and moves the view to coord within it (script
	 * opcodes 6619 and 6620): at once when instant is set, otherwise scrolling there. Nothing
	 * happens for an unknown area; an area that doesn't cover the tile is shown where it was.
	 * The guard is not read.
	 */
	static void jumpWorldMapToCoord(int areaId, TileCoord coord, boolean instant, int guard) {
		ArchiveSpriteLoader map = ScriptCharFolder.getWorldMap(293868513);
		MapLabelState area = map.getMapLabel(areaId, 0);
		if (area == null) {
			return;
		}
		map.showArea(area);
		// The coordinate fields are stored multiplied and read back here.
		int[] position = area.getTileCoverage(coord.plane * -536753651, coord.tileX * -1062897029, coord.tileY * 1689417395, (byte) 0);
		if (position == null) {
			return;
		}
		if (instant) {
			// Moves the view at once; the else branch only sets the target the view scrolls to.
			map.setCenter(position[0], position[1]);
		} else {
			map.targetX = position[0];
			map.targetY = position[1];
		}
	}

	/**
	 * Sets the status bits to status & 7; the type bit is kept. The guard is not read.
	 */
	void setStatus(int status, int guard) {
		// State 0b1010 (type set, status 2) with setStatus(5) becomes 0b1101; status 13 keeps only
		// its low three bits, 5.
		this.state = (byte) (this.state & ~7 | status & 7);
	}

	/**
	 * Type 1 sets the type bit and any other value clears it; the status bits are kept. The guard
	 * is not read.
	 */
	void setType(int type, int guard) {
		// State 0b0101 with setType(1) becomes 0b1101; setType(2) gives 0b0101.
		this.state = (byte) (this.state & ~8 | (type == 1 ? 8 : 0));
	}
}
