package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.data.World;

/** The stand-in server's world data, read back through the client's own decoders. */
public class ModelMapLoadTest {

	@Test
	public void modelAndRegionDecode() {
		CacheBuilder cache = new CacheBuilder();
		World.build(cache);

		// Model 0 is a crate: 8 corners, 12 faces.
		ModelData crate = ModelData.load(DefinitionLoadTest.archive(cache, 7), 0, 0);
		assertEquals(8, crate.vertexCount);
		assertEquals(12, crate.faceCount);

		// The home region's terrain, laid at the scene's corner: grass (underlay 1) everywhere and
		// a mound whose top, at (40, 40), stands 32 × 8 units high.
		Archive maps = DefinitionLoadTest.archive(cache, 5);
		byte[] terrain = maps.getFile("m50_50", "", 0);
		// The scene arrays are reset so heights and underlays left by other tests are not read
		// here.
		SceneTileState.initSceneArrays((byte) 0);
		CollisionMap[] collision = new CollisionMap[4];
		for (int plane = 0; plane < 4; ++plane) {
			collision[plane] = new CollisionMap(104, 104);
		}
		// The region is laid at scene offset (0, 0), with its base at (3200, 3200).
		RegionLoader.loadRegionB(terrain, 0, 0, 3200, 3200, collision);
		// Heights are stored negative, so a mound 32 × 8 = 256 units high reads -256.
		assertEquals(-256, RegionLoader.tileHeights[0][40][40]);
		assertEquals(1, RegionLoader.underlayIds[0][5][5]);
	}

	@Test
	public void aTileWithoutAHeightGetsAGeneratedOne() {
		// The arrays are reset so that the tile's height can only come from this record.
		SceneTileState.initSceneArrays((byte) 0);
		// A plane 0 tile record that is only opcode 0: the height comes from the terrain noise,
		// a shade of 10..60 times -8.
		ScriptEventImpl.readTileData(new Buffer(new byte[]{0, 0}), 0, 10, 10, 3210, 3210, 0, (byte) 1);
		int height = RegionLoader.tileHeights[0][10][10];
		// Shades 10 to 60 times -8 give heights from -80 down to -480.
		assertTrue("height " + height, height >= -480 && height <= -80);
	}
}
