package unnamed;

/**
 * Draws the minimap's image (AnimationFrames.sprite, 512 by 512) from the scene of one plane,
 * and gathers the map function icons that WorldMapRendererImpl.drawMapObjects draws over it.
 * A tile is 4 by 4 pixels with north up: tile (x, y) of the scene starts at pixel
 * (48 + 4 x, 48 + 4 (103 - y)), as SceneTileRenderer.drawTileDecorations places its lines and
 * icons and as drawMapObjects reads the image about the player (48 + x / 32, 464 - y / 32).
 */
final class MinimapImage {
	/** The plane the image shows, -1 before the first map load. */
	static int plane = -1;
	/** Wall lines: not interactive, interactive (a door), as drawTileDecorations' type 9. */
	static final int WALL_COLOUR = 15658734;
	static final int DOOR_COLOUR = 15597568;
	static final int MAX_ICONS = 1000;

	private MinimapImage() {
	}

	/**
	 * Draws the image anew from the scene's plane: each tile's ground in the minimap colours that
	 * the map loader gave it (CameraAngles.addTile: the underlay, the overlay, or both split on the
	 * diagonal of the overlay's shape), then the walls and the map scene icons (drawn through the
	 * 2D target, which is turned to the image and back); then the function icons of the objects
	 * that name a map element. Nothing before the loading stages have made the image.
	 */
	static void draw(int plane) {
		Sprite image = AnimationFrames.sprite;
		CameraAngles scene = SortComparatorA.worldScene;
		if (image == null || scene == null || plane < 0 || plane >= scene.planes) {
			return;
		}
		// Set only after the checks, so a draw that returns early keeps the last plane shown.
		MinimapImage.plane = plane;
		int[] pixels = image.pixels;
		// Cleared first because drawGround leaves pixels of colour 0 as they are, and they would
		// still show the previous plane.
		java.util.Arrays.fill(pixels, 0);
		for (int x = 0; x < 104; ++x) {
			for (int y = 0; y < 104; ++y) {
				SceneTile tile = scene.tiles[plane][x][y];
				if (tile != null) {
					// 24624 = 48 + 48 * 512, the margin, and a tile row is 4 image rows, 2048
					// pixels. Example: tile (2, 100) starts at 24624 + 8 + 3 * 2048 = 30776.
					drawGround(tile, pixels, 24624 + 4 * x + (103 - y) * 2048);
				}
			}
		}

		// The walls' lines and the map scene icons; their sprites are loaded with the others.
		if (AbstractTypeResolver.CLASS_TABLE != null) {
			// The 2D target and clip are saved because image.prepare() points drawing at the
			// image. Unless they are restored, later 2D drawing lands in the minimap.
			int[] targetPixels = RenderState.pixels;
			int targetWidth = RenderState.width;
			int targetHeight = RenderState.height;
			float[] targetDepth = RenderState.depth;
			int[] clip = new int[4];
			RenderState.save(clip);
			image.prepare();
			for (int x = 0; x < 104; ++x) {
				for (int y = 0; y < 104; ++y) {
					SceneTileRenderer.drawTileDecorations(plane, x, y, WALL_COLOUR, DOOR_COLOUR, (byte) -1);
				}
			}
			RenderState.use(targetPixels, targetWidth, targetHeight, targetDepth);
			RenderState.restore(clip);
		}

		gatherIcons(scene, plane);
	}

	/**
	 * Fills the tile's 4 by 4 cell (index: its top left pixel) in its minimap colours. Plain
	 * ground (shape 1) takes the underlay's colour, a whole overlay (shape 2) the overlay's, and
	 * other shapes are split on the diagonal from the south-west to the north-east corner, the
	 * overlay on the side that CameraAngles paints with it. A colour of 0 (no underlay, a hidden
	 * overlay) leaves its pixels as they are.
	 */
	static void drawGround(SceneTile tile, int[] pixels, int index) {
		// Shape 0 draws nothing, not even the underlay.
		if (tile.shape == 0) {
			return;
		}
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				int colour = tile.underlayRgb;
				if (tile.shape == 2) {
					colour = tile.overlayRgb;
				} else if (tile.shape > 2) {
					// Half 0 is the south-east triangle (south-west, south-east, north-east corners).
					int half = column + row >= 3 ? 0 : 1;
					// Even rotations give the overlay half 0, odd ones half 1.
					if ((half + tile.rotation & 1) == 0) {
						colour = tile.overlayRgb;
					}
				}
				if (colour != 0) {
					pixels[index + column + row * 512] = colour;
				}
			}
		}
	}

	/**
	 * Lists (client.mapIconXs, mapIconYs, mapIconSprites, mapIconCount) the sprite of the map
	 * element that an object on each tile of the plane names (SceneObject.elementId), at the
	 * object's tile. No icons before the element definitions are loaded.
	 */
	static void gatherIcons(CameraAngles scene, int plane) {
		if (client.mapIconXs == null) {
			client.mapIconXs = new int[MAX_ICONS];
			client.mapIconYs = new int[MAX_ICONS];
			client.mapIconSprites = new Sprite[MAX_ICONS];
		}
		int count = 0;
		// Without definitions the loop runs no times and mapIconCount becomes 0.
		for (int x = 0; x < 104 && ScriptUtil3.elementDefs != null; ++x) {
			for (int y = 0; y < 104; ++y) {
				long[] tags = {scene.getFloorDecorTag(plane, x, y), scene.getObjectTag(plane, x, y), scene.getBoundaryObjectTag(plane, x, y),
						scene.getBoundaryDecorTag(plane, x, y)};
				for (long tag : tags) {
					// Tag 0 is an empty slot. Once MAX_ICONS icons are listed, the rest are
					// dropped.
					if (tag == 0L || count >= MAX_ICONS) {
						continue;
					}
					int element = CameraSpeedX.getObjectDefinition(TagUtil.getId(tag), 0).elementId * 1343900517;
					if (element == -1) {
						continue;
					}
					Sprite sprite = WorldMapElementDefinition.lookupById(element).loadMapIcon(false, 0);
					// An element whose sprite is not loaded yet adds no icon and takes no slot.
					if (sprite != null) {
						client.mapIconXs[count] = x;
						client.mapIconYs[count] = y;
						client.mapIconSprites[count] = sprite;
						++count;
					}
				}
			}
		}
		client.mapIconCount = count * 862021313;
	}
}
