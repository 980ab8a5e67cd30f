package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.data.Art;
import server.data.Configs;

/** The minimap's image drawn after the map load, and the root interface's minimap about the player. */
public class MinimapTest {

	@Test
	public void theMinimapShowsTheGroundAndThePlayersDot() throws Exception {
		// The image and the colour palette that the loading stages make; then the map load of
		// WorldEntryTest.
		AnimationFrames.sprite = new Sprite(512, 512);
		Rasterizer3D.setBrightness(0.8D);
		new WorldEntryTest().theMapLoadBuildsTheScene();

		// Tile (x, y) is at (48 + 4x, 48 + 4 (103 - y)): grass at (50, 60), the path (an overlay)
		// along y 52 in the home region, in the minimap colours of the scene's tiles.
		int[] image = AnimationFrames.sprite.pixels;
		// Row 103 - y puts the scene's north at the top of the image. Tile y 60 lands on pixel row
		// 48 + 4 × 43 = 220.
		int grass = image[48 + 4 * 50 + (48 + 4 * (103 - 60)) * 512];
		int path = image[48 + 4 * 50 + (48 + 4 * (103 - 52)) * 512];
		assertEquals(SortComparatorA.worldScene.tiles[0][50][60].underlayRgb, grass);
		assertEquals(SortComparatorA.worldScene.tiles[0][50][52].overlayRgb, path);
		// Grass must be green: its green channel exceeds both red and blue by more than 20.
		assertTrue((grass >> 8 & 255) > (grass >> 16 & 255) + 20 && (grass >> 8 & 255) > (grass & 255) + 20);
		// The path must be greyish, with red and blue within 30 of each other, and it must differ
		// from the grass.
		assertTrue(Math.abs((path >> 16 & 255) - (path & 255)) < 30 && path != grass);

		// The root interface drawn: the local player's white dot at the minimap's centre, the
		// image about the player (tile (54, 54)'s centre is at (266, 246)) around it.
		InterfaceTest.loadCache();
		client.minimapState = 0;
		int[] target = new int[765 * 503];
		RenderState.use(target, 765, 503, null);
		client.drawInterfaces();
		// This is the minimap's centre in the 765-wide target. centre + 1 + 765 is one pixel right
		// and one down, still inside the dot.
		int centre = Configs.MINIMAP_X + Art.MINIMAP_SIZE / 2 + (Configs.MINIMAP_Y + Art.MINIMAP_SIZE / 2) * 765;
		assertEquals(0xffffff, target[centre]);
		assertEquals(0xffffff, target[centre + 1 + 765]);
		// Eight pixels right of the dot, the target must show the image pixel eight right of the
		// player's tile centre (266, 246).
		assertEquals(image[266 + 8 + 246 * 512], target[centre + 8]);
	}
}
