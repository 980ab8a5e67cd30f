package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.runelite.rs.api.RSWorldMap;

/**
 * The world map: the areas read from the world map archive, the area on show and its renderer,
 * the view (centre and zoom), dragging, hovered and selected icons, flashing icons and the
 * elements and categories that are switched off. The map widget (content type 1400) draws it and
 * passes it the mouse; the world map script opcodes (6600 and up) query and steer it.
 *
 * Map positions are in map tiles; a section of an area maps each world tile to one map tile.
 * The zoom is in pixels per map tile.
 */
public class ArchiveSpriteLoader implements RSWorldMap {
	static final float MIN_ZOOM = 1.0F;
	static final float MAX_ZOOM = 8.0F;
	static final float DEFAULT_ZOOM = 4.0F;

	Archive mapArchive;
	Archive geographyArchive;
	Archive groundArchive;
	ClippedFont font;
	HashMap fonts;
	DirectBufferHolder[] mapSceneSprites;

	/** Areas by id (their file id in the area group), read once the group is in. */
	HashMap areas;
	MapLabelState mainArea;
	MapLabelState currentArea;
	ArchiveLoader loader;
	WorldMapRendererImpl renderer;

	/** The view centre in map tiles, and where it is scrolling to (-1 when not scrolling). */
	int centerX;
	int centerY;
	/**
	 * -1 marks no scroll target, so map position -1 cannot be scrolled to; step tests only
	 * targetX.
	 */
	int targetX = -1;
	int targetY = -1;
	float zoom = DEFAULT_ZOOM;
	float zoomTarget = DEFAULT_ZOOM;
	int viewWidth;
	int viewHeight;
	/** A zoom or centre set (by the world map opcodes) before the first area came in; it is kept. */
	boolean zoomSetEarly;
	boolean centerSetEarly;

	boolean dragging;
	int dragStartX;
	int dragStartY;
	int dragCenterX;
	int dragCenterY;

	/** The world tile under the mouse, and the icons under it and last clicked. */
	TileCoord hoveredTile;
	WorldMapIcon3 hoveredIcon;
	WorldMapIcon3 selectedIcon;

	/** Element ids and categories switched off, and their union as the renderer hides them. */
	final HashSet disabledElements = new HashSet();
	final HashSet disabledCategories = new HashSet();
	boolean elementsDisabled;
	final HashSet hiddenElements = new HashSet();

	/** Element ids to flash, and categories whose elements flash. */
	final HashSet flashElements = new HashSet();
	final HashSet flashCategories = new HashSet();
	final HashSet flashing = new HashSet();
	int flashCycle;
	/**
	 * clearLabels sets these two back to the same 3 and 50.
	 */
	int flashCount = 3;
	int flashPeriod = 50;
	boolean overviewShown = true;

	ArchiveSpriteLoader() {
	}

	/**
	 * Takes the world map archive (areas, details, overview sprites), the geography and ground
	 * archives the regions draw from, the loaded fonts (by descriptor) and the map scene sprites. The areas are
	 * read as soon as the area group is in; the main area is shown first.
	 */
	void init(Archive mapArchive, Archive geographyArchive, Archive groundArchive, ClippedFont font, HashMap fonts, DirectBufferHolder[] mapSceneSprites, int guard) {
		this.mapArchive = mapArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		// The labels look their font up by label size.
		this.fonts = new HashMap();
		if (fonts != null) {
			this.fonts.put(WorldMapLabelSize.SMALL, fonts.get(FontDescriptor.FONT_SMALL));
			this.fonts.put(WorldMapLabelSize.MEDIUM, fonts.get(FontDescriptor.FONT_REGULAR));
			this.fonts.put(WorldMapLabelSize.LARGE, fonts.get(FontDescriptor.FONT_BOLD));
		}
		this.mapSceneSprites = mapSceneSprites;
		this.loader = new ArchiveLoader(mapArchive);
		this.readAreas();
	}

