package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the 3D scene on one plane: its ground paint, and the wall, wall decoration, floor
 * decoration, ground items and game objects standing on it.
 */
class SceneTile {
	int plane;
	final int x;
	final int y;
	/** The lowest plane this tile is drawn with (bridges and roofs). */
	int minPlane;
	/** The tile moved down by a bridge, drawn under this one. */
	SceneTile linkedBelow;

	/** Ground paint: 0 none, 1 plain, 2 and up an overlay shape; corner heights SW, SE, NE, NW. */
	int shape;
	int rotation;
	/**
	 * -1 means no texture.
	 */
	int texture = -1;
	int[] heights;
	/** Lit HSL colours of the underlay and overlay at the four corners. */
	int[] underlayColors;
	int[] overlayColors;
	int underlayRgb;
	int overlayRgb;

	/** The wall: up to two parts with their edge masks. */
	Renderable wall;
	Renderable wall2;
	int wallOrientation;
	int wallOrientation2;
	int wallHeight;
	long wallTag;
	int wallFlags;

	/** The wall decoration and its offset from the tile centre. */
	Renderable decoration;
	Renderable decoration2;
	int decorationOrientation;
	int decorationOrientation2;
	int decorationX;
	int decorationY;
	int decorationHeight;
	long decorationTag;
	int decorationFlags;

	Renderable floorDecoration;
	int floorDecorationHeight;
	long floorDecorationTag;
	int floorDecorationFlags;

	/** Up to three item models lying on the tile, the first the most valuable. */
	Renderable item;
	Renderable item2;
	Renderable item3;
	int itemHeight;
	long itemTag;

	/** Game objects and actors on the tile; an object larger than a tile is on each of its tiles. */
	final List<SceneObject2> objects = new ArrayList<>();

	/**
	 * minPlane starts at the tile's own plane, and objects starts empty.
	 */
	SceneTile(int plane, int x, int y) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.minPlane = plane;
	}
}
