package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3D scene: planes of tiles with their ground paint, walls, decorations, ground items, game
 * objects and the actors added for the current frame, drawn far to near from a camera. Also holds
 * the camera's pitch, the sines and cosines of the last drawn view, the viewport shape and the
 * occluders of the loaded map.
 */
public class CameraAngles {
	/** The camera pitch, read * 2049941555. */
	static int cameraPitch;
	/** Sines and cosines (scaled by 65536) of the yaw and pitch of the last drawn view. */
	static int sinYaw;
	/**
	 * Cosines start at 65536 (1.0) and sines at 0, so the rotation is the identity before the
	 * first draw.
	 */
	static int cosYaw = 65536;
	static int sinPitch;
	static int cosPitch = 65536;
	/** The camera position of the last drawn view: x, height and y in fine units. */
	static int viewX;
	static int viewZ;
	static int viewY;
	/** Overlay shapes and rotations of the map being loaded, by plane, x and y. */
	static byte[][][] tileShapes;
	static byte[][][] tileRotations;
	/** Per row, the summed hue multipliers of the underlays around a tile while the terrain is blended. */
	static int[] hueMultipliers;
	/** The viewport shape set by setViewBounds: nearest and farthest depth, width and height. */
	static int minViewZ = 50;
	static int maxViewZ = 3500;
	static int viewWidth = 512;
	static int viewHeight = 334;
	/** Occluders by plane: type, min x, max x, min y, max y, min height, max height. */
	static final List<List<int[]>> occluders = new ArrayList<>();
	/** Tiles further from the camera than this are not drawn. */
	static final int DRAW_DISTANCE = 25;
	/**
	 * A click on the ground to be picked by the next draw: the point (relative to the viewport's
	 * top left) and, once drawn, the nearest tile whose ground holds it (-1 for none).
	 */
	static boolean checkClick;
	static int clickX;
	static int clickY;
	static int clickedTileX = -1;
	static int clickedTileY = -1;

	final int planes;
	final int width;
	final int height;
	final int[][][] heights;
	final SceneTile[][][] tiles;
	int minPlane;
	/** Game objects and actors added for one frame only; removed before the next. */
	final List<SceneObject2> frameObjects = new ArrayList<>();
	int lightX = -50;
	int lightY = -10;
	int lightZ = -50;

	CameraAngles(int planes, int width, int height, int[][][] heights) {
		this.planes = planes;
		this.width = width;
		this.height = height;
		this.heights = heights;
		// Tiles are made on demand by tile(); null means an empty tile.
		this.tiles = new SceneTile[planes][width][height];
	}