	/**
	 * Reads every area header in the area group, once all of them can be had. Returns whether the
	 * areas are read.
	 */
	boolean readAreas() {
		// areas is set only after every file is read, so a non-null value means the read is
		// complete. A file not yet in throws the partial read away, and the next call starts
		// again.
		if (this.areas != null) {
			return true;
		}

		int group = this.mapArchive.getGroupId(MapArchiveGroup.INITIAL.groupName, 0);
		// A group id below 0 means the area group name was not found.
		if (group < 0 || !this.mapArchive.isGroupValid(group, 0)) {
			return false;
		}

		int[] fileIds = this.mapArchive.getGroupFileIds(group, 0);
		HashMap read = new HashMap();

		for (int i = 0; i < fileIds.length; ++i) {
			byte[] data = this.mapArchive.getFile(group, fileIds[i], 0);
			if (data == null) {
				return false;
			}

			MapLabelState area = new MapLabelState();
			area.readAreaHeader(new Buffer(data), fileIds[i], 0);
			read.put(fileIds[i], area);
			// When several areas are marked main, the last one read is kept. When none is,
			// showArea(null) does nothing and no area is on show.
			if (area.isMain) {
				this.mainArea = area;
			}
		}

		this.areas = read;
		if (this.currentArea == null) {
			this.showArea(this.mainArea);
		}

		return true;
	}

	/**
	 * Shows another area: its files are loaded by name (the area's internal name) and the view
	 * moves to its origin at its zoom, except that the first area keeps a zoom or centre that
	 * a script set while the areas were still loading. Showing the area already on show does
	 * nothing.
	 */
	void showArea(MapLabelState area) {
		if (area == null || area == this.currentArea) {
			return;
		}

		boolean first = this.currentArea == null;
		this.currentArea = area;
		// Dropping the renderer makes updateLoading build one for the new area; the hovered and
		// selected icons belonged to the old area.
		this.renderer = null;
		this.hoveredIcon = null;
		this.selectedIcon = null;
		this.loader.setNameChecked(area.internalName, 0);
		int zoomByte = area.getIconIndex((byte) 0);
		if (!first || !this.zoomSetEarly) {
			// The area's zoom value is accepted only from 1 to 8; 0 or 9 gives 4.0. The zoom and
			// its target are both set, so a change of area does not ease the zoom.
			this.zoom = this.zoomTarget = zoomByte >= MIN_ZOOM && zoomByte <= MAX_ZOOM ? (float) zoomByte : DEFAULT_ZOOM;
		}

		// The first area keeps a centre set by a script while the areas were loading.
		if (first && this.centerSetEarly) {
			return;
		}

		TileCoord origin = area.getPosition((byte) 0);
		// TileCoord fields are stored multiplied and are read back by these factors.
		int[] position = area.getTileCoverage(origin.plane * -536753651, origin.tileX * -1062897029, origin.tileY * 1689417395, (byte) 0);
		if (position != null) {
			this.setCenter(position[0], position[1]);
		} else {
			// Halfway between min * 64 and (max + 1) * 64. For 40 and 43 this gives (40 + 43 + 1)
			// * 32 = 2688, the middle of 2560 to 2816.
			this.setCenter((area.getMinX((byte) 0) + area.getMaxX(0) + 1) * 32, (area.getMinY(0) + area.getMaxY(0) + 1) * 32);
		}
	}

	void setCenter(int x, int y) {
		this.centerX = x;
		this.centerY = y;
		this.targetX = -1;
		this.targetY = -1;
	}

	/**
	 * Advances the loading of the area on show; true once its renderer has the map.
	 */
	boolean updateLoading() {
		if (!this.readAreas() || this.currentArea == null) {
			return false;
		}

		if (this.renderer == null) {
			// The loader moves one step per call; until it completes, the renderer is not built
			// and false is returned.
			if (!this.loader.isComplete((byte) 0)) {
				this.loader.advanceState((short) 0);
				return false;
			}

			this.renderer = new WorldMapRendererImpl(this.mapSceneSprites, this.fonts, this.geographyArchive, this.groundArchive);
			// client.membersWorld is read only when the renderer is built.
			this.renderer.load(this.mapArchive, this.currentArea.internalName, client.membersWorld, (byte) 0);
		}

		return this.renderer.isReady(0);
	}

