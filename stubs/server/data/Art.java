// Part of the stand-in game server (not the client): the cache's art, made up and drawn by code in
// the formats that the client's decoders read: sprites (archive 8, FrameHeader.decodeSpriteData),
// textures (archive 9, SpriteTexture), fonts (archive 13 metrics, FontBase; glyphs in archive 8)
// and the graphics defaults (archive 17, GraphicsDefaults).
package server.data;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import server.CacheBuilder;

/**
 * Plain placeholder art: boxes, gradients, simple shapes and text rendered from the machine's
 * fonts. Every sprite group that a loading stage or the title screen asks for exists, by name
 * where it is asked for by name.
 */
public final class Art {
	static final int SPRITES = 8;
	static final int TEXTURES = 9;
	static final int FONTS = 13;
	static final int DEFAULTS = 17;

	// Sprite groups that the graphics defaults name, in the order of its opcodes 1 to 11.
	public static final int COMPASS = 0;
	public static final int POINTER = 1;
	public static final int MAP_SCENES = 2;
	public static final int ENTRIES = 3;
	public static final int SPRITE_SET = 4;
	public static final int OPS_SPRITES = 5;
	public static final int MAP_MARKERS = 6;
	public static final int WIDGET_POOL = 7;
	public static final int MAP_DOTS = 8;
	public static final int SCROLL_BAR = 9;
	public static final int MOD_ICONS = 10;
	/** A small round icon for world map elements (group "mapicon"). */
	public static final int MAP_ICON = 11;
	/** The fonts' groups, fixed so that interfaces can name them. */
	public static final int FONT_SMALL = 100;
	public static final int FONT_BOLD = 101;
	public static final int FONT_FANCY = 102;
	public static final int FONT_REGULAR = 103;
	public static final int FONT_LARGE = 104;
	public static final int FONT_HUGE = 105;
	/** The minimap's shape (a disc MINIMAP_SIZE across), fixed so that the root interface can name it. */
	public static final int MINIMAP_MASK = 106;
	public static final int MINIMAP_SIZE = 152;
	/** Hit splat 0's sprite (a red disc), fixed so that its definition can name it. */
	public static final int HIT_SPLAT = 107;
	/** Texture ids (files of archive 9, group 0). */
	public static final int TEXTURE_STONE = 0;
	public static final int TEXTURE_GRASS = 1;

	/** The next free group id of archive 8 (and of archive 13, whose fonts share their ids). */
	private int next = MAP_ICON + 1;
	private final CacheBuilder cache;

	private Art(CacheBuilder cache) {
		this.cache = cache;
	}

	public static void build(CacheBuilder cache) {
		Art art = new Art(cache);
		art.defaults();
		art.title();
		art.worldSelect();
		art.fonts();
		art.textures();
	}

	// ---- the graphics defaults and the groups they name ----

