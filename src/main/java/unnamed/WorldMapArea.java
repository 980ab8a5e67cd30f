/*
 * Decodes one world-map area from two buffers. readAreaHeader consumes the header buffer. The data
 * buffer then supplies three blocks in a fixed order: a count and that many label entries, a count
 * and that many region entries kept in icons, and a count and that many elements. Entries whose
 * readHeader throws IllegalStateException are skipped and the loop moves on. Elements flagged
 * hidden are dropped unless includeHidden is set. The readAreas variants all follow this order and
 * differ in the numbers they pass on, and only readAreas checks its flag and wraps runtime
 * failures. addToMenuIfDrawn adds an actor to the menu only when the client's draw callback
 * accepts it.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapAreaData;

/**
 * Each read replaces the three collections below with new ones; nothing from an earlier read is
 * merged in.
 */
public class WorldMapArea extends MapLabelState implements RSWorldMapAreaData
{
	static List pendingElements;
	public static final int VERSION = 1;
	/**
	 * Holds the WorldMapRegion2 entries from the second block. Because it is a HashSet, entries
	 * that are equal collapse, so its size can be smaller than the count read.
	 */
	HashSet icons;
	/**
	 * Holds WorldMapIcon2 entries in stream order, built by readElements or one of its variants.
	 */
	List elements;
	/**
	 * Holds the WorldMapData entries from the first block; equal entries collapse here as well.
	 */
	HashSet labels;

	WorldMapArea()
	{
	}

	static final void addToMenuIfDrawn(Actor act, int x, int y, int action, short flag)
	{
		// The actor reaches the menu only when the draw callback returns true. x, y and action
		// pass through unchanged, but the incoming flag is ignored and a fixed value is passed
		// instead.
		if (((RSClient) ClientHolder.client).getCallbacks().draw(act, false)) {
			CameraAngles.copy$addPlayerToMenu(act, x, y, action, (short) 10482);
		}

	}