	/**
	 * One frame of movement: the centre moves a part of the way to the scroll target and the
	 * zoom to its target.
	 */
	void step() {
		if (this.targetX != -1) {
			int dx = this.targetX - this.centerX;
			int dy = this.targetY - this.centerY;
			// Within 2 tiles on both axes the centre snaps to the target, which also sets targetX
			// and targetY back to -1.
			if (Math.abs(dx) <= 2 && Math.abs(dy) <= 2) {
				this.setCenter(this.targetX, this.targetY);
			} else {
				// Each frame moves an eighth of the gap but at least one tile, so the scroll
				// always ends. A gap of 100 moves 12, and a gap of 5 moves 1 because 5 / 8 is 0.
				this.centerX += dx / 8 == 0 ? Integer.signum(dx) : dx / 8;
				this.centerY += dy / 8 == 0 ? Integer.signum(dy) : dy / 8;
			}
		}

		if (this.zoom != this.zoomTarget) {
			float next = this.zoom + (this.zoomTarget - this.zoom) / 4.0F;
			// The zoom closes a quarter of the gap each frame (4 to 8 goes 5, 5.75, 6.31 and so
			// on). It snaps once within 0.01 so the equality test above stops firing.
			this.zoom = Math.abs(this.zoomTarget - next) < 0.01F ? this.zoomTarget : next;
		}

		++this.flashCycle;
		// With the defaults, flashing ends after 3 * 50 = 150 frames. selectIcon and
		// setActiveLayer set flashCycle to 0, which restarts the time for everything that is
		// flashing.
		if (this.flashCycle >= this.flashCount * this.flashPeriod) {
			this.flashElements.clear();
			this.flashCategories.clear();
		}
	}

	/**
	 * The element ids the renderer should flash or hide this frame. Categories are turned into
	 * the ids of the elements shown on this map that belong to them.
	 */
	void updateElementSets() {
		// Both sets are rebuilt from nothing each frame, so taking an id out of a disabled or
		// flash set shows on the next frame.
		this.flashing.clear();
		this.flashing.addAll(this.flashElements);
		this.hiddenElements.clear();
		this.hiddenElements.addAll(this.disabledElements);
		if (this.renderer == null) {
			return;
		}

		Iterator iterator = this.renderer.getLayerMap((byte) 0).keySet().iterator();

		while (iterator.hasNext()) {
			Integer id = (Integer) iterator.next();
			// The category is stored multiplied and read back here.
			int category = EntityInfo.getDefinition(id, 0).category * -1716043827;
			// elementsDisabled hides every element on the map. Categories are applied only while a
			// renderer exists.
			if (this.elementsDisabled || this.disabledCategories.contains(category)) {
				this.hiddenElements.add(id);
			}

			if (this.flashCategories.contains(category)) {
				this.flashing.add(id);
			}
		}
	}

	/**
	 * The view box relative to the map's lower corner, as the renderer takes it: {x0, y0, x1,
	 * y1} in map tiles for a widget of the given size.
	 */
	int[] viewBox(int width, int height) {
		// The ceiling makes a part tile at the edge count. A width of 765 at zoom 4 gives 192
		// tiles, where getIconCount truncates to 191.
		int tilesWide = (int) Math.ceil(width / this.zoom);
		int tilesHigh = (int) Math.ceil(height / this.zoom);
		// Subtracting the lowest region times 64 puts the box relative to the area's lower corner.
		// With centre 3200, 192 tiles wide and lowest region 48, this is 3200 - 96 - 3072 = 32.
		int x0 = this.centerX - tilesWide / 2 - this.currentArea.getMinRegionX((byte) 0) * 64;
		int y0 = this.centerY - tilesHigh / 2 - this.currentArea.getMinRegionY(0) * 64;
		return new int[]{x0, y0, x0 + tilesWide, y0 + tilesHigh};
	}

	/**
	 * Draws the map widget: the background, the regions under the view and the icons (hidden
	 * ones left out, flashing ones highlighted). While the area is loading only the background
	 * and a loading text show.
	 */
	void drawFilled(int x, int y, int width, int height, int cycle, int guard) {
		this.viewWidth = width;
		this.viewHeight = height;
		int background = this.currentArea == null ? 0 : this.currentArea.getBackgroundColor((byte) 0);
		// A negative background colour is drawn as 0.
		RenderState.fillRect(x, y, width, height, background < 0 ? 0 : background);
		// Loading advances only through this call, so the area loads only while the map widget is
		// being drawn.
		if (!this.updateLoading()) {
			if (this.font != null) {
				this.font.drawCentered("Loading...", x + width / 2, y + height / 2, 16777215, -1);
			}

			return;
		}

		// step runs once per drawn frame, so scroll speed, zoom speed and flash length are counted
		// in drawn frames.
		this.step();
		this.updateElementSets();
		int[] box = this.viewBox(width, height);
		int[] clip = new int[4];
		// The clip is saved and put back so later drawing gets the clip it had before the map.
		RenderState.saveClip(clip);
		RenderState.setClip(x, y, x + width, y + height);
		this.renderer.drawRegion(box[0], box[1], box[2], box[3], x, y, x + width, y + height, -1684662753);
		this.renderer.drawTilesWithOverlay(box[0], box[1], box[2], box[3], x, y, x + width, y + height, this.hiddenElements, this.flashing, this.flashCycle, this.flashPeriod, true, -1431299494);
		RenderState.restoreClip(clip);
	}