	private void defaults() {
		Sheet compass = new Sheet(33, 33);
		compass.frame(0, 0, 33, 33).paint(0x303030, g -> g.fillOval(0, 0, 33, 33)).paint(0xc8c8c8, g -> g.drawOval(0, 0, 32, 32))
				.paint(0xe02020, g -> g.fillPolygon(new int[] {16, 12, 20}, new int[] {2, 14, 14}, 3));
		put(COMPASS, "compass", compass);

		Sheet pointer = new Sheet(30, 30);
		pointer.frame(0, 0, 30, 30).paint(0xffff00, g -> g.fillPolygon(new int[] {15, 5, 25}, new int[] {2, 26, 26}, 3));
		put(POINTER, "pointer", pointer);

		put(MAP_SCENES, "mapscenes", squares(64, 8, 1));
		put(ENTRIES, "entries", squares(16, 16, 2));
		put(SPRITE_SET, "sprite_set", squares(16, 16, 3));
		put(OPS_SPRITES, "ops_sprites", squares(16, 16, 4));
		put(WIDGET_POOL, "widget_pool", squares(16, 16, 5));

		// 0 the destination flag, 1 the hint arrow.
		Sheet markers = new Sheet(15, 15);
		markers.frame(0, 0, 15, 15).fill(6, 1, 2, 13, 0x604020).fill(8, 1, 6, 5, 0xe02020);
		markers.frame(0, 0, 15, 15).paint(0xffff00, g -> g.fillPolygon(new int[] {7, 0, 14}, new int[] {14, 2, 2}, 3));
		put(MAP_MARKERS, "mapmarkers", markers);

		int[] dots = {0xff0000, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0x00ffff, 0xff00ff, 0xff8000};
		Sheet mapDots = new Sheet(4, 4);
		for (int colour : dots) {
			mapDots.frame(0, 0, 4, 4).fill(0, 0, 4, 4, colour);
		}
		put(MAP_DOTS, "mapdots", mapDots);

		// 0 the up arrow, 1 the down arrow.
		Sheet scroll = new Sheet(16, 16);
		scroll.frame(0, 0, 16, 16).box(0x4d4233, 0x766654).paint(0xc0b090, g -> g.fillPolygon(new int[] {8, 3, 13}, new int[] {4, 11, 11}, 3));
		scroll.frame(0, 0, 16, 16).box(0x4d4233, 0x766654).paint(0xc0b090, g -> g.fillPolygon(new int[] {8, 3, 13}, new int[] {12, 5, 5}, 3));
		put(SCROLL_BAR, "scrollbar", scroll);

		Sheet mod = new Sheet(13, 13);
		for (int i = 0; i < 16; ++i) {
			int colour = Color.HSBtoRGB(i / 16f, 0.8f, 0.9f);
			mod.frame(0, 1, 11, 11).paint(colour, g -> g.fillOval(0, 0, 11, 11));
		}
		put(MOD_ICONS, "mod_icons", mod);

		Sheet icon = new Sheet(15, 15);
		icon.frame(0, 0, 15, 15).paint(0x202020, g -> g.fillOval(0, 0, 15, 15)).paint(0xf0c000, g -> g.fillOval(2, 2, 11, 11));
		put(MAP_ICON, "mapicon", icon);

		// Its opaque pixels give the minimap component its shape (and a dark backdrop under it).
		Sheet minimap = new Sheet(MINIMAP_SIZE, MINIMAP_SIZE);
		minimap.frame(0, 0, MINIMAP_SIZE, MINIMAP_SIZE).paint(0x101010, g -> g.fillOval(0, 0, MINIMAP_SIZE, MINIMAP_SIZE));
		put(MINIMAP_MASK, "minimap_mask", minimap);

		Sheet splat = new Sheet(24, 24);
		splat.frame(0, 0, 24, 24).paint(0x400000, g -> g.fillOval(0, 0, 24, 24)).paint(0x901010, g -> g.fillOval(2, 2, 20, 20));
		put(HIT_SPLAT, "hitsplat", splat);

		// Group 3 file 0: (opcode, group) pairs, opcodes 1 to 11 in field order, then 0.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int[] groups = {COMPASS, POINTER, MAP_SCENES, ENTRIES, SPRITE_SET, OPS_SPRITES, MAP_MARKERS, WIDGET_POOL, MAP_DOTS, SCROLL_BAR, MOD_ICONS};
		for (int i = 0; i < groups.length; ++i) {
			out.write(i + 1);
			out.write(groups[i] >> 8);
			out.write(groups[i]);
		}
		out.write(0);
		this.cache.put(DEFAULTS, 3, 0, out.toByteArray());
	}

	/** count frames of one size, each a plain square of its own colour. */
	private static Sheet squares(int count, int size, int seed) {
		Sheet sheet = new Sheet(size, size);
		for (int i = 0; i < count; ++i) {
			int colour = Color.HSBtoRGB((i * 7 + seed) % count / (float) count, 0.6f, 0.8f);
			sheet.frame(0, 0, size, size).box(colour, 0x202020);
		}
		return sheet;
	}

	// ---- the title screen ----