	void readAreas(Buffer header, Buffer data, int version, boolean includeHidden, byte flag)
	{
		try {
			this.readAreaHeader(header, version, 398228832);
			// With a count of 0 the set stays empty and the loop body never runs, so the flag
			// check below cannot throw.
			int numLabels = data.readUnsignedShort((short) 326);
			this.labels = new HashSet(numLabels);

			int numRegionLabels;
			WorldMapData label;
			for (numRegionLabels = 0; numRegionLabels < numLabels; ++numRegionLabels) {
				// Callers must pass a negative flag; any other value throws on the first entry.
				if (flag >= 0) {
					throw new IllegalStateException();
				}

				label = new WorldMapData();

				// A header that fails to decode leaves only that entry out instead of aborting the
				// whole area.
				try {
					label.readHeader(data, 1035251675);
				} catch (IllegalStateException e) {
					continue;
				}

				this.labels.add(label);
			}

			// The label loop counter is reused to hold the region count.
			numRegionLabels = data.readUnsignedShort((short) 326);
			this.icons = new HashSet(numRegionLabels);

			for (int i = 0; i < numRegionLabels; ++i) {
				if (flag >= 0) {
					throw new IllegalStateException();
				}

				WorldMapRegion2 region = new WorldMapRegion2();

				try {
					region.readHeader(data, (byte) 5);
				} catch (IllegalStateException e) {
					continue;
				}

				this.icons.add(region);
			}

			// Elements are read last, after both sets have been consumed from the same buffer.
			this.readElements(data, includeHidden, (byte) 7);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ko.cv(").append(')').toString());
		}
	}

	void readElements(Buffer data, boolean includeHidden, byte flag)
	{
		try {
			this.elements = new LinkedList();
			// Each element is an int id, a packed coordinate and one hidden byte; only a byte
			// value of exactly 1 counts as hidden.
			int toRead = data.readUnsignedShort((short) 326);

			for (int i = 0; i < toRead; ++i) {
				// Callers pass 7; any other value throws IllegalStateException as soon as an
				// element is read.
				if (flag != 7) {
					throw new IllegalStateException();
				}

				int objectId = data.readInt(-1793004683);
				TileCoord position = new TileCoord(data.readPackedCoord(-9687738));

				boolean hidden;
				if (data.readUnsignedByte(1120129894) == 1) {
					if (flag != 7) {
						throw new IllegalStateException();
					}
					hidden = true;
				} else {
					hidden = false;
				}
				if (!includeHidden) {
					if (flag != 7) {
						throw new IllegalStateException();
					}

					// All three fields are read before this check, so a skipped element still
					// advances the buffer and the next element stays aligned.
					if (hidden) {
						continue;
					}

					if (flag != 7) {
						throw new IllegalStateException();
					}
				}

				// Only the position and the id are supplied; the other two constructor arguments
				// are null.
				WorldMapIcon2 elem = new WorldMapIcon2(null, position, objectId, null);
				this.elements.add(elem);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ko.cc(").append(')').toString());
		}

	}

	void readAreasV1(Buffer header, Buffer data, int version, boolean includeHidden)
	{
		this.readAreaHeader(header, version, 1570635806);
		int numLabels = data.readUnsignedShort((short) 326);
		this.labels = new HashSet(numLabels);

		WorldMapData label;
		int count;
		for (count = 0; count < numLabels; ++count) {
			label = new WorldMapData();

			try {
				label.readHeader(data, 1035251675);
			} catch (IllegalStateException e) {
				continue;
			}

			this.labels.add(label);
		}

		count = data.readUnsignedShort((short) 326);
		this.icons = new HashSet(count);

		for (int i = 0; i < count; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(data, (byte) 112);
			} catch (IllegalStateException e) {
				continue;
			}

			this.icons.add(region);
		}

		this.readElements(data, includeHidden, (byte) 7);
	}

	void readAreasV2(Buffer header, Buffer data, int version, boolean includeHidden)
	{
		this.readAreaHeader(header, version, 1858532395);
		int numLabels = data.readUnsignedShort((short) 326);
		this.labels = new HashSet(numLabels);

		WorldMapData label;
		int count;
		for (count = 0; count < numLabels; ++count) {
			label = new WorldMapData();

			try {
				label.readHeader(data, 1035251675);
			} catch (IllegalStateException e) {
				continue;
			}

			this.labels.add(label);
		}

		count = data.readUnsignedShort((short) 326);
		this.icons = new HashSet(count);

		for (int i = 0; i < count; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(data, (byte) 79);
			} catch (IllegalStateException e) {
				continue;
			}

			this.icons.add(region);
		}

		this.readElements(data, includeHidden, (byte) 7);
	}

	void readAreasV3(Buffer header, Buffer data, int version, boolean includeHidden)
	{
		this.readAreaHeader(header, version, 351441865);
		int numLabels = data.readUnsignedShort((short) 326);
		this.labels = new HashSet(numLabels);

		WorldMapData label;
		int count;
		for (count = 0; count < numLabels; ++count) {
			label = new WorldMapData();

			try {
				label.readHeader(data, 1035251675);
			} catch (IllegalStateException e) {
				continue;
			}

			this.labels.add(label);
		}

		count = data.readUnsignedShort((short) 326);
		this.icons = new HashSet(count);

		for (int i = 0; i < count; ++i) {
			WorldMapRegion2 region = new WorldMapRegion2();

			try {
				region.readHeader(data, (byte) 3);
			} catch (IllegalStateException e) {
				continue;
			}

			this.icons.add(region);
		}

		this.readElements(data, includeHidden, (byte) 7);
	}

	/**
	 * Decodes the same way as readElements, without flag checks or error wrapping. For example,
	 * with includeHidden false and a hidden byte of 1, the element's bytes are consumed and the
	 * element is dropped.
	 */
	void readElementsLite(Buffer data, boolean includeHidden)
	{
		this.elements = new LinkedList();
		int toRead = data.readUnsignedShort((short) 326);

		for (int i = 0; i < toRead; ++i) {
			int objectId = data.readInt(753727471);
			TileCoord position = new TileCoord(data.readPackedCoord(-748704265));
			boolean hidden = data.readUnsignedByte(1656116518) == 1;
			if (includeHidden || !hidden) {
				WorldMapIcon2 elem = new WorldMapIcon2(null, position, objectId, null);
				this.elements.add(elem);
			}
		}

	}

	/**
	 * Same effect as readElementsLite.
	 */
	void readElementsSimple(Buffer data, boolean includeHidden)
	{
		this.elements = new LinkedList();
		int toRead = data.readUnsignedShort((short) 326);

		for (int i = 0; i < toRead; ++i) {
			int objectId = data.readInt(1833486857);
			TileCoord position = new TileCoord(data.readPackedCoord(-1393219239));

			boolean hidden = data.readUnsignedByte(-496688777) == 1;
			if (includeHidden || !hidden) {
				WorldMapIcon2 elem = new WorldMapIcon2(null, position, objectId, null);
				this.elements.add(elem);
			}

		}
	}
}
