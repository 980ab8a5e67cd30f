package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import server.CacheBuilder;
import server.data.Art;
import server.data.Configs;
import server.data.World;

/** The stand-in server's world map area, loaded, drawn, steered and hovered through the client's code. */
public class WorldMapTest {
	static final int W = Configs.WORLD_MAP_WIDTH;
	static final int H = Configs.WORLD_MAP_HEIGHT;
	static final int[] target = new int[W * H];

	/** The world map as the last loading stage makes it, over the built cache, drawn until its area is in. */
	static ArchiveSpriteLoader openMap() {
		// One client serves every test; it is made only once.
		if (ClientHolder.client == null) {
			// An Applet cannot be built while AWT is headless; the client is added to a Frame
			// elsewhere, so it is one.
			System.setProperty("java.awt.headless", "false");
			ClientHolder.client = new client();
		}
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Art.build(cache);
		World.build(cache);
		Archive config = DefinitionLoadTest.archive(cache, 2);
		Archive sprites = DefinitionLoadTest.archive(cache, 8);
		WorldMapElementDefinition.spriteArchive = sprites;
		// One element definition for each file of group 35.
		ScriptUtil3.elementDefs = new WorldMapElementDefinition[config.getGroupFileCount(35, 0)];
		for (int i = 0; i < ScriptUtil3.elementDefs.length; ++i) {
			ScriptUtil3.elementDefs[i] = new WorldMapElementDefinition(i);
			ScriptUtil3.elementDefs[i].decode(new Buffer(config.getFile(35, i, 0)), (byte) -65);
		}
		HashMap fonts = new FontLoader(sprites, DefinitionLoadTest.archive(cache, 13)).loadFonts(new FontDescriptor[] {FontDescriptor.FONT_SMALL, FontDescriptor.FONT_BOLD, FontDescriptor.FONT_REGULAR}, 0);
		ArchiveSpriteLoader map = new ArchiveSpriteLoader();
		map.init(DefinitionLoadTest.archive(cache, 19), DefinitionLoadTest.archive(cache, 18), DefinitionLoadTest.archive(cache, 20), (ClippedFont) fonts.get(FontDescriptor.FONT_BOLD), fonts, new DirectBufferHolder[0], 0);
		ModelSet.worldMap = map;
		// Overlays and the palette of their colours, as the loading stages set them.
		FloorOverlayDefinition.archive = config;
		Rasterizer3D.setBrightness(0.8D);
		RenderState.use(target, W, H, null);
		// The area loads over several frames; after 10 without the label, the assert below fails.
		for (int frame = 0; frame < 10 && !map.isLabelShown((byte) 0); ++frame) {
			map.drawFilled(0, 0, W, H, frame, 0);
		}
		assertTrue(map.isLabelShown((byte) 0));
		return map;
	}

	static int count(int colour) {
		int n = 0;
		for (int pixel : target) {
			// The top byte is masked off, so only the RGB is compared.
			n += (pixel & 0xffffff) == colour ? 1 : 0;
		}
		return n;
	}