	private void title() {
		// The background in two halves of the 765 by 503 title area, joined at x = 382.
		put(-1, "title_left", background(382));
		put(-1, "title_right", background(383));

		// The logo, and its variants for the special world types.
		String[] logos = {"logo", "logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning"};
		int[] fills = {0x6b3a1f, 0x5a1010, 0x1f4a2a, 0x1f2f5a};
		for (int i = 0; i < logos.length; ++i) {
			Sheet logo = new Sheet(320, 100);
			logo.frame(0, 0, 320, 100).box(fills[i], 0xd4a017).fill(3, 3, 314, 2, 0xd4a017).fill(3, 95, 314, 2, 0xd4a017)
					.text("GAME", new Font(Font.SERIF, Font.BOLD, 60), 0x3a2000, 3).text("GAME", new Font(Font.SERIF, Font.BOLD, 60), 0xf0d060, 0);
			put(-1, logos[i], logo);
		}

		Sheet loginBox = new Sheet(360, 200);
		loginBox.frame(0, 0, 360, 200).box(0x2b2b2b, 0x8a7340).fill(1, 1, 358, 1, 0x8a7340).fill(1, 198, 358, 1, 0x8a7340);
		put(-1, "loginbox", loginBox);

		Sheet button = new Sheet(147, 41);
		button.frame(0, 0, 147, 41).box(0x5a4632, 0xb09060).fill(1, 1, 145, 1, 0x7a6648).fill(1, 39, 145, 1, 0x3a2a1a);
		put(-1, "button", button);

		Sheet banner = new Sheet(218, 60);
		banner.frame(0, 0, 218, 60).box(0x3a3a5a, 0x9090c0);
		put(-1, "banner", banner);

		// A ring of dots, for the wait between login steps.
		Sheet spinner = new Sheet(96, 48);
		Frame ring = spinner.frame(0, 0, 96, 48);
		for (int i = 0; i < 8; ++i) {
			double angle = Math.PI * 2 * i / 8;
			int x = 48 + (int) Math.round(Math.cos(angle) * 18) - 3;
			int y = 24 + (int) Math.round(Math.sin(angle) * 18) - 3;
			ring.paint(0x404040 + 0x181818 * i, g -> g.fillOval(x, y, 6, 6));
		}
		put(-1, "spinner", spinner);

		// Twelve shapes that the flames burn around: the letters A to L.
		Sheet flames = new Sheet(32, 32);
		for (int i = 0; i < 12; ++i) {
			flames.frame(4, 4, 24, 24).text(String.valueOf((char) ('A' + i)), new Font(Font.SANS_SERIF, Font.BOLD, 22), 0xffffff, 0);
		}
		put(-1, "flames", flames);

		// 0 while title music plays, 1 while it is off.
		Sheet music = new Sheet(32, 32);
		for (int i = 0; i < 2; ++i) {
			Frame icon = music.frame(0, 0, 32, 32).box(0x303030, 0x8a7340)
					.paint(0xe0e0e0, g -> g.fillPolygon(new int[] {6, 12, 18, 18, 12, 6}, new int[] {12, 12, 6, 26, 20, 20}, 6));
			if (i == 0) {
				icon.paint(0xe0e0e0, g -> g.drawArc(14, 9, 10, 14, -60, 120)).paint(0xe0e0e0, g -> g.drawArc(14, 5, 14, 22, -60, 120));
			} else {
				icon.paint(0xe02020, g -> {
					g.setStroke(new BasicStroke(2));
					g.drawLine(20, 10, 28, 22);
					g.drawLine(28, 10, 20, 22);
				});
			}
		}
		put(-1, "title_music", music);

		// The login form's checkbox: 0 unchecked, 1 unchecked under the mouse, 2 checked, 3 checked
		// under the mouse (the order the client's title loader takes them in).
		Sheet checkbox = new Sheet(13, 13);
		for (int i = 0; i < 4; ++i) {
			Frame box = checkbox.frame(0, 0, 13, 13).box(i % 2 == 0 ? 0x202020 : 0x404040, i % 2 == 0 ? 0x8a7340 : 0xd4a017);
			if (i >= 2) {
				box.paint(0xffff00, g -> g.drawPolyline(new int[] {3, 5, 10}, new int[] {6, 9, 3}, 3));
			}
		}
		put(-1, "checkbox", checkbox);
	}

	/** A night-sky gradient over dark ground, width by 503. */
	private static Sheet background(int width) {
		Sheet sheet = new Sheet(width, 503);
		Frame frame = sheet.frame(0, 0, width, 503);
		for (int band = 0; band < 48; ++band) {
			int shade = band * 255 / 47;
			int colour = mix(0x0a1030, 0x5a4a6a, shade);
			frame.fill(0, band * 8, width, 8, colour);
		}
		frame.fill(0, 384, width, 119, 0x1a2a12).fill(0, 384, width, 2, 0x2e4a20);
		return sheet;
	}

	private static int mix(int from, int to, int step) {
		int r = ((from >> 16 & 255) * (255 - step) + (to >> 16 & 255) * step) / 255;
		int g = ((from >> 8 & 255) * (255 - step) + (to >> 8 & 255) * step) / 255;
		int b = ((from & 255) * (255 - step) + (to & 255) * step) / 255;
		return r << 16 | g << 8 | b;
	}