	/**
	 * Empties every tile and the occluders, ready for a new map.
	 */
	void clear(int check) {
		for (int plane = 0; plane < planes; plane++) {
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					tiles[plane][x][y] = null;
				}
			}
		}
		frameObjects.clear();
		// The occluders are static, so clearing any scene empties them for every scene.
		occluders.clear();
		minPlane = 0;
	}

	void reset() {
		clear(0);
	}

	/** The lowest plane that the map uses. */
	void setPlane(int plane) {
		minPlane = plane;
	}

	/**
	 * No bounds check: out-of-range coordinates throw. Use existing() where input may fall off the
	 * scene.
	 */
	private SceneTile tile(int plane, int x, int y) {
		SceneTile tile = tiles[plane][x][y];
		if (tile == null) {
			tile = tiles[plane][x][y] = new SceneTile(plane, x, y);
		}
		return tile;
	}

	private SceneTile existing(int plane, int x, int y) {
		if (plane < 0 || plane >= planes || x < 0 || x >= width || y < 0 || y >= height) {
			return null;
		}
		return tiles[plane][x][y];
	}

	/**
	 * Paints the tile: shape 0 with the underlay colours only, shape 1 covered by the overlay, and
	 * higher shapes split on the diagonal picked by rotation, half overlay and half underlay.
	 * Colours are lit HSL at the SW, SE, NE and NW corners; the RGB values colour the minimap.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int underSw, int underSe, int underNe, int underNw, int overSw, int overSe, int overNe, int overNw, int underlayRgb, int overlayRgb) {
		SceneTile tile = tile(plane, x, y);
		// The shape is stored one higher, except that 0 stays 1. Stored 1 means no overlay, 2
		// means all overlay (input 1), and 3 and up split the tile. drawPaint tests the stored
		// values.
		tile.shape = shape == 0 ? 1 : shape + 1;
		// Keeps only the rotation's low two bits, 0 to 3.
		tile.rotation = rotation & 3;
		tile.texture = texture;
		tile.heights = new int[] {heightSw, heightSe, heightNe, heightNw};
		tile.underlayColors = new int[] {underSw, underSe, underNe, underNw};
		tile.overlayColors = shape == 0 ? null : new int[] {overSw, overSe, overNe, overNw};
		tile.underlayRgb = underlayRgb;
		tile.overlayRgb = overlayRgb;
		// Every lower plane is given a tile at (x, y), even an empty one.
		for (int lower = plane - 1; lower >= 0; lower--) {
			tile(lower, x, y);
		}
	}

	void setTileMinPlane(int plane, int x, int y, int minPlane) {
		SceneTile tile = existing(plane, x, y);
		if (tile != null) {
			tile.minPlane = minPlane;
		}
	}

	/**
	 * A bridge over (x, y): every plane moves down one, and the ground of plane 0 is kept under
	 * the new plane 0 so that it is drawn below the bridge.
	 */
	void setLinkBelow(int x, int y) {
		// The ground is saved before the shift; it keeps plane 0 and is drawn through linkedBelow.
		SceneTile ground = tiles[0][x][y];
		for (int plane = 0; plane < planes - 1; plane++) {
			SceneTile tile = tiles[plane][x][y] = tiles[plane + 1][x][y];
			if (tile != null) {
				tile.plane--;
				for (SceneObject2 object : tile.objects) {
					object.gameObjectPlane--;
				}
			}
		}
		// When plane 1 held no tile, plane 0 is now empty, so a fresh tile is made to carry the
		// link.
		if (tiles[0][x][y] == null) {
			tiles[0][x][y] = new SceneTile(0, x, y);
		}
		tiles[0][x][y].linkedBelow = ground;
		// The top plane is left empty, since every tile moved down one.
		tiles[planes - 1][x][y] = null;
	}

	void newFloorDecoration(int plane, int x, int y, int height, Renderable renderable, long tag, int flags) {
		// With no renderable nothing is stored, and no tile is created.
		if (renderable == null) {
			return;
		}
		SceneTile tile = tile(plane, x, y);
		tile.floorDecoration = renderable;
		tile.floorDecorationHeight = height;
		tile.floorDecorationTag = tag;
		tile.floorDecorationFlags = flags;
	}

	/**
	 * A wall of one or two parts; orientation and orientation2 are the edge masks of each part.
	 */
	void newBoundaryObject(int plane, int x, int y, int height, Renderable renderable, Renderable renderable2, int orientation, int orientation2, long tag, int flags) {
		if (renderable == null && renderable2 == null) {
			return;
		}
		SceneTile tile = tile(plane, x, y);
		tile.wall = renderable;
		tile.wall2 = renderable2;
		tile.wallOrientation = orientation;
		tile.wallOrientation2 = orientation2;
		tile.wallHeight = height;
		tile.wallTag = tag;
		tile.wallFlags = flags;
	}

	/**
	 * A decoration on a wall, moved (xOffset, yOffset) from the tile centre.
	 */
	void newWallDecoration(int plane, int x, int y, int height, Renderable renderable, Renderable renderable2, int orientation, int orientation2, int xOffset, int yOffset, long tag, int flags) {
		// Only the first renderable is tested, so a second one alone is dropped.
		if (renderable == null) {
			return;
		}
		SceneTile tile = tile(plane, x, y);
		tile.decoration = renderable;
		tile.decoration2 = renderable2;
		tile.decorationOrientation = orientation;
		tile.decorationOrientation2 = orientation2;
		tile.decorationX = xOffset;
		tile.decorationY = yOffset;
		tile.decorationHeight = height;
		tile.decorationTag = tag;
		tile.decorationFlags = flags;
	}

	/**
	 * Scales the decoration's offset (given for a displacement of 16) to displacement.
	 */
	void setWallDecorationDisplacement(int plane, int x, int y, int displacement) {
		SceneTile tile = existing(plane, x, y);
		if (tile != null && tile.decoration != null) {
			// Integer division truncates toward zero. An offset of 8 at displacement 32 becomes
			// 16; displacement 0 puts the decoration at the centre.
			tile.decorationX = tile.decorationX * displacement / 16;
			tile.decorationY = tile.decorationY * displacement / 16;
		}
	}

	/**
	 * Places a game object of sizeX by sizeY tiles from (x, y). Returns false when a tile is off
	 * the scene.
	 */
	boolean newGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable renderable, int orientation, long tag, int flags) {
		if (renderable == null) {
			// A null renderable counts as placed, though nothing is added.
			return true;
		}
		// 128 fine units to a tile; the point is the footprint's centre. Tile 10 with sizeX 2
		// gives 1280 + 128 = 1408.
		int fineX = x * 128 + sizeX * 64;
		int fineY = y * 128 + sizeY * 64;
		return place(plane, x, y, sizeX, sizeY, fineX, fineY, height, renderable, orientation, tag, flags, false);
	}

	/**
	 * Adds an actor or projectile at fine position (x, y) for this frame only, over the tiles
	 * within size of it.
	 */
	boolean addEntity(int plane, int x, int y, int z, int size, Renderable renderable, int orientation, long tag, boolean drawFlag) {
		if (renderable == null) {
			return true;
		}
		// Shift binds looser than minus, so this is (x - size) >> 7. x 1000 with size 64 covers
		// tiles 936 >> 7 = 7 to 1064 >> 7 = 8. The shift floors, so a negative x gives a negative
		// tile, which place() rejects.
		int minX = x - size >> 7;
		int minY = y - size >> 7;
		int maxX = x + size >> 7;
		int maxY = y + size >> 7;
		return place(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, z, renderable, orientation, tag, 0, true);
	}

	/**
	 * As addEntity, over the given tile bounds.
	 */
	boolean addEntityWithBounds(int plane, int x, int y, int z, int size, Renderable renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (renderable == null) {
			return true;
		}
		return place(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, z, renderable, orientation, tag, 0, true);
	}

	private boolean place(int plane, int tileX, int tileY, int sizeX, int sizeY, int fineX, int fineY, int z, Renderable renderable, int orientation, long tag, int flags, boolean forFrame) {
		// The whole footprint must be on the scene; otherwise nothing is added. The plane is not
		// checked.
		if (tileX < 0 || tileY < 0 || tileX + sizeX > width || tileY + sizeY > height) {
			return false;
		}
		SceneObject2 object = new SceneObject2();
		object.renderable = renderable;
		object.gameObjectPlane = plane;
		object.x = fineX * -1470770889;
		object.y = fineY * 1430055517;
		object.z = z * -1154760553;
		object.modelOrientation = orientation * 1098647065;
		object.startX = tileX * -909062563;
		object.endX = (tileX + sizeX - 1) * 1474249167;
		object.startY = tileY * 677174207;
		object.endY = (tileY + sizeY - 1) * -416339965;
		object.hash = tag * 1815816405420470303L;
		object.config = flags * 1183373749;
		for (int x = tileX; x < tileX + sizeX; x++) {
			for (int y = tileY; y < tileY + sizeY; y++) {
				// The same object goes into every tile it covers; drawTile draws it only from its
				// start tile.
				tile(plane, x, y).objects.add(object);
			}
		}
		if (forFrame) {
			frameObjects.add(object);
		}
		return true;
	}

	/**
	 * Removes the frame-only objects added by addEntity from their tiles.
	 */
	void clearFrameObjects() {
		for (SceneObject2 object : frameObjects) {
			for (int x = object.getStartX(); x <= object.getEndX(); x++) {
				for (int y = object.getStartY(); y <= object.getEndY(); y++) {
					SceneTile tile = existing(object.getPlane(), x, y);
					if (tile != null) {
						tile.objects.remove(object);
					}
				}
			}
		}
		// Objects left uncleared stay on their tiles and are drawn again in later frames.
		frameObjects.clear();
	}

	void clearGroundItems(int plane, int x, int y) {
		SceneTile tile = existing(plane, x, y);
		if (tile != null) {
			tile.item = null;
			tile.item2 = null;
			tile.item3 = null;
		}
	}

	void addGroundItems(int plane, int x, int y, int height, Renderable first, long tag, Renderable second, Renderable third) {
		SceneTile tile = tile(plane, x, y);
		// All three slots are replaced, even with null. item is drawn last, so it shows on top.
		tile.item = first;
		tile.item2 = second;
		tile.item3 = third;
		tile.itemHeight = height;
		tile.itemTag = tag;
	}

	long getBoundaryObjectTag(int plane, int x, int y) {
		SceneTile tile = existing(plane, x, y);
		// 0 when there is no tile or neither wall part is set; 0 is also returned for a wall whose
		// tag is 0.
		return tile == null || tile.wall == null && tile.wall2 == null ? 0L : tile.wallTag;
	}

	long getBoundaryTag(int plane, int x, int y) {
		return getBoundaryObjectTag(plane, x, y);
	}

	long getBoundaryDecorTag(int plane, int x, int y) {
		SceneTile tile = existing(plane, x, y);
		return tile == null || tile.decoration == null ? 0L : tile.decorationTag;
	}

	long getFloorDecorTag(int plane, int x, int y) {
		SceneTile tile = existing(plane, x, y);
		return tile == null || tile.floorDecoration == null ? 0L : tile.floorDecorationTag;
	}

	/**
	 * The tag of the first game object (not an actor) on the tile, or 0.
	 */
	long getObjectTag(int plane, int x, int y) {
		SceneTile tile = existing(plane, x, y);
		if (tile != null) {
			for (SceneObject2 object : tile.objects) {
				long tag = object.getHash();
				// Bits 14-15 equal to 2 mark a game object. Only the object's start tile matches,
				// so a 2x2 object is found at its origin and not at its other three tiles.
				if ((tag >> 14 & 3) == 2 && object.getStartX() == x && object.getStartY() == y) {
					return tag;
				}
			}
		}
		return 0L;
	}

	/**
	 * The placement flags (type in bits 0-4, orientation in bits 6-7) of whichever object on the
	 * tile has tag, or -1.
	 */
	int getObjectFlags(int plane, int x, int y, long tag) {
		SceneTile tile = existing(plane, x, y);
		if (tile == null) {
			return -1;
		}
		// The first match wins, in the order wall, wall decoration, floor decoration, then
		// objects. Only the low byte of the flags is returned.
		if (tile.wallTag == tag && (tile.wall != null || tile.wall2 != null)) {
			return tile.wallFlags & 255;
		}
		if (tile.decorationTag == tag && tile.decoration != null) {
			return tile.decorationFlags & 255;
		}
		if (tile.floorDecorationTag == tag && tile.floorDecoration != null) {
			return tile.floorDecorationFlags & 255;
		}
		for (SceneObject2 object : tile.objects) {
			if (object.getHash() == tag) {
				return object.getConfig() & 255;
			}
		}
		return -1;
	}

	/**
	 * Sets the direction the scene's light comes from. Object models are lit from this direction
	 * when they are built, so only the direction is kept.
	 */
	void calculateLighting(int x, int y, int z) {
		lightX = x;
		lightY = y;
		lightZ = z;
	}

	void applyLighting(int x, int y, int z) {
		calculateLighting(x, y, z);
	}

	/**
	 * Records an occluder: a wall (type 1 along x, 2 along y) or a floor (4) between the given
	 * fine coordinates and heights. Occluders are the large flat surfaces that hide what is behind
	 * them.
	 */
	static void addOccluder(int plane, int type, int minX, int maxX, int minY, int maxY, int minHeight, int maxHeight) {
		// Grows the list up to this plane; planes with no occluders get empty lists.
		while (occluders.size() <= plane) {
			occluders.add(new ArrayList<>());
		}
		occluders.get(plane).add(new int[] {type, minX, maxX, minY, maxY, minHeight, maxHeight});
	}

	/**
	 * Sets the viewport shape: the distance for each pitch step (unused by this scene's tile test),
	 * the nearest and farthest depth drawn, and the width and height the view spans.
	 */
	static void setViewBounds(int[] distances, int minZ, int maxZ, int width, int height) {
		minViewZ = minZ;
		maxViewZ = maxZ;
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Adds the menu entries for npc (slot index) at mouse tile (x, y): with an item selected only
	 * "use item on", with a spell selected only the spell (when it can target npcs, spell flag 2),
	 * otherwise the npc's actions (op types 9 to 13) and examine (1003). Npcs that are not
	 * clickable add nothing.
	 */
	static void copy$addNpcToMenu(Npc npc, int index, int x, int y, byte check) {
		NpcDefinition definition = npc.definition;
		if (definition != null && definition.transforms != null) {
			// The transformed definition may be null, which leaves the npc out of the menu.
			definition = definition.transform(0);
		}
		if (definition == null || !definition.interactable) {
			return;
		}
		// The npc's name in yellow (0xFFFF00).
		String target = MusicPatchPcmStream.formatColorTag(16776960, 0) + definition.name;
		// itemSelectionState 1 means an item is selected.
		if (1 == 1575582685 * client.itemSelectionState) {
			CacheDirectory.addMenuEntry(ChatPrefixes.useText, client.selectedItemName + " " + LocalPlayer.targetArrow + " " + target, 7, index, x, y, (byte) 0);
			return;
		}
		if (client.spellSelected) {
			if ((PcmPlayer.spellTargetFlags * 334530779 & 2) == 2) {
				CacheDirectory.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + LocalPlayer.targetArrow + " " + target, 8, index, x, y, (byte) 0);
			}
			return;
		}
		// Examine below the actions: the first action is the left click.
		CacheDirectory.addMenuEntry(ChatPrefixes.examineText, target, 1003, index, x, y, (byte) 0);
		// Assumes actions holds at least five entries; action n becomes op type 9 + n.
		addActions(definition.actions, 5, target, 9, index, x, y, client.npcAttackOption);
	}

	/**
	 * Adds the menu entries for player (slot index) at mouse tile (x, y): "use item on", the spell
	 * (when it can target players, spell flag 8), or the player's actions (op types 44 to 46).
	 */
	static void copy$addPlayerToMenu(Actor player, int index, int x, int y, short check) {
		// The local player and players with no name add no entries.
		if (player == CurveLoadTask.localPlayer || player.username == null) {
			return;
		}
		String target = MusicPatchPcmStream.formatColorTag(16777215, 0) + player.username.getName();
		if (1 == 1575582685 * client.itemSelectionState) {
			CacheDirectory.addMenuEntry(ChatPrefixes.useText, client.selectedItemName + " " + LocalPlayer.targetArrow + " " + target, 14, index, x, y, (byte) 0);
			return;
		}
		if (client.spellSelected) {
			if ((PcmPlayer.spellTargetFlags * 334530779 & 8) == 8) {
				CacheDirectory.addMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + LocalPlayer.targetArrow + " " + target, 15, index, x, y, (byte) 0);
			}
			return;
		}
		addActions(player.actions, player.actions.length, target, 44, index, x, y, client.playerAttackOption);
	}

	/**
	 * Adds the first count actions (op type opBase + action), the last first, so that action 0 is
	 * the topmost of them. An "Attack" action goes where option says: TWO above the other actions
	 * (the first of them), ONE to the bottom of the whole menu, just above Cancel (right-click
	 * only: never the left-click while the menu holds anything else), THREE nowhere (hidden); ZERO
	 * and FOUR keep it in the actions' order.
	 */
	static void addActions(String[] actions, int count, String target, int opBase, int index, int x, int y, AttackOption option) {
		// Pass 0 adds every action except an Attack under TWO, and pass 1 adds only that Attack.
		// Added last, it ends up topmost, above the other actions. Under THREE, Attack is skipped
		// in both passes.
		for (int pass = 0; pass < 2; ++pass) {
			// Added from last to first, so action 0 ends up topmost.
			for (int action = count - 1; action >= 0; action--) {
				String text = actions[action];
				if (text == null) {
					continue;
				}
				boolean attack = text.equalsIgnoreCase(ChatPrefixes.attackText);
				if (attack && option == AttackOption.THREE || (attack && option == AttackOption.TWO) != (pass == 1)) {
					continue;
				}
				// The count before adding. If queueMenuEntry added nothing, the count does not
				// grow and no entry is moved.
				int before = client.menuOptionsCount * -537932205;
				CacheDirectory.addMenuEntry(text, target, opBase + action, index, x, y, (byte) 0);
				if (attack && option == AttackOption.ONE && client.menuOptionsCount * -537932205 > before) {
					// Slot 0 is the bottom of the menu, so Attack goes to slot 1. With before 5 it
					// moves from 5 to 1 and entries 1-4 move up; with before 0 it stays at 0.
					moveMenuEntry(before, Math.min(1, before));
				}
			}
		}
	}

	/** Moves menu entry from down to slot to, the entries between moving up by one. */
	static void moveMenuEntry(int from, int to) {
		String option = client.menuOptions[from];
		String target = client.menuTargets[from];
		int identifier = client.menuIdentifiers[from];
		int opcode = client.menuOpcodes[from];
		int arg1 = client.menuArguments1[from];
		int arg2 = client.menuArguments2[from];
		int arg3 = client.menuArguments3[from];
		boolean forceLeft = client.menuForceLeftClick[from];
		boolean shift = client.menuShiftClick[from];
		// Needs to <= from. Copying from the top down moves each slot before it is overwritten.
		for (int slot = from; slot > to; --slot) {
			client.menuOptions[slot] = client.menuOptions[slot - 1];
			client.menuTargets[slot] = client.menuTargets[slot - 1];
			client.menuIdentifiers[slot] = client.menuIdentifiers[slot - 1];
			client.menuOpcodes[slot] = client.menuOpcodes[slot - 1];
			client.menuArguments1[slot] = client.menuArguments1[slot - 1];
			client.menuArguments2[slot] = client.menuArguments2[slot - 1];
			client.menuArguments3[slot] = client.menuArguments3[slot - 1];
			client.menuForceLeftClick[slot] = client.menuForceLeftClick[slot - 1];
			client.menuShiftClick[slot] = client.menuShiftClick[slot - 1];
		}
		client.menuOptions[to] = option;
		client.menuTargets[to] = target;
		client.menuIdentifiers[to] = identifier;
		client.menuOpcodes[to] = opcode;
		client.menuArguments1[to] = arg1;
		client.menuArguments2[to] = arg2;
		client.menuArguments3[to] = arg3;
		client.menuForceLeftClick[to] = forceLeft;
		client.menuShiftClick[to] = shift;
	}

	/**
	 * Draws the 2D parts above an actor in the viewport at (x, y) of size width by height: its
	 * overhead text in yellow, its health bars and its hit splats, at the point above its head as
	 * seen from the camera (ReflectionCheckData.projectToScreen projects it into
	 * client.projectedX/Y). Nothing is drawn when that point is behind the camera or outside the
	 * viewport. offsetX is not used; the check is not used.
	 */
	static void copy$drawActor2d(Actor2 actor, int x, int y, int width, int height, int offsetX, int check) {
		FontBase font = Clock.boldFont;
		Model model = actor.getModel();
		if (font == null || model == null) {
			return;
		}
		// The point projected is 15 units above the model's height.
		ReflectionCheckData.projectToScreen(actor.x * -1766410589, actor.y * -1556616227, model.getHeight() + 15, (byte) 6);
		// The projection is relative to the viewport, so the viewport's corner is added.
		int screenX = x + client.projectedX * -200797859;
		int screenY = y + client.projectedY * 917486313;
		if (screenX < x || screenX >= x + width || screenY < y || screenY >= y + height) {
			return;
		}
		if (actor.overheadText != null) {
			font.drawCentered(actor.overheadText, screenX, screenY - font.lineHeight, 16776960, 0);
		}
		// Health bars (LoadingPhase: width, duration) above the head, one row each: green for the
		// value, red for the rest; a bar's value moves from its start to its end over the update's
		// duration and it shows for the definition's duration after that.
		int now = client.cycle * 1238765663;
		// Bars start 8 px above the text line. Each next bar sits 7 px higher: 5 px of bar and a 2
		// px gap.
		int barY = screenY - font.lineHeight - 8;
		for (HealthBar2 bar : actor.healthBars.values()) {
			HealthBar update = bar.getUpdateAt(now);
			if (update == null || bar.definition == null) {
				continue;
			}
			int start = update.healthRatio * -1704065255;
			int end = update.health * 695756529;
			int duration = update.cycleEnd * -1345194135;
			int elapsed = now - update.cycle * 1792162961;
			// With start 30, end 10, duration 20 and elapsed 5, the value is 30 + (-20) * 5 / 20 =
			// 25. A negative elapsed time gives start. A zero duration or one that has passed
			// gives end, and the division is never by zero.
			int value = duration > 0 && elapsed < duration ? start + (end - start) * Math.max(0, elapsed) / duration : end;
			int barWidth = bar.definition.width;
			// The value is in pixels of bar, clamped to 0..width so that neither rectangle gets a
			// negative width.
			int green = Math.max(0, Math.min(barWidth, value));
			RenderState.fillRect(screenX - barWidth / 2, barY, green, 5, 0x00ff00);
			RenderState.fillRect(screenX - barWidth / 2 + green, barY, barWidth - green, 5, 0xff0000);
			barY -= 7;
		}
		// Hit splats from their definitions, two to a row below the head: the primary sprite
		// behind the text, the secondary to its left, the right one to its right and the bottom
		// one below; the number in the definition's format, font (the default one if it names
		// none) and colour.
		for (int slot = 0; slot < actor.hitSplatCycles.length; slot++) {
			// A splat shows only while its end cycle is still ahead of now.
			if (actor.hitSplatCycles[slot] <= now) {
				continue;
			}
			HitSplatDefinition splat = RegionLoader2.loadDefinition(actor.hitSplatTypes[slot], -1071559847);
			ClippedFont icon = splat.getIcon();
			FontBase splatFont = icon != null ? icon : font;
			String text = splat.formatText(actor.hitSplatValues[slot]);
			Sprite primary = splat.getPrimarySprite((byte) 6);
			Sprite left = splat.getSecondarySprite((byte) 0);
			Sprite right = splat.getRightSprite((byte) 7);
			Sprite bottom = splat.getBottomSprite(0);
			int boxWidth = Math.max(splatFont.stringWidth(text), primary == null ? 0 : primary.frameWidth);
			int boxHeight = Math.max(splatFont.lineHeight, primary == null ? 0 : primary.frameHeight);
			// Even slots sit 16 px left of the point and odd slots 16 px right; each pair of slots
			// is one row.
			int centreX = screenX + (slot & 1) * 32 - 16;
			int top = screenY + 8 + (slot >> 1) * (boxHeight + 4);
			if (primary != null) {
				primary.drawAt(centreX - primary.frameWidth / 2, top);
			}
			if (left != null) {
				left.drawAt(centreX - boxWidth / 2 - left.frameWidth, top);
			}
			if (right != null) {
				// (boxWidth + 1) / 2 rounds up, so with an odd width the right sprite starts past
				// the box's edge.
				right.drawAt(centreX + (boxWidth + 1) / 2, top);
			}
			if (bottom != null) {
				bottom.drawAt(centreX - bottom.frameWidth / 2, top + boxHeight);
			}
			splatFont.drawCentered(text, centreX, top + (boxHeight + splatFont.ascent) / 2, splat.textColor * -1290128945, 0);
		}
	}

	/**
	 * Draws the scene from camera (cameraX, cameraY) at height cameraZ (fine units) with pitch and
	 * yaw (0..2047), showing planes up to maxPlane. Tiles within DRAW_DISTANCE are drawn farthest
	 * first: ground paint, floor decoration, ground items, wall, objects, then wall decoration.
	 */
	void draw(int cameraX, int cameraZ, int cameraY, int pitch, int yaw, int maxPlane) {
		// This frame's entities under the mouse (Model.draw) are gathered anew.
		MouseHandler.packedEntryCount = 0;
		viewX = cameraX;
		viewZ = cameraZ;
		viewY = cameraY;
		// Angles wrap to 0..2047, the tables' steps for one full turn.
		sinPitch = Rasterizer3D.sinTable[pitch & 2047];
		cosPitch = Rasterizer3D.cosTable[pitch & 2047];
		sinYaw = Rasterizer3D.sinTable[yaw & 2047];
		cosYaw = Rasterizer3D.cosTable[yaw & 2047];
		// The ray under the mouse, while it is over the viewport (CertificateAuth.computeMouseRay,
		// once a frame: the ray stays until the next draw).
		int mouseX = MouseHandler.x * -88003869;
		int mouseY = MouseHandler.y * 1549057161;
		int left = client.viewportX * 54684725;
		int top = client.viewportY * -636826009;
		ViewportMath.mouseInViewport = mouseX >= left && mouseY >= top && mouseX < left + client.viewportWidth * 847600333 && mouseY < top + client.viewportHeight * -687459409;
		ViewportMath.originX = mouseX * -1849675921;
		ViewportMath.originY = mouseY * 35974323;
		ViewportMath.mouseRayReady = false;
		CertificateAuth.computeMouseRay(1328974540);
		ViewportMath.mouseRayReady = true;
		// The camera's tile: 3200 >> 7 = 25.
		int centreX = cameraX >> 7;
		int centreY = cameraY >> 7;
		List<SceneTile> visible = new ArrayList<>();
		for (int plane = minPlane; plane < planes && plane <= maxPlane; plane++) {
			// From 25 tiles behind the camera's tile to 24 ahead, the upper bound being exclusive,
			// cut to the scene's edges.
			for (int x = Math.max(0, centreX - DRAW_DISTANCE); x < Math.min(width, centreX + DRAW_DISTANCE); x++) {
				for (int y = Math.max(0, centreY - DRAW_DISTANCE); y < Math.min(height, centreY + DRAW_DISTANCE); y++) {
					SceneTile tile = tiles[plane][x][y];
					// Tiles whose minPlane is above maxPlane are hidden with the planes above.
					if (tile != null && tile.minPlane <= maxPlane) {
						visible.add(tile);
					}
				}
			}
		}
		// Lower planes first, then farther tiles first by tile-step (Manhattan) distance, so
		// nearer tiles paint over farther ones. The sort is stable, so ties keep the loop's order.
		visible.sort((first, second) -> {
			if (first.plane != second.plane) {
				return first.plane - second.plane;
			}
			return distance(second, centreX, centreY) - distance(first, centreX, centreY);
		});
		for (SceneTile tile : visible) {
			if (tile.linkedBelow != null) {
				// A bridge's ground is drawn before the bridge tile, so the bridge covers it.
				drawTile(tile.linkedBelow, cameraX, cameraZ, cameraY);
			}
			drawTile(tile, cameraX, cameraZ, cameraY);
		}
		// A click is tested in one draw only. clickedTileX/Y change only when a tile holds the
		// click.
		checkClick = false;
	}

	/** Whether the click lies in the triangle of the three corners (either winding). */
	private static boolean inTriangle(int[] x, int[] y, int a, int b, int c) {
		// Cross products in long, since screen differences multiplied can pass int range. A click
		// on an edge counts as inside.
		long first = (long) (x[b] - x[a]) * (clickY - y[a]) - (long) (y[b] - y[a]) * (clickX - x[a]);
		long second = (long) (x[c] - x[b]) * (clickY - y[b]) - (long) (y[c] - y[b]) * (clickX - x[b]);
		long third = (long) (x[a] - x[c]) * (clickY - y[c]) - (long) (y[a] - y[c]) * (clickX - x[c]);
		return first >= 0 && second >= 0 && third >= 0 || first <= 0 && second <= 0 && third <= 0;
	}

	private static int distance(SceneTile tile, int x, int y) {
		return Math.abs(tile.x - x) + Math.abs(tile.y - y);
	}

	private void drawTile(SceneTile tile, int cameraX, int cameraZ, int cameraY) {
		int baseX = tile.x * 128;
		int baseY = tile.y * 128;
		if (tile.heights != null) {
			drawPaint(tile, baseX - cameraX, baseY - cameraY, cameraZ);
		}
		if (tile.floorDecoration != null) {
			tile.floorDecoration.draw(0, sinPitch, cosPitch, sinYaw, cosYaw, baseX + 64 - cameraX, tile.floorDecorationHeight - cameraZ, baseY + 64 - cameraY, tile.floorDecorationTag);
		}
		// The reverse of the slot order, so item is drawn last and on top.
		for (Renderable item : new Renderable[] {tile.item3, tile.item2, tile.item}) {
			if (item != null) {
				item.draw(0, sinPitch, cosPitch, sinYaw, cosYaw, baseX + 64 - cameraX, tile.itemHeight - cameraZ, baseY + 64 - cameraY, tile.itemTag);
			}
		}
		for (Renderable wall : new Renderable[] {tile.wall, tile.wall2}) {
			if (wall != null) {
				wall.draw(0, sinPitch, cosPitch, sinYaw, cosYaw, baseX + 64 - cameraX, tile.wallHeight - cameraZ, baseY + 64 - cameraY, tile.wallTag);
			}
		}
		for (SceneObject2 object : tile.objects) {
			// An object over several tiles is drawn once, from its first tile.
			if (object.getStartX() != tile.x || object.getStartY() != tile.y) {
				continue;
			}
			object.renderable.draw(object.getModelOrientation(), sinPitch, cosPitch, sinYaw, cosYaw, object.getX() - cameraX, object.getZ() - cameraZ, object.getY() - cameraY, object.getHash());
		}
		for (Renderable decoration : new Renderable[] {tile.decoration, tile.decoration2}) {
			if (decoration != null) {
				decoration.draw(0, sinPitch, cosPitch, sinYaw, cosYaw, baseX + 64 + tile.decorationX - cameraX, tile.decorationHeight - cameraZ, baseY + 64 + tile.decorationY - cameraY, tile.decorationTag);
			}
		}
	}

	/**
	 * Draws the tile's ground as two triangles (SW-SE-NE and SW-NE-NW), each coloured by the
	 * underlay or the overlay as the tile's shape says.
	 */
	private void drawPaint(SceneTile tile, int x, int y, int cameraZ) {
		// Corners SW, SE, NE, NW, the order of tile.heights and the colour arrays.
		int[] cornerX = {x, x + 128, x + 128, x};
		int[] cornerY = {y, y, y + 128, y + 128};
		int[] screenX = new int[4];
		int[] screenY = new int[4];
		int[] depth = new int[4];
		RasterizerState state = Rasterizer3D.state;
		for (int corner = 0; corner < 4; corner++) {
			int vx = cornerX[corner];
			int vy = tile.heights[corner] - cameraZ;
			int vz = cornerY[corner];
			// Yaw about the vertical axis, then pitch. >> 16 removes the 65536 scale. Within the
			// draw distance (25 * 128 = 3200 fine units) the products stay well inside int.
			int rx = vz * sinYaw + vx * cosYaw >> 16;
			vz = vz * cosYaw - vx * sinYaw >> 16;
			int ry = vy * cosPitch - vz * sinPitch >> 16;
			vz = vy * sinPitch + vz * cosPitch >> 16;
			// Any corner too near or too far drops the whole tile, since there is no clipping.
			// minViewZ must stay above 0, or the divide below can be by zero.
			if (vz < minViewZ || vz > maxViewZ) {
				return;
			}
			// Perspective: a corner twice as deep lies half as far from the centre.
			screenX[corner] = state.centreX + rx * state.zoom / vz;
			screenY[corner] = state.centreY + ry * state.zoom / vz;
			depth[corner] = vz;
		}
		// Tiles are drawn farthest first, so the last tile holding the click is the nearest.
		if (checkClick && (inTriangle(screenX, screenY, 0, 1, 2) || inTriangle(screenX, screenY, 0, 2, 3))) {
			clickedTileX = tile.x;
			clickedTileY = tile.y;
		}
		int[][] triangles = {{0, 1, 2}, {0, 2, 3}};
		for (int half = 0; half < 2; half++) {
			int[] colours = tile.underlayColors;
			// A split tile takes the overlay on the half where half + rotation is even: with
			// rotation 0 the SW-SE-NE triangle, with rotation 1 the SW-NE-NW one. Rotations 2 and
			// 3 repeat 0 and 1.
			if (tile.overlayColors != null && (tile.shape == 2 || (half + tile.rotation & 1) == 0)) {
				colours = tile.overlayColors;
			}
			int a = triangles[half][0];
			int b = triangles[half][1];
			int c = triangles[half][2];
			Rasterizer3D.drawGouraudTriangle(screenX[a], screenY[a], screenX[b], screenY[b], screenX[c], screenY[c], depth[a], depth[b], depth[c], colours[a], colours[b], colours[c]);
		}
	}
}
