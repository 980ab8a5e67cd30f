package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

public final class SceneObject2 implements RSGameObject, TileObject {
	/**
	 * Maps a coordinate inside an 8-cell span for a quarter-turn rotation (rotation & 3); it
	 * expects x and y in 0-7. Flag bit 0 swaps sizeX and sizeY first. Example: rotation 2, x 2,
	 * sizeX 3 gives 7 - 2 - 2 = 3. Some branches throw when guard <= 0.
	 */
	public static int rotateCoordinate(int x, int y, int rotation, int sizeX, int sizeY, int flags, byte guard) {
		try {
			if((flags & 1) == 1) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}
				int swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			int rot = rotation & 3;
			if(0 == rot) {
				return x;
			} else if(rot == 1) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}
				return y;
			} else if(2 == rot) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}
				return 7 - x - (sizeX - 1);
			} else {
				return 7 - y - (sizeY - 1);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jc.aw(" + ')');
		}
	}
	public long hash;
	public Renderable renderable;
	public int gameObjectPlane;
	int flags;

	int x;

	int y;

	int extraFlags;

	int modelOrientation;

	int config;

	int z;

	int startY;

	int endY;

	int extraFlagsB;

	int startX;

	int endX;
	public RSObjectComposition transformedComposition;

	/**
	 * The hash and config start at zero until they are assigned.
	 */
	SceneObject2() {
		this.hash = 0L;
		this.config = 0;
	}


	/**
	 * Returns 2^(scale/256 + 7), truncated. Scale 0 gives 128, 256 gives 256, and 128 gives 181.
	 */
	static int toPixelSize(int scale, int guard) {
		try {
			return (int)Math.pow(2.0D, (float)scale / 256.0F + 7.0F);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jc.bi(" + ')');
		}
	}

	/**
	 * Bounds are inclusive, so equal start and end give a size of 1.
	 */
	public int sizeX() {
		return this.getEndX() - this.getStartX() + 1;
	}

	public int sizeY()
	{
		return this.getEndY() - this.getStartY() + 1;
	}


	@Override
	public int getPlane()
	{
		return this.gameObjectPlane;
	}
	@Override
	public void setPlane(int plane) {
		this.gameObjectPlane = plane;
	}
	@Override
	public Point getSceneMinLocation() {
		return new Point(getStartX(), getStartY());
	}
	@Override
	public Point getSceneMaxLocation() {
		return new Point(getEndX(), getEndY());
	}

	@Override
	public RSModel getModel() {
		RSRenderable renderable = getRenderable();
		if (renderable == null) return null;
		// A renderable that is itself a model is returned directly; any other renderable is asked
		// for its model.
		if (renderable instanceof RSModel) {
			return (RSModel) renderable;
		}
		return renderable.getModel();
	}

	@Override
	public Shape getClickbox() {
		return Perspective.getClickbox(ClientHolder.client, getModel(), getModelOrientation(), getX(), getY(), getZ());
	}

	public Shape getConvexHull() {
		RSModel model = getModel();

		if (model == null) {
			return null;
		}

		// Tile height comes from the client's current plane, not from gameObjectPlane.
		int tileHeight = Perspective.getTileHeight(ClientHolder.client, new LocalPoint(getX(), getY()), ((RSClient) ClientHolder.client).getPlane());
		return model.getConvexHull(getX(), getY(), getModelOrientation(), tileHeight);
	}
	public int getOrientation()
	{
		int orientation = getModelOrientation();

		// Bits 6-7 of config add quarter turns of 512. The sum is not wrapped: orientation 0 with
		// type 3 gives 1536.
		int type = (getConfig() >> 6) & 3;
		return (orientation + type*512);
	}



	/**
	 * Gets the WorldPoint with the objects center location.
	 *
	 * @return the objects center world point
	 */
	public WorldPoint getWorldLocation()
	{
		if (this instanceof RSGameObject)
		{
			RSGameObject gameObject = (RSGameObject) this;

			// The centre uses integer halving. Start 10 and end 13 give 11.
			int startX = gameObject.getStartX();
			int startY = gameObject.getStartY();
			int diffX = gameObject.getEndX() - startX;
			int diffY = gameObject.getEndY() - startY;

			return WorldPoint.fromScene(ClientHolder.client, startX + diffX / 2, startY + diffY / 2, getPlane());
		}
		else
		{
			return WorldPoint.fromLocal(ClientHolder.client,
					this.getX(),
					this.getY(),
					this.getPlane());
		}
	}

	/**
	 * Gets the local coordinates of the object
	 *
	 * @return the object's local location
	 */
	public LocalPoint getLocalLocation() {
		return new LocalPoint(getX(), getY());
	}

	/**
	 * Gets the canvas location of the object
	 *
	 * @return canvas location of the object
	 */
	public Point getCanvasLocation() {
		return getCanvasLocation(0);
	}

	/**
	 * Gets the canvas location of the object
	 *
	 * @param zOffset height offset
	 * @return canvas location of the object
	 */
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(ClientHolder.client, getLocalLocation(), getPlane(), zOffset);
	}

	@Override
	public Polygon getCanvasTilePoly() {
		int sizeX = 1;
		int sizeY = 1;
		if (this instanceof RSGameObject) {
			RSGameObject gameObject = (RSGameObject) this;
			sizeX = gameObject.sizeX();
			sizeY = gameObject.sizeY();
		}
		return Perspective.getCanvasTileAreaPoly(ClientHolder.client, getLocalLocation(), sizeX, sizeY, getPlane(), 0);
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, getLocalLocation(), text, zOffset);
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(ClientHolder.client, getLocalLocation());
	}

	/**
	 * Gets the WorldArea of this object
	 * or null if not in scene
	 *
	 * @return the area this object covers in the world
	 */
	public WorldArea getWorldArea() {
		// Returns null when the local location is outside the scene.
		if (!getLocalLocation().isInScene()) {
			return null;
		}

		// Tiles are 128 local units, so the corners sit (size - 1) * 64 units from the location.
		// Size 3 gives ±128, and size 2 gives ±64, half a tile.
		LocalPoint localA = new LocalPoint(getLocalLocation().getX() - ((sizeX() - 1) * 128 / 2),
				getLocalLocation().getY() - ((sizeY() - 1) * 128 / 2));
		LocalPoint localB = new LocalPoint(getLocalLocation().getX() + ((sizeX() - 1) * 128 / 2),
				getLocalLocation().getY() + ((sizeY() - 1) * 128 / 2));

		return new WorldArea(WorldPoint.fromLocal(ClientHolder.client, localA), WorldPoint.fromLocal(ClientHolder.client, localB));
	}
	@Override
	public RSObjectComposition getTransformedComposition() {
		return this.transformedComposition;
	}
	@Override
	public void setTransformedComposition(ObjectComposition composition) {
		this.transformedComposition = (RSObjectComposition) composition;
	}

	@Override
	public int getId() {
		// The id is the 32 bits starting at bit 17 of the hash.
		return (int) (getHash() >>> 17 & 0xffffffffL);
	}
	public int getActualId()
	{
		ObjectComposition composition = ((RSGameObject) this).getTransformedComposition();

		if (composition == null) return getId();
		return composition.getId();
	}
	public Point menuPoint()
	{
		if (this instanceof GameObject)
			return ((GameObject) this).getSceneMinLocation();

		return new Point(this.getLocalLocation().getSceneX(), this.getLocalLocation().getSceneY());
	}

	public String getName()
	{
		RSObjectComposition comp = ((RSGameObject) this).getTransformedComposition();
		// With no composition this returns the string "null", not a null reference.
		return comp == null ? "null" : Text.sanitize(comp.getName());
	}
	@Override
		public String[] getActions()
		{
			RSObjectComposition comp = ((RSGameObject) this).getTransformedComposition();
			// Returns null with no composition. Otherwise each action is sanitized in turn, and
			// comp.getActions() is called again for every element.
			if (comp == null) return null;

			String[] actions = new String[comp.getActions().length];
			for (int i = 0; i < actions.length; ++i)
				actions[i] = Text.sanitize(comp.getActions()[i]);

			return actions;
		}

	/**
	 * Only indices 0-4 map to game-object menu opcodes. Any other index throws
	 * IllegalArgumentException.
	 */
	public int getActionOpcode(int index) {
		switch (index) {
			case 0x0:
				return MenuAction.GAME_OBJECT_FIRST_OPTION.getId();
			case 0x1:
				return MenuAction.GAME_OBJECT_SECOND_OPTION.getId();
			case 0x2:
				return MenuAction.GAME_OBJECT_THIRD_OPTION.getId();
			case 0x3:
				return MenuAction.GAME_OBJECT_FOURTH_OPTION.getId();
			case 0x4:
				return MenuAction.GAME_OBJECT_FIFTH_OPTION.getId();
		}

		throw new IllegalArgumentException("action = " + index);
	}