	/** Runs one world map script opcode on the given int arguments; returns the int stack after it. */
	static int[] op(int opcode, int... args) {
		// The stack is reset, then the arguments are pushed in order.
		ScriptStack.intStackSize = 0;
		for (int arg : args) {
			ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] = arg;
			ScriptStack.intStackSize -= 2113017491;
		}
		// Every opcode used here must return 1.
		assertEquals(1, ScriptCommandHandler.handleWorldMapCommand(opcode, null, false, (byte) 49));
		return java.util.Arrays.copyOf(ScriptStack.intStack, ScriptStack.intStackSize * -1226471323);
	}

	/** Where a map tile of the home region is drawn now: the screen x and y of its corner. */
	static int[] screenOf(ArchiveSpriteLoader map, int mapX, int mapY) {
		// The view's centre is at the screen's middle, with y up on the map and down on the
		// screen: at zoom 2, a tile 3 east and 1 north of the centre is at (W / 2 + 6, H / 2 - 2).
		return new int[] {W / 2 + (int) ((mapX - map.getRegionCount(0)) * map.getWorldMapZoom()), H / 2 - (int) ((mapY - map.getVisibleCount(0)) * map.getWorldMapZoom())};
	}

	@Test
	public void theAreaLoadsAndDrawsItsGroundIconsAndLabels() {
		ArchiveSpriteLoader map = openMap();
		map.drawFilled(0, 0, W, H, 0, 0);
		assertEquals("Mainland", map.getLabelAt(0).getLabelText((byte) 7));
		assertEquals(2, map.renderer.getLayerMap((byte) 0).size());
		// The ground's grass and road, the icons' gold middle, the bank's white and the store's yellow label.
		assertTrue(count(0x3f7a2c) > 1000);
		assertTrue(count(0x8a7350) > 100);
		assertTrue(count(0xf0c000) > 50);
		assertTrue(count(0xffffff) > 10);
		assertTrue(count(0xffff00) > 10);
		// The pond's water: blue from the palette, not its raw rgb.
		int[] pond = screenOf(map, World.HOME_REGION * 64 + 52, World.HOME_REGION * 64 + 52);
		int water = target[pond[0] + pond[1] * W] & 0xffffff;
		// Blue beats green by more than 60 over more than 300 pixels, and the raw colour 0x2850b0
		// is never drawn.
		assertTrue((water & 255) > (water >> 8 & 255) + 60 && count(water) > 300 && count(0x2850b0) == 0);
	}

	@Test
	public void scriptsZoomPanAndJump() {
		ArchiveSpriteLoader map = openMap();
		// Zoom: the target is set at once and the view reaches it over some frames.
		op(6604, 200);
		assertArrayEquals(new int[] {200}, op(6603));
		int[] before = target.clone();
		for (int frame = 0; frame < 40; ++frame) {
			map.drawFilled(0, 0, W, H, frame, 0);
		}
		// The target 200 ends as zoom 2.0.
		assertEquals(2.0F, map.getWorldMapZoom(), 0.0F);
		assertNotEquals(java.util.Arrays.hashCode(before), java.util.Arrays.hashCode(target));
		// Jump: centred at once on a map position; pan: scrolled there over frames.
		op(6606, 3210 << 14 | 3220);
		assertArrayEquals(new int[] {3210, 3220}, op(6610));
		op(6607, 3240 << 14 | 3240);
		map.drawFilled(0, 0, W, H, 0, 0);
		// After one frame the centre lies between the old and the new position: the pan is under
		// way.
		assertTrue(map.getRegionCount(0) > 3210 && map.getRegionCount(0) < 3240);
		for (int frame = 0; frame < 60; ++frame) {
			map.drawFilled(0, 0, W, H, frame, 0);
		}
		assertArrayEquals(new int[] {3240, 3240}, op(6610));
	}

	@Test
	public void worldAndMapCoordinatesConvertAndOutsideMapsToNothing() {
		ArchiveSpriteLoader map = openMap();
		MapLabelState area = map.getLabelAt(0);
		assertArrayEquals(new int[] {3210, 3220}, area.getTileCoverage(0, 3210, 3220, (byte) 0));
		TileCoord world = area.getTileAt(3210, 3220, 0);
		assertEquals(3210, world.tileX * -1062897029);
		assertEquals(3220, world.tileY * 1689417395);
		// A tile outside every section: no map position, no world tile, no area, and 6609 leaves the view.
		assertNull(area.getTileCoverage(0, 100, 100, (byte) 0));
		assertNull(area.getTileAt(100, 100, 0));
		assertNull(map.getLabelAtTile(0, 100, 100, (byte) 0));
		int[] centre = op(6610);
		// (100, 100) is outside every section, so the centre must not move.
		op(6609, 100 << 14 | 100);
		assertArrayEquals(centre, op(6610));
	}

	@Test
	public void hoveringAnIconGivesItsElement() {
		ArchiveSpriteLoader map = openMap();
		map.drawFilled(0, 0, W, H, 0, 0);
		int[] bank = screenOf(map, World.MAP_ELEMENTS[0][1], World.MAP_ELEMENTS[0][2]);
		map.handleHover(0, 0, W, H, bank[0], bank[1], 0);
		WorldMapIcon3 icon = map.getHoveredIcon((short) 0);
		assertEquals(0, icon.getIconType(0));
		assertEquals("Bank", EntityInfo.lookup(icon.getIconType(0), 0).name);
		// The tile under the mouse is the bank's.
		assertEquals(World.MAP_ELEMENTS[0][1], map.getSelectedTile(0).tileX * -1062897029);
		// (5, 5) is over no icon, so nothing is hovered.
		map.handleHover(0, 0, W, H, 5, 5, 0);
		assertNull(map.getHoveredIcon((short) 0));
	}

	@Test
	public void askingForAnAreaThatIsNotThereGivesTheCodesOwnAnswer() {
		openMap();
		// Area 7 does not exist: its name is "", its origin 0 and its zoom -1, and the view stays.
		ScriptStack.stringStackSize = 0;
		op(6601, 7);
		assertEquals("", ScriptStack.stringStack[0]);
		assertArrayEquals(new int[] {0}, op(6611, 7));
		assertArrayEquals(new int[] {-1}, op(6614, 7));
		assertArrayEquals(new int[] {0}, op(6616));
	}
}
