/*
 * Holds the tile arrays of one map file (underlay ids, overlay ids, overlay shapes, rotations and
 * decorations) and decodes tiles from a Buffer into them. Loading fetches bytes from an Archive by
 * archiveId and fileId, passes them to the subclass's readData, then sets loaded and ready.
 * isLoadingBlocked returns true when both flags are set, which makes the load methods skip later
 * calls. The release methods null every array and clear both flags, so the next load decodes
 * again. Each tile starts with a flags byte: 0 means empty, bit 0x1 selects a short simple form,
 * and otherwise a full form follows whose optional parts are chosen by the other bits.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

/**
 * The tile arrays start null, so they must be allocated before any tile decoder runs; every
 * decoder writes into them by index.
 */
public abstract class WorldMapDataBase implements RSAbstractWorldMapData
{
	int baseX;
	int planeCount;
	int fileId;
	int baseY;
	int chunkCount;
	int archiveId = -190513169;
	int regionSize;
	int loadedFlags;

	/**
	 * These arrays are indexed [layer][x][y]; the simple form only ever touches layer 0.
	 */
	short[][][] underlayIds;
	short[][][] overlayIds;
	byte[][][] overlayShapes;
	byte[][][] overlayRotations;
	/**
	 * decorations[layer][x][y] holds an array sized by the tile's count byte; slots for tiles that
	 * are never decoded stay null.
	 */
	MapDecoration[][][][] decorations;

	/**
	 * In the shown code loaded and ready are always set and cleared together; both being true
	 * blocks further loads.
	 */
	boolean loaded;
	boolean ready;

	WorldMapDataBase()
	{
		fileId = -1274576069;
		new LinkedList();
		loaded = false;
		ready = false;
	}

	abstract void readExtra(Buffer buffer);

	abstract void readHeader(Buffer buffer);

	abstract void readFooter(Buffer buffer);

	/**
	 * An empty tile (flags byte 0) consumes one byte and writes nothing. For example, flags 0x03
	 * selects the simple form and reads an underlay short and then an overlay short into layer 0.
	 * Flags 0x0C selects the full form and reads an overlay short, then decorations for two
	 * layers.
	 */
	void decodeTile(int x, int y, Buffer buffer, byte flag)
	{
		try {
			int flags = buffer.readUnsignedByte(-141164186);

			if (flags == 0) {
				// A flag of 1 makes the empty case and the simple case throw
				// IllegalStateException.
				if (flag == 1) {
					throw new IllegalStateException();
				}
				return;
			}

			if (0 != (flags & 1)) {
				if (flag == 1) {
					throw new IllegalStateException();
				}
				decodeTileSimple(x, y, buffer, flags, (byte) 12);
			} else {
				decodeTileFull(x, y, buffer, flags, (byte) -51);
			}
		} catch (RuntimeException e) {
			// Any runtime failure, including one caused by arrays that are still unallocated, goes
			// through ErrorWrapper.wrap with a fixed tag, and the result is thrown.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.af(").append(')').toString());
		}
	}

