/*
 * A holder of a tile x, y and level, plus a static routine that allocates the scene-wide tile
 * arrays held by other classes.
 */
package unnamed;

public class SceneTileState
{
	public int tileX;
	public int tileY;
	public int tileLevel;
	static final int TILE_DATA_SIZE = 202;

	SceneTileState()
	{
	}

	/**
	 * Replaces every array with a new zeroed one, so calling it again discards all earlier tile
	 * data. The sizes are 4 by 104 by 104 for overlay, underlay, shape and rotation data; 105 by
	 * 105 per level for occlusion flags and map data; 105 by 105 for lightness; and 104 entries
	 * for each sum array.
	 */
	static void initSceneArrays(byte guard)
	{
		try
		{
			RegionLoader.minDrawPlane = -1173028169;
			RegionLoader.overlayIds = new short[4][104][104];
			RegionLoader.underlayIds = new short[4][104][104];
			CameraAngles.tileShapes = new byte[4][104][104];
			CameraAngles.tileRotations = new byte[4][104][104];
			BufferedSocket.tileOcclusionFlags = new int[4][105][105];
			InvDef.mapData = new byte[4][105][105];
			SequenceTools.tileLightness = new int[105][105];
			PathFinder.sumHue = new int[104];
			GameBuild.saturationSums = new int[104];
			RegionLoader.sumLightness = new int[104];
			CameraAngles.hueMultipliers = new int[104];
			StateSlotBase.underlayCounts = new int[104];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.aw(" + ')');
		}
	}
}