	/**
	 * Draws the overview of the area on show into the widget, with dots on flashing elements and
	 * a frame round the part the map view shows.
	 */
	void drawFilledAlt(int x, int y, int width, int height, int guard) {
		if (!this.overviewShown || this.renderer == null || !this.renderer.isReady(0)) {
			return;
		}

		this.renderer.drawMarkers(x, y, width, height, this.flashing, this.flashCycle, this.flashPeriod, (byte) 0);
		int mapWidth = (this.currentArea.getMaxRegionX(0) - this.currentArea.getMinRegionX((byte) 0) + 1) * 64;
		int mapHeight = (this.currentArea.getMaxRegionY(0) - this.currentArea.getMinRegionY(0) + 1) * 64;
		// viewWidth stays 0 until drawFilled has run, and the sizes act as divisors below, so all
		// of them must be positive.
		if (this.viewWidth > 0 && mapWidth > 0 && mapHeight > 0) {
			int[] box = this.viewBox(this.viewWidth, this.viewHeight);
			int left = x + box[0] * width / mapWidth;
			// The top edge comes from box[3] because map y grows upward and screen y downward.
			int top = y + height - box[3] * height / mapHeight;
			RenderState.drawRect(left, top, (box[2] - box[0]) * width / mapWidth, (box[3] - box[1]) * height / mapHeight, 16711680);
		}
	}

	/**
	 * Called each frame for the map widget: forgets the hovered icon and tile once the mouse is
	 * off the map, drags the view while a drag is on and ends the drag when the button is let go.
	 */
	void updateMouse(int mouseX, int mouseY, boolean mouseOver, int x, int y, int width, int height, int guard) {
		if (!mouseOver) {
			this.hoveredIcon = null;
			this.hoveredTile = null;
		}

		if (!this.dragging) {
			return;
		}

		// The button is stored multiplied; 0 means no button is held, which ends the drag.
		if (MouseHandler.currentButton * 1755222459 == 0) {
			this.dragging = false;
			return;
		}

		// Dragging cancels any scroll in progress.
		this.targetX = -1;
		this.targetY = -1;
		// The drag is measured from where it started, not from the last frame, so rounding does
		// not pile up. A 40-pixel drag at zoom 4 moves 10 tiles. Screen y grows downward and map y
		// upward, which is why y adds.
		this.centerX = this.dragCenterX - (int) ((mouseX - this.dragStartX) / this.zoom);
		this.centerY = this.dragCenterY + (int) ((mouseY - this.dragStartY) / this.zoom);
	}

	/**
	 * The mouse is over the map widget: finds the world tile and the icon under it.
	 */
	void handleHover(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
		this.hoveredIcon = null;
		this.hoveredTile = null;
		if (this.renderer == null || !this.renderer.isReady(0)) {
			return;
		}

		int[] box = this.viewBox(width, height);
		int mapX = this.centerX + (int) ((mouseX - x - width / 2) / this.zoom);
		int mapY = this.centerY - (int) ((mouseY - y - height / 2) / this.zoom);
		this.hoveredTile = this.currentArea.getTileAt(mapX, mapY, 0);
		List icons = this.renderer.getElementsWithin(box[0], box[1], box[2], box[3], x, y, x + width, y + height, mouseX, mouseY);
		Iterator iterator = icons.iterator();

		while (iterator.hasNext()) {
			WorldMapIcon3 icon = (WorldMapIcon3) iterator.next();
			// When several icons are under the mouse, the last one in the list that is not hidden
			// wins.
			if (!this.hiddenElements.contains(icon.getIconType(0))) {
				this.hoveredIcon = icon;
			}
		}
	}

	/**
	 * Mouse buttons on the map widget: a press starts a drag and selects the icon under the mouse,
	 * if any.
	 */
	void handleButtons(int mouseX, int mouseY, boolean held, boolean pressed, short guard) {
		if (pressed) {
			this.dragging = true;
			this.dragStartX = mouseX;
			this.dragStartY = mouseY;
			this.dragCenterX = this.centerX;
			this.dragCenterY = this.centerY;
			// A press on empty map keeps the previous selection.
			if (this.hoveredIcon != null) {
				this.selectedIcon = this.hoveredIcon;
			}
		}
	}