public void interact(int actionIndex)
{
	interact(this.getId(), getActionOpcode(actionIndex));
}
public void interact(int id, int opcode, int x, int y)
{
	((RSClient) ClientHolder.client).interact(getMenu(id, opcode, x, y));
}

public Point getClickPoint()
{
	if (this instanceof GameObject)
	{
		return Randomizer.getRandomPointIn(((RSGameObject) this).getRenderable().getCachedBounds());
	}

	return Randomizer.getRandomPointIn(getCanvasTilePoly().getBounds());
}
public void interact(int actionIndex, int groundActionIndex)
{
	interact(this.getId(), groundActionIndex, this.menuPoint().getX(), this.menuPoint().getY());
}
public long getTag()
{
	return getHash();
}
public MenuAutomated getMenu(int actionIndex) {
	return getMenu(this.getId(), getActionOpcode(actionIndex));
}

public MenuAutomated getMenu(int actionIndex, int groundActionIndex) {
	return getMenu(getId(), groundActionIndex, menuPoint().getX(), menuPoint().getY());
}
	public int getZ() {
		return this.z * -182206681;
	}

	public int getX() {
		return this.x * 1534899335;
	}

	public int getY() {
		return this.y * -1471596043;
	}

	@Override
	public RSRenderable getRenderable()
	{
		return this.renderable;
	}

	public int getModelOrientation()
	{
		return this.modelOrientation * -497027543;
	}

	@Override
	public int getStartX() {
		return this.startX * -828213771;
	}

	@Override
	public int getEndX() {
		return this.endX * -1367333585;
	}

	@Override
	public int getStartY() {
		return this.startY * -893053889;
	}

	@Override
	public int getEndY() {
		return this.endY * -1749368149;
	}

	public long getHash() {
		return this.hash * -7279541089025291297L;
	}

	public int getConfig() {
		return this.config * -685372259;
	}
}