	/**
	 * Fetches the file named by archiveId and fileId. If the archive returns null, both flags stay
	 * false, so a later call tries again. A flag of 335200375 or more returns after the fetch
	 * without decoding, which also leaves the flags unset.
	 */
	void loadFromArchive(Archive archive, int flag)
	{
		try {
			if (isLoadingBlocked((byte) -47)) {
				return;
			}

			byte[] data = archive.getFile(archiveId * -659215, -1601592819 * fileId, -1888233667);
			if (data != null) {
				if (flag >= 335200375) {
					return;
				}

				// The flags are set only after readData returns; if it throws, they keep their
				// previous values.
				readData(new Buffer(data), (byte) 81);
				loaded = true;
				ready = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.ak(").append(')').toString());
		}
	}

	/**
	 * Returns true only when loaded and ready are both set; any other combination lets a load go
	 * ahead. A flag of 26 throws once loaded is set.
	 */
	boolean isLoadingBlocked(byte flag)
	{
		try {
			if (loaded) {
				if (flag == 26) {
					throw new IllegalStateException();
				}
				if (ready) {
					if (flag == 26) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.ac(").append(')').toString());
		}
	}

	/**
	 * getLevelCount, getLayerCount, getDepth and getFloorCount return this same product.
	 */
	int getPlaneCount(int flag)
	{
		try {
			return planeCount * -1373419273;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.bd(").append(')').toString());
		}
	}

	/**
	 * getRegionWidth and getRegionHeight compute this same product, so width and height are always
	 * equal.
	 */
	int getRegionSize(int flag)
	{
		try {
			return 812086533 * regionSize;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.bb(").append(')').toString());
		}
	}

	/**
	 * Drops every tile array and clears both flags, so the next load call decodes again. release,
	 * releaseData, discardData and unloadData do the same without the wrapper.
	 */
	void clearArrays(byte flag)
	{
		try {
			overlayIds = (short[][][]) null;
			underlayIds = (short[][][]) null;
			overlayShapes = (byte[][][]) null;
			overlayRotations = (byte[][][]) null;
			decorations = (MapDecoration[][][][]) null;
			loaded = false;
			ready = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.an(").append(')').toString());
		}
	}

	abstract void readData(Buffer buffer, byte flag);

	/**
	 * In the simple form, when bit 0x2 is set an underlay short is read first, then the overlay
	 * short, and both land in layer 0. The full form reads the overlay first.
	 */
	void decodeTileSimple(int x, int y, Buffer buffer, int flags, byte flag)
	{
		try {
			boolean hasUnderlay;
			if ((flags & 2) != 0) {
				// Callers pass 12; any other value throws, but only when bit 0x2 is set.
				if (flag != 12) {
					throw new IllegalStateException();
				}
				hasUnderlay = true;
			} else {
				hasUnderlay = false;
			}

			if (hasUnderlay) {
				if (flag != 12) {
					throw new IllegalStateException();
				}
				// The value is narrowed to a Java short, so ids above 32767 are stored as negative
				// values.
				underlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
			}

			overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.ai(").append(')').toString());
		}
	}

	void decodeTileFull(int x, int y, Buffer buffer, int flags, byte flag)
	{
		try {
			// Bits 0x08 and 0x10 hold the decoration layer count minus one, giving 1 to 4 layers;
			// flags 0x18 gives 4.
			int layers = (flags & 0x18) >> 3;
			layers++;
			boolean hasUnderlay;
			if ((flags & 2) != 0) {
				if (flag == 0) {
					throw new IllegalStateException();
				}
				hasUnderlay = true;
			} else {
				hasUnderlay = false;
			}
			boolean hasDecorations;
			if (0 != (flags & 4)) {
				if (flag == 0) {
					throw new IllegalStateException();
				}
				hasDecorations = true;
			} else {
				hasDecorations = false;
			}

			// In this form the overlay short is always read first, into layer 0.
			overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
			int i;
			int value;
			int packed;
			int count;
			if (hasUnderlay) {
				if (flag == 0) {
					throw new IllegalStateException();
				}
				// A count byte (0 to 255) gives the number of entries, which index layers 0 to
				// count-1, so the arrays need at least that many layers.
				count = buffer.readUnsignedByte(869434241);

				for (i = 0; i < count; ++i) {
					if (flag == 0) {
						throw new IllegalStateException();
					}
					value = buffer.readUnsignedShort((short) 326);
					// A zero id is followed by no packed byte, so the id must be checked before
					// reading further; that layer keeps its previous values.
					if (0 != value) {
						if (flag == 0) {
							throw new IllegalStateException();
						}
						underlayIds[i][x][y] = (short) value;
						// upper bits hold the shape, the low two bits the rotation
						packed = buffer.readUnsignedByte(368591543);
						// For example, packed 14 stores shape 3 and rotation 2; the shape can
						// reach 63.
						overlayShapes[i][x][y] = (byte) (packed >> 2);
						overlayRotations[i][x][y] = (byte) (packed & 3);
					}
				}
			}

			if (hasDecorations) {
				if (flag == 0) {
					throw new IllegalStateException();
				}
				for (i = 0; i < layers; i++) {
					if (flag == 0) {
						throw new IllegalStateException();
					}
					// Each decoration layer starts with its own count byte. Zero creates no array
					// and leaves the tile's slot unchanged.
					count = buffer.readUnsignedByte(1417028922);

					if (0 != count) {
						// The new array is stored in the tile slot before it is filled, so a
						// failure partway through leaves a partly filled array in place.
						MapDecoration[] decorationsForTile = decorations[i][x][y] = new MapDecoration[count];

						for (int j = 0; j < count; ++j) {
							if (flag == 0) {
								throw new IllegalStateException();
							}
							// Each decoration is an int id followed by one packed byte, split the
							// same way as the underlay byte.
							int widgetId = buffer.readInt(1071541580);
							packed = buffer.readUnsignedByte(-605340847);
							decorationsForTile[j] = new MapDecoration(widgetId, packed >> 2, packed & 3);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("km.al(").append(')').toString());
		}
	}

	/**
	 * Uses the same dispatch as decodeTile, without the flag checks or the wrapper; readTileData
	 * and readTileLayer behave the same way.
	 */
	void readTileHeader(int x, int y, Buffer buffer)
	{
		int flags = buffer.readUnsignedByte(1238204660);

		if (flags == 0) {
			return;
		}

		if (0 != (flags & 1)) {
			decodeTileSimple(x, y, buffer, flags, (byte) 12);
		} else {
			decodeTileFull(x, y, buffer, flags, (byte) -41);
		}
	}

	void release()
	{
		overlayIds = (short[][][]) null;
		underlayIds = (short[][][]) null;
		overlayShapes = (byte[][][]) null;
		overlayRotations = (byte[][][]) null;
		decorations = (MapDecoration[][][][]) null;
		loaded = false;
		ready = false;
	}

	/**
	 * isComplete and isPopulated apply this same test, which matches the result of
	 * isLoadingBlocked.
	 */
	boolean isReady()
	{
		return loaded && ready;
	}

	boolean isComplete()
	{
		return loaded && ready;
	}

	/**
	 * Follows the same steps as loadFromArchive, without the flag cutoff. loadMapData,
	 * loadMapTiles and loadMapObjects differ only in the value they pass to readData.
	 */
	void loadWorldMap(Archive archive)
	{
		if (isLoadingBlocked((byte) 67)) {
			return;
		}

		byte[] data = archive.getFile(-659215 * archiveId, -1601592819 * fileId, -1888233667);
		if (data != null) {
			readData(new Buffer(data), (byte) -44);
			loaded = true;
			ready = true;
		}
	}

	void loadMapData(Archive archive)
	{
		if (isLoadingBlocked((byte) 53)) {
			return;
		}

		byte[] data = archive.getFile(-659215 * archiveId, -1601592819 * fileId, -1888233667);
		if (data != null) {
			readData(new Buffer(data), (byte) 3);
			loaded = true;
			ready = true;
		}
	}

	void loadMapTiles(Archive archive)
	{
		if (isLoadingBlocked((byte) 88)) {
			return;
		}

		byte[] data = archive.getFile(-659215 * archiveId, -1601592819 * fileId, -1888233667);
		if (data != null) {
			readData(new Buffer(data), (byte) -90);
			loaded = true;
			ready = true;
		}
	}

	int getLevelCount()
	{
		return -1373419273 * planeCount;
	}

	void loadMapObjects(Archive archive)
	{
		if (isLoadingBlocked((byte) 60)) {
			return;
		}

		byte[] data = archive.getFile(-659215 * archiveId, -1601592819 * fileId, -1888233667);
		if (data != null) {
			readData(new Buffer(data), (byte) 39);
			loaded = true;
			ready = true;
		}
	}

	void releaseData()
	{
		overlayIds = (short[][][]) null;
		underlayIds = (short[][][]) null;
		overlayShapes = (byte[][][]) null;
		overlayRotations = (byte[][][]) null;
		decorations = (MapDecoration[][][][]) null;
		loaded = false;
		ready = false;
	}

	void discardData()
	{
		overlayIds = (short[][][]) null;
		underlayIds = (short[][][]) null;
		overlayShapes = (byte[][][]) null;
		overlayRotations = (byte[][][]) null;
		decorations = (MapDecoration[][][][]) null;
		loaded = false;
		ready = false;
	}

	void unloadData()
	{
		overlayIds = (short[][][]) null;
		underlayIds = (short[][][]) null;
		overlayShapes = (byte[][][]) null;
		overlayRotations = (byte[][][]) null;
		decorations = (MapDecoration[][][][]) null;
		loaded = false;
		ready = false;
	}

	void readTileData(int x, int y, Buffer buffer)
	{
		int flags = buffer.readUnsignedByte(-758468011);

		if (flags == 0) {
			return;
		}

		if (0 != (flags & 1)) {
			decodeTileSimple(x, y, buffer, flags, (byte) 12);
		} else {
			decodeTileFull(x, y, buffer, flags, (byte) -97);
		}
	}

	void readTileLayer(int x, int y, Buffer buffer)
	{
		int flags = buffer.readUnsignedByte(667441983);

		if (flags == 0) {
			return;
		}

		if (0 != (flags & 1)) {
			decodeTileSimple(x, y, buffer, flags, (byte) 12);
		} else {
			decodeTileFull(x, y, buffer, flags, (byte) 13);
		}
	}

	int getLayerCount()
	{
		return -1373419273 * planeCount;
	}

	/**
	 * Runs the simple-form body without flag checks. readTileUnderlay is identical, and both write
	 * the overlay short to layer 0.
	 */
	void readTileOverlay(int x, int y, Buffer buffer, int flags)
	{
		boolean hasUnderlay = (flags & 2) != 0;
		if (hasUnderlay) {
			underlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		}

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
	}

	void readTileUnderlay(int x, int y, Buffer buffer, int flags)
	{
		boolean hasUnderlay = (flags & 2) != 0;
		if (hasUnderlay) {
			underlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		}

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
	}

	/**
	 * Runs the full-form body without flag checks or the wrapper. readTileFlaggedAlt,
	 * readTileFlaggedB and readTileFlaggedC decode the same bytes in the same way.
	 */
	void readTileFlagged(int x, int y, Buffer buffer, int flags)
	{
		int layers = (flags & 0x18) >> 3;
		layers++;
		boolean hasUnderlay = (flags & 2) != 0;
		boolean hasDecorations = 0 != (flags & 4);

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		int i;
		int value;
		int packed;
		int count;
		if (hasUnderlay) {
			count = buffer.readUnsignedByte(-1351387306);

			for (i = 0; i < count; ++i) {
				value = buffer.readUnsignedShort((short) 326);
				// As in the full form, a zero id is followed by no packed byte.
				if (0 != value) {
					underlayIds[i][x][y] = (short) value;
					packed = buffer.readUnsignedByte(353321301);
					overlayShapes[i][x][y] = (byte) (packed >> 2);
					overlayRotations[i][x][y] = (byte) (packed & 3);
				}
			}
		}

		if (hasDecorations) {
			for (i = 0; i < layers; i++) {
				count = buffer.readUnsignedByte(1923426572);
				if (0 != count) {
					MapDecoration[] decorationsForTile = decorations[i][x][y] = new MapDecoration[count];

					for (int j = 0; j < count; ++j) {
						int widgetId = buffer.readInt(1854601648);
						packed = buffer.readUnsignedByte(1190357529);
						decorationsForTile[j] = new MapDecoration(widgetId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	void readTileFlaggedAlt(int x, int y, Buffer buffer, int flags)
	{
		int layers = (flags & 0x18) >> 3;
		layers++;
		boolean hasUnderlay = (flags & 2) != 0;
		boolean hasDecorations = 0 != (flags & 4);

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		int i;
		int value;
		int packed;
		int count;
		if (hasUnderlay) {
			count = buffer.readUnsignedByte(321477440);

			for (i = 0; i < count; ++i) {
				value = buffer.readUnsignedShort((short) 326);
				if (0 != value) {
					underlayIds[i][x][y] = (short) value;
					packed = buffer.readUnsignedByte(1507334546);
					overlayShapes[i][x][y] = (byte) (packed >> 2);
					overlayRotations[i][x][y] = (byte) (packed & 3);
				}
			}
		}

		if (hasDecorations) {
			for (i = 0; i < layers; i++) {
				count = buffer.readUnsignedByte(-888679406);
				if (0 != count) {
					MapDecoration[] decorationsForTile = decorations[i][x][y] = new MapDecoration[count];

					for (int j = 0; j < count; ++j) {
						int widgetId = buffer.readInt(-2004841787);
						packed = buffer.readUnsignedByte(-1441219555);
						decorationsForTile[j] = new MapDecoration(widgetId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	void readTileFlaggedB(int x, int y, Buffer buffer, int flags)
	{
		int layers = (flags & 0x18) >> 3;
		layers++;
		boolean hasUnderlay = (flags & 2) != 0;
		boolean hasDecorations = 0 != (flags & 4);

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		int i;
		int value;
		int packed;
		int count;
		if (hasUnderlay) {
			count = buffer.readUnsignedByte(806980521);

			for (i = 0; i < count; ++i) {
				value = buffer.readUnsignedShort((short) 326);
				if (0 != value) {
					underlayIds[i][x][y] = (short) value;
					packed = buffer.readUnsignedByte(1370670953);
					overlayShapes[i][x][y] = (byte) (packed >> 2);
					overlayRotations[i][x][y] = (byte) (packed & 3);
				}
			}
		}

		if (hasDecorations) {
			for (i = 0; i < layers; i++) {
				count = buffer.readUnsignedByte(938123280);
				if (0 != count) {
					MapDecoration[] decorationsForTile = decorations[i][x][y] = new MapDecoration[count];

					for (int j = 0; j < count; ++j) {
						int widgetId = buffer.readInt(1202147972);
						packed = buffer.readUnsignedByte(1098439369);
						decorationsForTile[j] = new MapDecoration(widgetId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	void readTileFlaggedC(int x, int y, Buffer buffer, int flags)
	{
		int layers = (flags & 0x18) >> 3;
		layers++;
		boolean hasUnderlay = (flags & 2) != 0;
		boolean hasDecorations = 0 != (flags & 4);

		overlayIds[0][x][y] = (short) buffer.readUnsignedShort((short) 326);
		int i;
		int value;
		int packed;
		int count;
		if (hasUnderlay) {
			count = buffer.readUnsignedByte(-352995844);

			for (i = 0; i < count; ++i) {
				value = buffer.readUnsignedShort((short) 326);
				if (0 != value) {
					underlayIds[i][x][y] = (short) value;
					packed = buffer.readUnsignedByte(-1539992440);
					overlayShapes[i][x][y] = (byte) (packed >> 2);
					overlayRotations[i][x][y] = (byte) (packed & 3);
				}
			}
		}

		if (hasDecorations) {
			for (i = 0; i < layers; i++) {
				count = buffer.readUnsignedByte(-1472031076);
				if (0 != count) {
					MapDecoration[] decorationsForTile = decorations[i][x][y] = new MapDecoration[count];

					for (int j = 0; j < count; ++j) {
						int widgetId = buffer.readInt(-1378142814);
						packed = buffer.readUnsignedByte(988048435);
						decorationsForTile[j] = new MapDecoration(widgetId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}

	int getDepth()
	{
		return planeCount * -1373419273;
	}

	int getFloorCount()
	{
		return -1373419273 * planeCount;
	}

	boolean isPopulated()
	{
		return loaded && ready;
	}

	int getRegionWidth()
	{
		return regionSize * 812086533;
	}

	int getRegionHeight()
	{
		return 812086533 * regionSize;
	}
}