	@Override
	public float getWorldMapZoom() {
		return this.zoom;
	}

	/**
	 * Centres the map on a world tile, showing the area that holds it; the first area found is
	 * used. With instant false the view scrolls there.
	 */
	void centerOn(int plane, int x, int y, boolean instant, int guard) {
		// The area on show is kept when it holds the tile, even if the main area also does.
		MapLabelState area = this.currentArea != null && this.currentArea.containsTile(plane, x, y, 0) ? this.currentArea : this.getLabelAtTile(plane, x, y, (byte) 0);
		if (area == null) {
			return;
		}

		this.showArea(area);
		// When the area gives no position, only the area changes.
		int[] position = area.getTileCoverage(plane, x, y, (byte) 0);
		if (position != null) {
			if (instant) {
				this.setCenter(position[0], position[1]);
			} else {
				this.targetX = position[0];
				this.targetY = position[1];
			}
		}
	}

	/** The area with this id; null when there is none (or the areas are not read yet). */
	MapLabelState getMapLabel(int id, int guard) {
		return this.areas == null ? null : (MapLabelState) this.areas.get(id);
	}

	/** Shows the area with this id in place of the current one. */
	void hideLabel(int id, int guard) {
		this.showArea(this.getMapLabel(id, guard));
	}

	/** The zoom target as a percentage (100 is one pixel per map tile). */
	int isLoaded(int guard) {
		// A zoom of 4.0 reads as 400.
		return (int) (this.zoomTarget * 100.0F);
	}

