/*
 * Map data block identified by four key values: planeCount, regionSize, baseX3 and planeIndex. A
 * metadata reader (readHeader with a guard, readExtra2 or readMeta) fills the key and size fields
 * from a version-checked record. A tile reader (readData, readFooter, readExtra or readHeader
 * without a guard) then allocates per-level arrays and checks its own version byte. It also checks
 * four key bytes against those fields, then decodes an 8×8 tile block. So the metadata reader must
 * run first. equals, hashCode, keyEquals and matchesKey use only the four key values.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion2 extends WorldMapDataBase implements RSWorldMapData_1 {

	/**
	 * levelCount, planeIndex, chunkCount2 and baseX3 are written times one fixed multiplier and
	 * read back through another, and the getters below return the read form.
	 */
	int levelCount;

	int planeIndex;

	int chunkCount2;

	static final int FORMAT_VERSION = 1;

	public static final String DOB_ERROR_MESSAGE = "There was a problem updating your DOB.";

	int baseX3;

	/**
	 * Packs the key into one int: planeCount in the low byte, with regionSize, baseX3 and
	 * planeIndex shifted left by 8, 16 and 24. planeCount and regionSize come from unsigned
	 * shorts, so values above 255 spill into the next field's bits; this can merge hashes but
	 * never changes equality.
	 */
	public int packedKey() {
		return this.planeCount * -1373419273 | this.regionSize * 812086533 << 8 | this.baseX3 * -1116365925 << 16 | this.planeIndex * -154024589 << 24;
	}

	/**
	 * Reads the metadata record, starting with a version byte that must match the value derived
	 * from MapIdState.ENABLED. The rest follows in fixed order: byte, byte, short, short, byte,
	 * byte, short, short, byte, byte, then two id values. On a version mismatch every field stays
	 * unchanged and the method returns, unless guard is positive, which throws.
	 */
	void readHeader(Buffer buffer, byte guard) {
		try {
			int version = buffer.readUnsignedByte(-1131521008);
			if(-383521267 * MapIdState.ENABLED.value != version) {
				if(guard > 0) {
					throw new IllegalStateException("");
				}

				return;
			}

			// The reads must follow the record layout exactly; swapping two of them shifts every
			// later field.
			this.loadedFlags = buffer.readUnsignedByte(1690523127) * 205775353;
			this.baseY = buffer.readUnsignedByte(-298672010) * 239619805;
			this.chunkCount = buffer.readUnsignedShort((short)326) * 1008441845;
			this.baseX = buffer.readUnsignedShort((short)326) * 1490169287;
			this.levelCount = buffer.readUnsignedByte(998776616) * -555018633;
			this.chunkCount2 = buffer.readUnsignedByte(-1627980965) * 841918601;
			this.planeCount = buffer.readUnsignedShort((short)326) * -42600249;
			this.regionSize = buffer.readUnsignedShort((short)326) * -1176760371;
			this.baseX3 = buffer.readUnsignedByte(-1453001206) * 1189106323;
			this.planeIndex = buffer.readUnsignedByte(1267907526) * -1887508549;
			this.archiveId = buffer.readIdValue(-735449670) * 190513169;
			this.fileId = buffer.readIdValue(1321316444) * 1274576069;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.aw(" + ')');
		}
	}

	@Override
	void readData(Buffer buffer, byte guard) {
		try {
			// Caps the level count at 4 before sizing the arrays, so a stored 6 allocates 4 levels
			// and a stored 2 allocates 2; overlayIds always gets a single level. The arrays are
			// replaced before the version check, so a rejected block still discards the previous
			// contents.
			this.baseY = Math.min(-674498187 * this.baseY, 4) * 239619805;
			this.overlayIds = new short[1][64][64];
			this.underlayIds = new short[this.baseY * -674498187][64][64];
			this.overlayShapes = new byte[this.baseY * -674498187][64][64];
			this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
			this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];
			int version = buffer.readUnsignedByte(-979530309);
			if(-1656058953 * ColorMode.HSL.modeId != version) {
				// A guard of 104 throws or returns at each step, so tile loading needs any other
				// value.
				if(guard == 104) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("");
			}

			int planeValue = buffer.readUnsignedByte(-1376282652);
			int regionValue = buffer.readUnsignedByte(-1101964917);
			int baseXValue = buffer.readUnsignedByte(714791509);
			int planeIndexValue = buffer.readUnsignedByte(-985382206);
			// The four key bytes must equal the fields set by the metadata reader, or the block is
			// rejected. planeCount and regionSize were read as shorts but are compared with single
			// bytes here, so key values above 255 never match. A fresh object without metadata
			// accepts only four zero bytes.
			if(planeValue == -1373419273 * this.planeCount) {
				if(guard == 104) {
					throw new IllegalStateException();
				}

				if(this.regionSize * 812086533 == regionValue) {
					if(guard == 104) {
						return;
					}

					if(baseXValue == -1116365925 * this.baseX3) {
						if(guard == 104) {
							throw new IllegalStateException();
						}

						if(planeIndexValue == -154024589 * this.planeIndex) {
							// Decodes 64 tiles, dx outer and dy inner, from an offset derived from
							// baseX3 and planeIndex. Each call receives the same buffer, so this
							// loop order is the order in which decodeTile sees it.
							for(int dx = 0; dx < 8; ++dx) {
								if(guard == 104) {
									throw new IllegalStateException();
								}

								for(int dy = 0; dy < 8; ++dy) {
									if(guard == 104) {
										throw new IllegalStateException();
									}

									this.decodeTile(dx + -340992808 * this.baseX3, -1232196712 * this.planeIndex + dy, buffer, (byte)-24);
								}
							}

							return;
						}
					}
				}
			}

			throw new IllegalStateException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.ay(" + ')');
		}
	}

	/**
	 * Equality uses only the four key fields, matching packedKey and hashCode, so blocks with the
	 * same key but different sizes or archive and file ids compare equal.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if(!(other instanceof WorldMapRegion2)) {
				return false;
			}

			WorldMapRegion2 region = (WorldMapRegion2)other;
			if(-1373419273 * region.planeCount != -1373419273 * this.planeCount) {
				return false;
			}

			if(region.regionSize * 812086533 != 812086533 * this.regionSize) {
				return false;
			}

			if(region.baseX3 * -1116365925 != this.baseX3 * -1116365925) {
				return false;
			}

			return -154024589 * region.planeIndex == -154024589 * this.planeIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.equals(" + ')');
		}
	}

	/**
	 * Same packing as packedKey, so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		try {
			return this.planeCount * -1373419273 | this.regionSize * 812086533 << 8 | this.baseX3 * -1116365925 << 16 | this.planeIndex * -154024589 << 24;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.hashCode(" + ')');
		}
	}

	/**
	 * The guard is not used; getLevelTotal, getLevelIndex, getLevelSlot and getLevelTally return
	 * the same value.
	 */
	int getLevelCount(short guard) {
		try {
			return this.levelCount * -1422286009;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.aj(" + ')');
		}
	}

	/**
	 * getChunkTotal and getChunkSlot return the same value.
	 */
	int getChunkCount(int guard) {
		try {
			return this.chunkCount2 * 857689529;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.ag(" + ')');
		}
	}

	/**
	 * getBaseTotal and getBaseSlot return the same value.
	 */
	int getBaseX(byte guard) {
		try {
			return this.baseX3 * -1116365925;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.az(" + ')');
		}
	}

	/**
	 * Same comparison as equals, without exception wrapping.
	 */
	public boolean keyEquals(Object other) {
		if(!(other instanceof WorldMapRegion2)) {
			return false;
		} else {
			WorldMapRegion2 region = (WorldMapRegion2)other;
			if(-1373419273 * region.planeCount != -1373419273 * this.planeCount) {
				return false;
			} else if(region.regionSize * 812086533 != 812086533 * this.regionSize) {
				return false;
			} else if(region.baseX3 * -1116365925 != this.baseX3 * -1116365925) {
				return false;
			} else {
				return -154024589 * region.planeIndex == -154024589 * this.planeIndex;
			}
		}
	}

	/**
	 * Tile reader with the same allocation, version and key checks as readData but no guard, so
	 * any mismatch throws.
	 */
	@Override
	void readFooter(Buffer buffer) {
		this.baseY = Math.min(-674498187 * this.baseY, 4) * 239619805;
		this.overlayIds = new short[1][64][64];
		this.underlayIds = new short[this.baseY * -674498187][64][64];
		this.overlayShapes = new byte[this.baseY * -674498187][64][64];
		this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
		this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];

		int version = buffer.readUnsignedByte(1694993303);
		if(-1656058953 * ColorMode.HSL.modeId != version) {
			throw new IllegalStateException("");
		}

		int planeValue = buffer.readUnsignedByte(1232916855);
		int regionValue = buffer.readUnsignedByte(-164515199);
		int baseXValue = buffer.readUnsignedByte(-1190340386);
		int planeIndexValue = buffer.readUnsignedByte(1207720070);
		if(planeValue == -1373419273 * this.planeCount && 812086533 * this.regionSize == regionValue && -1116365925 * this.baseX3 == baseXValue && -154024589 * this.planeIndex == planeIndexValue) {
			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.decodeTile(dx + -340992808 * this.baseX3, -1232196712 * this.planeIndex + dy, buffer, (byte)25);
				}
			}

		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 * Same comparison as equals and keyEquals.
	 */
	public boolean matchesKey(Object other) {
		if(!(other instanceof WorldMapRegion2)) {
			return false;
		} else {
			WorldMapRegion2 region = (WorldMapRegion2)other;
			if(-1373419273 * region.planeCount != -1373419273 * this.planeCount) {
				return false;
			} else if(region.regionSize * 812086533 != 812086533 * this.regionSize) {
				return false;
			} else if(region.baseX3 * -1116365925 != this.baseX3 * -1116365925) {
				return false;
			} else {
				return -154024589 * region.planeIndex == -154024589 * this.planeIndex;
			}
		}
	}

	int getLevelTotal() {
		return this.levelCount * -1422286009;
	}

	/**
	 * Same allocation, checks and 8×8 decode as readFooter.
	 */
	@Override
	void readExtra(Buffer buffer) {
		this.baseY = Math.min(-674498187 * this.baseY, 4) * 239619805;
		this.overlayIds = new short[1][64][64];
		this.underlayIds = new short[this.baseY * -674498187][64][64];
		this.overlayShapes = new byte[this.baseY * -674498187][64][64];
		this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
		this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];

		int version = buffer.readUnsignedByte(-339152008);
		if(version != ColorMode.HSL.modeId * -1656058953) {
			throw new IllegalStateException("");
		}

		int planeValue = buffer.readUnsignedByte(739691759);
		int regionValue = buffer.readUnsignedByte(-186682404);
		int baseXValue = buffer.readUnsignedByte(-1885816401);
		int planeIndexValue = buffer.readUnsignedByte(-575234158);
		if(planeValue == -1373419273 * this.planeCount && 812086533 * this.regionSize == regionValue && -1116365925 * this.baseX3 == baseXValue && -154024589 * this.planeIndex == planeIndexValue) {
			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.decodeTile(dx + -340992808 * this.baseX3, -1232196712 * this.planeIndex + dy, buffer, (byte)-66);
				}
			}

		} else {
			throw new IllegalStateException("");
		}
	}

	int getBaseTotal() {
		return this.baseX3 * -1116365925;
	}

	/**
	 * Leaves every field zero until a metadata reader runs.
	 */
	WorldMapRegion2() {}

	/**
	 * The argument is not used.
	 */
	int getPlaneIndex(int planePos) {
		try {
			return this.planeIndex * -154024589;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kt.av(" + ')');
		}
	}

	/**
	 * Metadata reader with the same layout as the guarded readHeader, but a version mismatch
	 * throws instead of returning.
	 */
	void readExtra2(Buffer buffer) {
		int version = buffer.readUnsignedByte(326120281);
		if(-383521267 * MapIdState.ENABLED.value != version) {
			throw new IllegalStateException("");
		} else {
			this.loadedFlags = buffer.readUnsignedByte(1705057982) * 205775353;
			this.baseY = buffer.readUnsignedByte(-788952043) * 239619805;
			this.chunkCount = buffer.readUnsignedShort((short)326) * 1008441845;
			this.baseX = buffer.readUnsignedShort((short)326) * 1490169287;
			this.levelCount = buffer.readUnsignedByte(-50170149) * -555018633;
			this.chunkCount2 = buffer.readUnsignedByte(-596074764) * 841918601;
			this.planeCount = buffer.readUnsignedShort((short)326) * -42600249;
			this.regionSize = buffer.readUnsignedShort((short)326) * -1176760371;
			this.baseX3 = buffer.readUnsignedByte(1063151150) * 1189106323;
			this.planeIndex = buffer.readUnsignedByte(-651776270) * -1887508549;
			this.archiveId = buffer.readIdValue(-3386035) * 190513169;
			this.fileId = buffer.readIdValue(-916350545) * 1274576069;
		}
	}

	/**
	 * Tile-reader overload with the same allocation, checks and decode as readFooter; the guarded
	 * overload reads metadata instead.
	 */
	@Override
	void readHeader(Buffer buffer) {
		this.baseY = Math.min(-674498187 * this.baseY, 4) * 239619805;
		this.overlayIds = new short[1][64][64];
		this.underlayIds = new short[this.baseY * -674498187][64][64];
		this.overlayShapes = new byte[this.baseY * -674498187][64][64];
		this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
		this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];

		int version = buffer.readUnsignedByte(870454399);
		if(version != ColorMode.HSL.modeId * -1656058953) {
			throw new IllegalStateException("");
		}

		int planeValue = buffer.readUnsignedByte(879422327);
		int regionValue = buffer.readUnsignedByte(273065440);
		int baseXValue = buffer.readUnsignedByte(868634205);
		int planeIndexValue = buffer.readUnsignedByte(-1549244330);
		if(planeValue == -1373419273 * this.planeCount && 812086533 * this.regionSize == regionValue && baseXValue == -1116365925 * this.baseX3 && planeIndexValue == -154024589 * this.planeIndex) {
			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.decodeTile(dx + -340992808 * this.baseX3, -1232196712 * this.planeIndex + dy, buffer, (byte)37);
				}
			}

		} else {
			throw new IllegalStateException("");
		}
	}

	int getLevelIndex() {
		return this.levelCount * -1422286009;
	}

	int getLevelSlot() {
		return this.levelCount * -1422286009;
	}

	int getLevelTally() {
		return this.levelCount * -1422286009;
	}

	int getChunkTotal() {
		return this.chunkCount2 * 857689529;
	}

	int getChunkSlot() {
		return this.chunkCount2 * 857689529;
	}

	/**
	 * Same layout and throwing version check as readExtra2.
	 */
	void readMeta(Buffer buffer) {
		int version = buffer.readUnsignedByte(-336985799);
		if(-383521267 * MapIdState.ENABLED.value != version) {
			throw new IllegalStateException("");
		} else {
			this.loadedFlags = buffer.readUnsignedByte(1907411304) * 205775353;
			this.baseY = buffer.readUnsignedByte(-1590122165) * 239619805;
			this.chunkCount = buffer.readUnsignedShort((short)326) * 1008441845;
			this.baseX = buffer.readUnsignedShort((short)326) * 1490169287;
			this.levelCount = buffer.readUnsignedByte(1102430403) * -555018633;
			this.chunkCount2 = buffer.readUnsignedByte(-969891133) * 841918601;
			this.planeCount = buffer.readUnsignedShort((short)326) * -42600249;
			this.regionSize = buffer.readUnsignedShort((short)326) * -1176760371;
			this.baseX3 = buffer.readUnsignedByte(845276649) * 1189106323;
			this.planeIndex = buffer.readUnsignedByte(773209703) * -1887508549;
			this.archiveId = buffer.readIdValue(1874969019) * 190513169;
			this.fileId = buffer.readIdValue(-1854841864) * 1274576069;
		}
	}

	int getBaseSlot() {
		return this.baseX3 * -1116365925;
	}

	/**
	 * Same value as getPlaneIndex.
	 */
	int getPlaneSlot() {
		return this.planeIndex * -154024589;
	}

}