	// ---- the world list ----

	private void worldSelect() {
		Sheet button = new Sheet(100, 35);
		button.frame(0, 0, 100, 35).box(0x5a4632, 0xb09060);
		put(-1, "sl_button", button);

		// Cell backgrounds by marker kind: pairs (members, free) of each world type, 14 and 15 plain.
		Sheet back = new Sheet(87, 18);
		for (int i = 0; i < 16; ++i) {
			float hue = i / 2 / 8f;
			int colour = Color.HSBtoRGB(hue, i % 2 == 0 ? 0.55f : 0.25f, i % 2 == 0 ? 0.55f : 0.45f);
			back.frame(0, 0, 87, 18).box(colour, 0x101010);
		}
		put(-1, "sl_back", back);

		// Location flags 0 to 7; 8 to 15 are the same with a white corner mark.
		Sheet flags = new Sheet(20, 13);
		for (int i = 0; i < 16; ++i) {
			int top = Color.HSBtoRGB(i % 8 / 8f, 0.7f, 0.8f);
			int bottom = Color.HSBtoRGB((i % 8 + 3) % 8 / 8f, 0.7f, 0.6f);
			Frame flag = flags.frame(0, 0, 20, 13).fill(0, 0, 20, 7, top).fill(0, 7, 20, 6, bottom);
			if (i >= 8) {
				flag.fill(15, 1, 4, 4, 0xffffff);
			}
		}
		put(-1, "sl_flags", flags);

		// The sort arrows: 0 up, 1 down, 2 and 3 the same when selected.
		Sheet arrows = new Sheet(11, 8);
		for (int i = 0; i < 4; ++i) {
			int colour = i < 2 ? 0x909090 : 0xffff00;
			int[] ys = i % 2 == 0 ? new int[] {0, 7, 7} : new int[] {7, 0, 0};
			arrows.frame(0, 0, 11, 8).paint(colour, g -> g.fillPolygon(new int[] {5, 0, 10}, ys, 3));
		}
		put(-1, "sl_arrows", arrows);

		// 0 the members star, 1 the free one.
		Sheet stars = new Sheet(11, 11);
		for (int i = 0; i < 2; ++i) {
			int colour = i == 0 ? 0xf0c000 : 0xc0c0c0;
			stars.frame(0, 0, 11, 11).paint(colour, g -> g.fillPolygon(star(5, 5, 5, 2)));
		}
		put(-1, "sl_stars", stars);

		Sheet left = new Sheet(20, 40);
		left.frame(0, 0, 20, 40).paint(0xc0b090, g -> g.fillPolygon(new int[] {19, 0, 19}, new int[] {0, 20, 39}, 3));
		put(-1, "leftarrow", left);
		Sheet right = new Sheet(20, 40);
		right.frame(0, 0, 20, 40).paint(0xc0b090, g -> g.fillPolygon(new int[] {0, 19, 0}, new int[] {0, 20, 39}, 3));
		put(-1, "rightarrow", right);
	}

	private static Polygon star(int cx, int cy, int outer, int inner) {
		Polygon star = new Polygon();
		for (int i = 0; i < 10; ++i) {
			double angle = Math.PI * i / 5 - Math.PI / 2;
			int radius = i % 2 == 0 ? outer : inner;
			star.addPoint(cx + (int) Math.round(Math.cos(angle) * radius), cy + (int) Math.round(Math.sin(angle) * radius));
		}
		return star;
	}

	// ---- fonts ----