	/** Sets the zoom target as a percentage, kept within the zoom range. */
	void removeLabel(int percent, int guard) {
		// The percent is clamped: 50 gives 1.0 and 1000 gives 8.0. Only the target is set; step
		// eases the zoom toward it.
		this.zoomTarget = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, percent / 100.0F));
		// The flag is set only while no area is on show, and nothing clears it.
		this.zoomSetEarly |= this.currentArea == null;
	}

	/** Whether the area on show is loaded and drawn. */
	boolean isLabelShown(byte guard) {
		return this.renderer != null && this.renderer.isReady(0);
	}

	/** Centres the view on a map position at once. */
	void setDestination(int x, int y, byte guard) {
		this.setCenter(x, y);
		this.centerSetEarly |= this.currentArea == null;
	}

	/** Scrolls the view to a map position. */
	void setWaypoint(int x, int y, int guard) {
		this.targetX = x;
		this.targetY = y;
		this.centerSetEarly |= this.currentArea == null;
	}

	/** Centres the view at once on a world tile of the area on show, if the area holds it. */
	void setDestinationOnPlane(int plane, int x, int y, byte guard) {
		int[] position = this.currentArea == null ? null : this.currentArea.getTileCoverage(plane, x, y, (byte) 0);
		if (position != null) {
			this.setCenter(position[0], position[1]);
		}
	}

	/** Scrolls the view to a world tile of the area on show, if the area holds it. */
	void setDestinationIfValid(int plane, int x, int y, int guard) {
		int[] position = this.currentArea == null ? null : this.currentArea.getTileCoverage(plane, x, y, (byte) 0);
		if (position != null) {
			this.targetX = position[0];
			this.targetY = position[1];
		}
	}

	/** The view centre, x then y, in map tiles. */
	int getRegionCount(int guard) {
		return this.centerX;
	}

	int getVisibleCount(int guard) {
		return this.centerY;
	}

	/** The world tile under the mouse; null when the mouse is off the map. */
	TileCoord getSelectedTile(int guard) {
		return this.hoveredTile;
	}

	/** The id of the area on show, or -1. */
	int getHoverIndex(int guard) {
		return this.currentArea == null ? -1 : this.currentArea.getLabelId((byte) 0);
	}

	/** The area on show. */
	MapLabelState getLabelAt(int guard) {
		return this.currentArea;
	}

	/** The size of the view, width then height, in map tiles. */
	int getIconCount(int guard) {
		return (int) (this.viewWidth / this.zoom);
	}

	int getIconCapacity(int guard) {
		return (int) (this.viewHeight / this.zoom);
	}

	/** The area holding a world tile; the main area when several do. */
	MapLabelState getLabelAtTile(int plane, int x, int y, byte guard) {
		if (this.areas == null) {
			return null;
		}

		// The main area is checked first so it wins where areas overlap; the others are tried in
		// HashMap order.
		if (this.mainArea != null && this.mainArea.containsTile(plane, x, y, 0)) {
			return this.mainArea;
		}

		Iterator iterator = this.areas.values().iterator();

		while (iterator.hasNext()) {
			MapLabelState area = (MapLabelState) iterator.next();
			if (area.containsTile(plane, x, y, 0)) {
				return area;
			}
		}

		return null;
	}

	/** Flashes the icons of an element. */
	void selectIcon(int elementId, byte guard) {
		this.flashElements.add(elementId);
		this.flashCycle = 0;
	}

	/** Stops the flashing of elements. */
	void clearSelection(int guard) {
		this.flashElements.clear();
	}

	/** Flashes the icons of every element in a category. */
	void setActiveLayer(int category, int guard) {
		this.flashCategories.add(category);
		this.flashCycle = 0;
	}

	/** Stops the flashing of categories. */
	void resetView(byte guard) {
		this.flashCategories.clear();
	}

	/** Switches all element icons off (false) or back on. */
	void setLabelsVisible(boolean visible, byte guard) {
		this.elementsDisabled = !visible;
	}

	/** How many times icons flash before they stop. */
	void setMapLayer(int count, int guard) {
		// At least one flash; a count of 0 would end flashing on the first step.
		this.flashCount = Math.max(1, count);
	}

	/** How many frames one flash lasts. */
	void setRegion(int period, int guard) {
		this.flashPeriod = Math.max(2, period);
	}

	/** Stops all flashing and sets the flash count and length back. */
	void clearLabels(int guard) {
		this.flashElements.clear();
		this.flashCategories.clear();
		this.flashCount = 3;
		this.flashPeriod = 50;
	}

	/** Whether the overview is drawn. */
	void setMinimapVisible(boolean visible, int guard) {
		this.overviewShown = visible;
	}

	/** Switches one element's icons on or off. */
	void setIconEnabled(int elementId, boolean enabled, byte guard) {
		if (enabled) {
			this.disabledElements.remove(elementId);
		} else {
			this.disabledElements.add(elementId);
		}
	}

	/** Switches the icons of a category on or off. */
	void setIconVisible(int category, boolean enabled, byte guard) {
		if (enabled) {
			this.disabledCategories.remove(category);
		} else {
			this.disabledCategories.add(category);
		}
	}

	/** Whether element icons are on at all. */
	boolean hasSelection(int guard) {
		return !this.elementsDisabled;
	}

	/** Whether one element's icons are on. */
	boolean isLayerVisible(int elementId, int guard) {
		return !this.disabledElements.contains(elementId);
	}

	/** Whether a category's icons are on. */
	boolean isIconSelectable(int category, int guard) {
		return !this.disabledCategories.contains(category);
	}

	/**
	 * The map position of the icon of an element nearest to a world tile of the area on show;
	 * null when the area has no icon of that element or does not hold the tile.
	 */
	TileCoord findTileIcon(int elementId, TileCoord from, byte guard) {
		if (this.renderer == null || !this.renderer.isReady(0)) {
			return null;
		}

		int[] start = this.currentArea.getTileCoverage(from.plane * -536753651, from.tileX * -1062897029, from.tileY * 1689417395, (byte) 0);
		List icons = (List) this.renderer.getLayerMap((byte) 0).get(elementId);
		if (start == null || icons == null) {
			return null;
		}

		TileCoord nearest = null;
		// Squares are taken in long so large tile distances cannot overflow int.
		long best = Long.MAX_VALUE;
		Iterator iterator = icons.iterator();

		while (iterator.hasNext()) {
			TileCoord position = ((WorldMapIcon3) iterator.next()).tileCoord;
			long dx = position.tileX * -1062897029 - start[0];
			long dy = position.tileY * 1689417395 - start[1];
			// The strict comparison keeps the first icon found among equally near ones.
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				nearest = position;
			}
		}

		return nearest;
	}

	/** The icon under the mouse; null when none. */
	WorldMapIcon3 getHoveredIcon(short guard) {
		return this.hoveredIcon;
	}

	/** The icon last clicked; null when none. */
	WorldMapIcon3 getSelectedIcon(int guard) {
		return this.selectedIcon;
	}
}
