package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import server.CacheBuilder;
import server.data.Art;

public class SpriteFontLoadTest {
	/** An archive of the stand-in server's cache, its index and every group handed over in-process. */
	static Archive archive(CacheBuilder cache, int index) {
		Archive archive = new Archive(null, null, null, index, false, false, false, false);
		archive.deliverData(index, cache.container(CacheBuilder.INDEX, index), true, false, 0);
		for (Map.Entry<Integer, byte[]> entry : cache.seal().entrySet()) {
			// Group keys pack the index in the high 16 bits and the group in the low 16: 8 << 16 |
			// 3 is group 3 of index 8, and it is delivered as group 3.
			if (entry.getKey() >> 16 == index) {
				// The two spare bytes are where the archive writes the group's version.
				archive.deliverData(entry.getKey() & 65535, Arrays.copyOf(entry.getValue(), entry.getValue().length + 2), false, false, 0);
			}
		}
		return archive;
	}

	@Test
	public void titleLogoAndBoldFontDrawThroughTheClientsLoaders() {
		CacheBuilder cache = new CacheBuilder();
		Art.build(cache);
		Archive sprites = archive(cache, 8);
		Archive fonts = archive(cache, 13);
		// Row-major at 400 pixels a row: pixel (x, y) is target[y * 400 + x], so target[10 * 400 +
		// 10] is (10, 10), the logo's corner.
		int[] target = new int[400 * 150];
		RenderState.use(target, 400, 150, null);

		// The logo is a gold-bordered box: its corner takes the border colour, its middle is filled.
		DirectBufferHolder logo = Matrix4.loadFromArchive(sprites, "logo", "", 2037590231);
		assertNotNull(logo);
		assertEquals(320, logo.width);
		logo.drawAt(10, 10);
		assertEquals(0xd4a017, target[10 * 400 + 10]);
		assertEquals(0x6b3a1f, target[60 * 400 + 20]);

		// Text in the bold font sets only pixels of its colour, below the logo, and measures wide.
		ClippedFont bold = (ClippedFont) new FontLoader(sprites, fonts).loadFonts(new FontDescriptor[] {FontDescriptor.FONT_BOLD}, 0).get(FontDescriptor.FONT_BOLD);
		assertNotNull(bold);
		assertTrue(bold.stringWidth("Welcome") > 30);
		bold.draw("Welcome", 10, 135, 0x00ff00, -1);
		int inked = 0;
		for (int i = 0; i < target.length; ++i) {
			if (target[i] == 0x00ff00) {
				// i / 400 is the row: with the text drawn at y = 135, every green pixel must lie
				// in rows 111 to 140.
				assertTrue(i / 400 > 110 && i / 400 <= 140);
				++inked;
			}
		}
		// More than 40 pixels shows whole glyphs were drawn, not a stray pixel.
		assertTrue(inked > 40);
	}

	@Test
	public void wrappedTextKeepsItsTagColourOnTheNextLine() {
		CacheBuilder cache = new CacheBuilder();
		Art.build(cache);
		ClippedFont bold = (ClippedFont) new FontLoader(archive(cache, 8), archive(cache, 13)).loadFonts(new FontDescriptor[] {FontDescriptor.FONT_BOLD}, 0).get(FontDescriptor.FONT_BOLD);
		int[] target = new int[400 * 150];
		RenderState.use(target, 400, 150, null);

		// Two words too wide for one line of the box: the second line is still red.
		int width = bold.stringWidth("Welcome") + 4;
		assertEquals(2, bold.drawLines("<col=ff0000>Welcome Welcome</col>", 10, 10, width, 100, 0x00ff00, -1, 0, 0, 0));
		int red = 0;
		for (int i = 0; i < target.length; ++i) {
			// The base colour must never show: the tag's red overrides it on both lines.
			assertTrue(target[i] != 0x00ff00);
			// Only red below row 10 + lineHeight counts, that is, red on the wrapped second line.
			red += target[i] == 0xff0000 && i / 400 > 10 + bold.lineHeight ? 1 : 0;
		}
		assertTrue(red > 20);
	}
}