	private void fonts() {
		font(FONT_SMALL, "small", new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		font(FONT_BOLD, "bold", new Font(Font.SANS_SERIF, Font.BOLD, 10));
		font(FONT_FANCY, "fancy", new Font(Font.SERIF, Font.ITALIC, 13));
		font(FONT_REGULAR, "regular", new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		font(FONT_LARGE, "large", new Font(Font.SERIF, Font.BOLD, 15));
		font(FONT_HUGE, "huge", new Font(Font.SERIF, Font.BOLD, 22));
	}

	/**
	 * One font: its 256 glyphs (Windows-1252 codes) as frames of a sprite group in archive 8, and
	 * in archive 13 under the same group and file id its metrics: 256 advances, then the baseline's
	 * distance from the top of a line. A frame's offsets place the glyph from the line's left and
	 * top; ink is palette index 1.
	 */
	private void font(int group, String name, Font font) {
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
		int ascent = metrics.getAscent();
		int lineHeight = ascent + metrics.getDescent();
		int pad = lineHeight;
		Charset cp1252 = Charset.forName("windows-1252");
		byte[] advances = new byte[257];
		Sheet sheet = new Sheet(metrics.getMaxAdvance(), lineHeight);
		for (int code = 0; code < 256; ++code) {
			char c = new String(new byte[] {(byte) code}, cp1252).charAt(0);
			if (code < 32 || code == 127 || c == '\ufffd' || !font.canDisplay(c)) {
				sheet.frame(0, 0, 0, 0);
				continue;
			}
			int advance = Math.min(255, metrics.charWidth(c));
			advances[code] = (byte) advance;
			BufferedImage image = new BufferedImage(advance + pad * 2, lineHeight + pad * 2, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setFont(font);
			g.setColor(Color.WHITE);
			g.drawString(String.valueOf(c), pad, pad + ascent);
			g.dispose();
			// Ink left of the pen or above the line is cut off: frame offsets are unsigned.
			int left = Integer.MAX_VALUE;
			int top = Integer.MAX_VALUE;
			int right = -1;
			int bottom = -1;
			for (int y = pad; y < image.getHeight(); ++y) {
				for (int x = pad; x < image.getWidth(); ++x) {
					if (image.getRGB(x, y) >>> 24 >= 128) {
						left = Math.min(left, x);
						top = Math.min(top, y);
						right = Math.max(right, x);
						bottom = Math.max(bottom, y);
					}
				}
			}
			if (right < 0) {
				sheet.frame(0, 0, 0, 0);
				continue;
			}
			Frame glyph = sheet.frame(left - pad, top - pad, right - left + 1, bottom - top + 1);
			byte ink = sheet.index(0xffffff);
			for (int y = top; y <= bottom; ++y) {
				for (int x = left; x <= right; ++x) {
					if (image.getRGB(x, y) >>> 24 >= 128) {
						glyph.pixels[(y - top) * glyph.width + x - left] = ink;
					}
				}
			}
		}
		advances[256] = (byte) ascent;
		put(group, name, sheet);
		this.cache.put(FONTS, group, 0, advances);
		this.cache.nameGroup(FONTS, group, name);
		this.cache.nameFile(FONTS, group, 0, "");
	}

	// ---- textures ----

	private void textures() {
		// The stone moves sideways (animation direction 2), a pixel a step.
		texture(TEXTURE_STONE, "texture_stone", 0x808080, 0x606060, 60, 2);
		// Hue 21 of 64, saturation 4 of 8, lightness 50 of 128: a mid green.
		texture(TEXTURE_GRASS, "texture_grass", 0x3a7a2a, 0x2a5a1a, 21 << 10 | 4 << 7 | 50, 0);
	}

	/**
	 * A 64 by 64 speckled sprite of two shades, and texture id's file in archive 9 group 0: its
	 * average colour (16-bit HSL), a flag byte, one layer (its sprite group), the layer colour, and
	 * the animation direction (0 none, 1 and 3 vertical, 2 and 4 sideways) with speed 1.
	 */
	private void texture(int id, String name, int light, int dark, int hsl, int direction) {
		Sheet sheet = new Sheet(64, 64);
		Frame frame = sheet.frame(0, 0, 64, 64).fill(0, 0, 64, 64, light);
		Random random = new Random(id);
		byte shade = sheet.index(dark);
		for (int i = 0; i < frame.pixels.length; ++i) {
			if (random.nextInt(4) == 0) {
				frame.pixels[i] = shade;
			}
		}
		int group = put(-1, name, sheet);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(hsl >> 8);
		out.write(hsl);
		out.write(0);
		out.write(1);
		out.write(group >> 8);
		out.write(group);
		for (int shift = 24; shift >= 0; shift -= 8) {
			out.write(0);
		}
		out.write(direction);
		out.write(1);
		this.cache.put(TEXTURES, 0, id, out.toByteArray());
	}

	// ---- the sprite format ----

	/** Puts sheet as file 0 of a group named name: group, or the next free id when it is -1. */
	private int put(int group, String name, Sheet sheet) {
		if (group < 0) {
			group = this.next++;
		}
		this.cache.put(SPRITES, group, 0, sheet.encode());
		this.cache.nameGroup(SPRITES, group, name);
		this.cache.nameFile(SPRITES, group, 0, "");
		return group;
	}

	/** A sprite file being drawn: a canvas size, a palette (index 0 is transparent) and frames. */
	static final class Sheet {
		final int width;
		final int height;
		final List<Integer> colours = new ArrayList<>();
		final List<Frame> frames = new ArrayList<>();

		Sheet(int width, int height) {
			this.width = width;
			this.height = height;
		}

		Frame frame(int x, int y, int width, int height) {
			Frame frame = new Frame(this, x, y, width, height);
			this.frames.add(frame);
			return frame;
		}

		/** The palette index of colour, added if new. */
		byte index(int colour) {
			colour &= 0xffffff;
			int index = this.colours.indexOf(colour);
			if (index < 0) {
				if (this.colours.size() == 255) {
					throw new IllegalStateException("more than 255 colours");
				}
				this.colours.add(colour);
				index = this.colours.size() - 1;
			}
			return (byte) (index + 1);
		}

		/**
		 * The file as FrameHeader.decodeSpriteData reads it: each frame's pixels (an encoding byte 0,
		 * then the palette indices row by row), the palette (3 bytes a colour, from index 1), the
		 * canvas width and height, the colour count, the x offsets, y offsets, widths and heights
		 * of the frames (shorts), and the frame count.
		 */
		byte[] encode() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Frame frame : this.frames) {
				out.write(0);
				out.writeBytes(frame.pixels);
			}
			for (int colour : this.colours) {
				out.write(colour >> 16);
				out.write(colour >> 8);
				out.write(colour);
			}
			writeShort(out, this.width);
			writeShort(out, this.height);
			out.write(this.colours.size());
			for (Frame frame : this.frames) {
				writeShort(out, frame.x);
			}
			for (Frame frame : this.frames) {
				writeShort(out, frame.y);
			}
			for (Frame frame : this.frames) {
				writeShort(out, frame.width);
			}
			for (Frame frame : this.frames) {
				writeShort(out, frame.height);
			}
			writeShort(out, this.frames.size());
			return out.toByteArray();
		}

		private static void writeShort(ByteArrayOutputStream out, int value) {
			out.write(value >> 8);
			out.write(value);
		}
	}

	/** One frame: its place on the canvas and its palette indices, row by row. */
	static final class Frame {
		final Sheet sheet;
		final int x;
		final int y;
		final int width;
		final int height;
		final byte[] pixels;

		Frame(Sheet sheet, int x, int y, int width, int height) {
			this.sheet = sheet;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.pixels = new byte[width * height];
		}

		Frame fill(int x, int y, int width, int height, int colour) {
			byte index = this.sheet.index(colour);
			for (int py = Math.max(0, y); py < Math.min(this.height, y + height); ++py) {
				for (int px = Math.max(0, x); px < Math.min(this.width, x + width); ++px) {
					this.pixels[py * this.width + px] = index;
				}
			}
			return this;
		}

		/** Fills the frame with a one-pixel border. */
		Frame box(int fill, int border) {
			return this.fill(0, 0, this.width, this.height, border).fill(1, 1, this.width - 2, this.height - 2, fill);
		}

		/** Sets colour wherever painter, drawing in Java 2D without smoothing, leaves ink. */
		Frame paint(int colour, Consumer<Graphics2D> painter) {
			BufferedImage image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setColor(Color.WHITE);
			painter.accept(g);
			g.dispose();
			byte index = this.sheet.index(colour);
			for (int py = 0; py < this.height; ++py) {
				for (int px = 0; px < this.width; ++px) {
					if (image.getRGB(px, py) >>> 24 >= 128) {
						this.pixels[py * this.width + px] = index;
					}
				}
			}
			return this;
		}

		/** Text centred in the frame, moved by shift pixels right and down (for a shadow). */
		Frame text(String text, Font font, int colour, int shift) {
			return this.paint(colour, g -> {
				g.setFont(font);
				FontMetrics metrics = g.getFontMetrics();
				int x = (this.width - metrics.stringWidth(text)) / 2 + shift;
				int y = (this.height - metrics.getHeight()) / 2 + metrics.getAscent() + shift;
				g.drawString(text, x, y);
			});
		}
	}
}
