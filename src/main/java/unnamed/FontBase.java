package unnamed;

/**
 * A bitmap font of 256 glyphs. The font file gives each character's advance in its first 256
 * bytes and the baseline's distance from the top of a line in byte 256. The glyph images come from
 * a sprite file, one frame per character: frame offsets place the glyph within a line, and any
 * non-zero pixel is ink.
 *
 * Text may hold tags: col=RRGGBB and /col switch the colour, lt and gt stand for the angle
 * brackets, img=N draws entry N of sprites, and br breaks the line.
 */
public abstract class FontBase extends RenderState {
	/**
	 * Icons that img tags draw, one line high.
	 */
	public static DirectBufferHolder[] sprites;
	byte[][] glyphs = new byte[256][];
	int[] offsetsX;
	int[] offsetsY;
	int[] widths;
	int[] heights;
	public int[] advances;
	/**
	 * The same array as advances.
	 */
	public int[] charWidths;
	/**
	 * Distance from the top of a line to the baseline, as the font file gives it.
	 */
	public int lineHeight;
	/**
	 * The same value as lineHeight.
	 */
	public int height;
	/**
	 * How far the tallest glyph reaches above the baseline.
	 */
	public int ascent;
	/**
	 * How far the lowest glyph reaches below the baseline.
	 */
	public int descent;

	FontBase(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] glyphs) {
		this.offsetsX = offsetsX;
		this.offsetsY = offsetsY;
		this.widths = widths;
		this.heights = heights;
		this.glyphs = glyphs;
		this.readMetrics(data);
	}

	/**
	 * Metrics only: every glyph is empty, so text measures but draws nothing.
	 */
	FontBase(byte[] data) {
		this(data, new int[256], new int[256], new int[256], new int[256], null, new byte[256][0]);
	}

	private void readMetrics(byte[] data) {
		this.advances = new int[256];
		// A file shorter than 256 bytes leaves the remaining advances at 0.
		for (int i = 0; i < 256 && i < data.length; i++) {
			this.advances[i] = data[i] & 255;
		}
		this.charWidths = this.advances;
		this.lineHeight = data.length > 256 ? data[256] & 255 : 0;
		this.height = this.lineHeight;
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int i = 0; i < 256 && i < this.heights.length; i++) {
			if (this.heights[i] == 0) {
				continue;
			}
			top = Math.min(top, this.offsetsY[i]);
			bottom = Math.max(bottom, this.offsetsY[i] + this.heights[i]);
		}
		// When no glyph has height, as with the metrics-only constructor, ascent and descent are
		// both 0.
		if (top == Integer.MAX_VALUE) {
			top = this.lineHeight;
			bottom = this.lineHeight;
		}
		// offsetsY runs down from the line top. With lineHeight 12, a highest top of 2 and a
		// lowest bottom of 15, ascent is 10 and descent 3.
		this.ascent = this.lineHeight - top;
		this.descent = bottom - this.lineHeight;
	}

	abstract void drawGlyphClipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphClippedB(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphClippedC(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawShadowClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawShadowClippedB(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawShadowClippedC(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawShadowClippedD(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawShadowClippedE(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/**
	 * Copies the ink of height rows of width glyph bytes in colour. After each row srcStep glyph
	 * bytes and dstStep pixels are skipped.
	 */
	static void drawGlyph(int[] pixels, byte[] glyph, int color, int srcIndex, int dstIndex, int width, int height, int dstStep, int srcStep) {
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// A zero byte leaves the target pixel as it was.
				if (glyph[srcIndex++] != 0) {
					pixels[dstIndex] = color;
				}
				dstIndex++;
			}
			// The steps skip whatever lies past the copied width in each row of the target and of
			// the glyph.
			dstIndex += dstStep;
			srcIndex += srcStep;
		}
	}

	/**
	 * As drawGlyph, mixing colour over the target at alpha out of 256.
	 */
	static void drawGlyphAlpha(int[] pixels, byte[] glyph, int color, int srcIndex, int dstIndex, int width, int height, int dstStep, int srcStep, int alpha) {
		int inverse = 256 - alpha;
		int redBlue = (color & 0xff00ff) * alpha;
		int green = (color & 0xff00) * alpha;
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (glyph[srcIndex++] != 0) {
					int dst = pixels[dstIndex];
					// Red and blue share one int with a spare byte between them, so each product
					// by at most 256 stays in its own 16 bits. The masks keep the high byte of
					// each channel and the shift brings it down. The shift is unsigned because the
					// red product can reach bit 31. Example: colour 0xff0000 at alpha 128 over
					// black gives 0x7f800000, masked 0x7f000000, shifted 0x7f0000.
					pixels[dstIndex] = (redBlue + (dst & 0xff00ff) * inverse & 0xff00ff00) + (green + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
				}
				dstIndex++;
			}
			dstIndex += dstStep;
			srcIndex += srcStep;
		}
	}

	/**
	 * Escapes the angle brackets so the text draws as it reads instead of as tags.
	 */
	public static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				out.append("<lt>");
			} else if (c == '>') {
				out.append("<gt>");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Makes text from another player safe to draw: any tags in it show as plain text.
	 */
	public static String sanitize(String text) {
		return escape(text);
	}

	/**
	 * Advance of one character; characters outside the font take none.
	 */
	public int glyphColor(int character) {
		return character >= 0 && character < 256 ? this.advances[character] : 0;
	}

	/**
	 * Index of the character that tag stands for, or -1 when it stands for none.
	 */
	private static int tagCharacter(String tag) {
		if (tag.equals("lt")) {
			return '<';
		}
		if (tag.equals("gt")) {
			return '>';
		}
		return -1;
	}

	private static DirectBufferHolder tagIcon(String tag) {
		if (!tag.startsWith("img=") || sprites == null) {
			return null;
		}
		try {
			int index = Integer.parseInt(tag.substring(4));
			return index >= 0 && index < sprites.length ? sprites[index] : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Width of text in pixels once tags are read.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
			} else if (c == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				int character = tagCharacter(tag);
				if (character != -1) {
					width += this.advances[character];
				} else {
					DirectBufferHolder icon = tagIcon(tag);
					if (icon != null) {
						width += icon.width;
					}
				}
			} else if (tagStart == -1) {
				// Outside a tag each character is measured by its Cp1252Codec byte. After a '<'
				// with no '>' yet, nothing more is counted.
				width += this.glyphColor(Cp1252Codec.charToCp1252(c) & 255);
			}
		}
		return width;
	}

	public int measureWidth(String text) {
		return this.stringWidth(text);
	}

	/**
	 * Draws one line with its baseline at y, starting at x. shadow -1 draws no shadow; otherwise
	 * the text is drawn once more in that colour one pixel down and right, underneath. alpha is
	 * out of 256, and anything outside 0 to 255 draws opaque.
	 */
	void drawLine(String text, int x, int y, int color, int shadow, int alpha) {
		if (text == null) {
			return;
		}
		if (shadow != -1) {
			this.drawTagged(text, x + 1, y + 1, shadow, true, alpha);
		}
		this.drawTagged(text, x, y, color, false, alpha);
	}

	private void drawTagged(String text, int x, int y, int color, boolean shadow, int alpha) {
		int baseColor = color;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tagStart = i;
				continue;
			}
			if (tagStart != -1) {
				if (c != '>') {
					continue;
				}
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				int character = tagCharacter(tag);
				if (character != -1) {
					this.drawCharacter(character, x, y, color, alpha);
					x += this.advances[character];
				} else if (tag.startsWith("col=")) {
					// The shadow pass ignores col tags, so the whole shadow keeps its one colour;
					// /col there resets to the shadow colour itself.
					if (!shadow) {
						try {
							color = Integer.parseInt(tag.substring(4), 16);
						} catch (NumberFormatException e) {
							// A value that is not hex falls back to the starting colour.
							color = baseColor;
						}
					}
				} else if (tag.equals("/col")) {
					color = baseColor;
				} else {
					DirectBufferHolder icon = tagIcon(tag);
					if (icon != null) {
						// Icons draw only in the main pass but advance x in both, so the two
						// passes stay aligned.
						if (!shadow) {
							icon.draw(x, y - this.lineHeight);
						}
						x += icon.width;
					}
				}
				continue;
			}
			int character = Cp1252Codec.charToCp1252(c) & 255;
			this.drawCharacter(character, x, y, color, alpha);
			x += this.advances[character];
		}
	}

	private void drawCharacter(int character, int x, int baseline, int color, int alpha) {
		int w = this.widths[character];
		int h = this.heights[character];
		// Characters with no image, as in the metrics-only font, still advance x but draw nothing.
		if (w <= 0 || h <= 0 || this.glyphs[character] == null) {
			return;
		}
		int left = x + this.offsetsX[character];
		// offsetsY counts from the line top, which lies lineHeight above the baseline.
		int top = baseline - this.lineHeight + this.offsetsY[character];
		// 255 is opaque too: the widget renderer passes 255 - transparency (Palette.invertAlpha).
		if (alpha >= 0 && alpha < 255) {
			this.drawShadowClipped(this.glyphs[character], left, top, w, h, color, alpha);
		} else {
			this.drawGlyphClipped(this.glyphs[character], left, top, w, h, color);
		}
	}

	/**
	 * Draws text with its left edge at x and its baseline at y.
	 */
	public void draw(String text, int x, int y, int color, int shadow) {
		this.drawLine(text, x, y, color, shadow, -1);
	}

	public void drawTextLine(String text, int x, int y, int color, int shadow) {
		this.drawLine(text, x, y, color, shadow, -1);
	}

	/**
	 * Draws text centred on x, with its baseline at y.
	 */
	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawLine(text, x - this.stringWidth(text) / 2, y, color, shadow, -1);
		}
	}

	/**
	 * Draws text with its right edge at x and its baseline at y, as for the frame-rate and memory
	 * readouts.
	 */
	public void formatFps(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawLine(text, x - this.stringWidth(text), y, color, shadow, -1);
		}
	}

	public void drawString(String text, int x, int y, int color, int shadow) {
		this.drawCentered(text, x, y, color, shadow);
	}

	/**
	 * Draws text with its left edge at x and its baseline at y, at an opacity from 192 to 255 out
	 * of 256 that seed picks, the same for the same seed (the mouse-over status line passes
	 * client.cycle / 1000, so its look changes only now and then).
	 */
	public void drawString(String text, int x, int y, int color, int shadow, int seed) {
		this.drawLine(text, x, y, color, shadow, 192 + new java.util.Random(seed).nextInt(64));
	}

	public void drawLabel(String text, int x, int y, int color, int shadow) {
		this.drawCentered(text, x, y, color, shadow);
	}

	/**
	 * The screen area of text.substring(start, start + length) when the whole text is drawn
	 * centred on x with its baseline at y (as drawCentered draws it): from the line's top
	 * (y - lineHeight) down to the lowest glyph (y + descent). The range is cut at the end of the
	 * text.
	 */
	public Bounds getSubstringBounds(int start, int length, String text, int x, int y) {
		int end = Math.min(text.length(), start + length);
		// This gives the same left edge as drawCentered, with the same rounding of half the width.
		int left = x - this.stringWidth(text) / 2 + this.stringWidth(text.substring(0, start));
		int width = this.stringWidth(text.substring(start, end));
		return new Bounds(left, y - this.lineHeight, width, this.lineHeight + this.descent);
	}

	/**
	 * Draws the glyphs of a span where its layout placed them, relative to x and baseline y.
	 * Masked layouts draw each glyph as an asterisk.
	 */
	public void drawRange(TextRange range, int x, int y, int color, int shadow, int alpha) {
		boolean masked = range.layout.maskMode * 1874585937 != 0;
		for (int i = 0; i < range.getLength((byte) 101); i++) {
			Glyph glyph = range.getGlyph(i);
			if (glyph == null || glyph.character == '\n') {
				continue;
			}
			int character = masked ? '*' : Cp1252Codec.charToCp1252(glyph.character) & 255;
			int glyphX = x + glyph.x * -318792887;
			int glyphY = y + glyph.y * 2114762827;
			if (shadow != -1) {
				this.drawCharacter(character, glyphX + 1, glyphY + 1, shadow, alpha);
			}
			this.drawCharacter(character, glyphX, glyphY, color, alpha);
		}
	}

	/**
	 * Splits text into lines: at br tags, and wherever the next word would pass the width for
	 * that line. widths gives one width per line (the last repeats); null wraps nowhere. Returns
	 * the line count, writing the lines into out where out is given and long enough.
	 */
	public int splitInto(String text, int[] widths, String[] out) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		StringBuilder line = new StringBuilder();
		int lineWidth = 0;
		// The limit of -1 keeps empty pieces. So "a<br>" gives two lines, the second empty, and
		// empty text gives one empty line.
		String[] parts = text.split("<br>", -1);
		for (String part : parts) {
			// Runs of spaces give empty words, which keep their spaces where they fall inside a
			// line.
			String[] words = part.split(" ", -1);
			for (int w = 0; w < words.length; w++) {
				String word = words[w];
				int wordWidth = this.stringWidth(word);
				int spaceWidth = line.length() == 0 ? 0 : this.advances[32];
				// This is the limit for the line now being filled; lines past the end of widths
				// use its last entry.
				int limit = widths == null ? Integer.MAX_VALUE : widths[Math.min(count, widths.length - 1)];
				// Only a non-empty line is broken, so a word wider than the limit goes alone on
				// its own line and is never cut.
				if (line.length() > 0 && lineWidth + spaceWidth + wordWidth > limit) {
					// count still grows when out is full, so the return value is always the full
					// line count.
					if (out != null && count < out.length) {
						out[count] = line.toString();
					}
					count++;
					line.setLength(0);
					lineWidth = 0;
					spaceWidth = 0;
				}
				if (w > 0 && line.length() > 0) {
					line.append(' ');
				}
				line.append(word);
				lineWidth += spaceWidth + wordWidth;
			}
			if (out != null && count < out.length) {
				out[count] = line.toString();
			}
			count++;
			line.setLength(0);
			lineWidth = 0;
		}
		return count;
	}

	/**
	 * Number of lines text takes when wrapped at width.
	 */
	public int countLines(String text, int width) {
		return this.splitInto(text, new int[] {width}, null);
	}

	/**
	 * Draws text wrapped into the w by h box at x, y. hAlign 0, 1, 2 is left, centre, right and
	 * vAlign 0, 1, 2 top, middle, bottom. spacing is the distance between baselines, 0 for the
	 * font's line height. Returns the line count.
	 */
	public int drawLines(String text, int x, int y, int w, int h, int color, int shadow, int hAlign, int vAlign, int spacing) {
		return this.drawText(text, x, y, w, h, color, shadow, -1, hAlign, vAlign, spacing);
	}

	public int drawText(String text, int x, int y, int w, int h, int color, int shadow, int hAlign, int vAlign, int spacing) {
		return this.drawText(text, x, y, w, h, color, shadow, -1, hAlign, vAlign, spacing);
	}

	/**
	 * As drawLines, at alpha out of 256.
	 */
	public int drawText(String text, int x, int y, int w, int h, int color, int shadow, int alpha, int hAlign, int vAlign, int spacing) {
		if (text == null) {
			return 0;
		}
		if (spacing == 0) {
			spacing = this.lineHeight;
		}
		// The first pass only counts lines to size the array; the second fills it. A w of 0 or
		// less breaks only at br tags.
		String[] lines = new String[this.splitInto(text, w > 0 ? new int[] {w} : null, null)];
		this.splitInto(text, w > 0 ? new int[] {w} : null, lines);
		// Example: three lines with spacing 15 and lineHeight 12 give 2 * 15 + 12 = 42 pixels.
		int textHeight = (lines.length - 1) * spacing + this.lineHeight;
		int baseline = y + this.lineHeight;
		if (vAlign == 1) {
			baseline += (h - textHeight) / 2;
		} else if (vAlign == 2) {
			baseline += h - textHeight;
		}
		String openTag = "";
		for (String line : lines) {
			int lineX = x;
			if (hAlign == 1) {
				lineX += (w - this.stringWidth(line)) / 2;
			} else if (hAlign == 2) {
				lineX += w - this.stringWidth(line);
			}
			// The carried tag adds no width, since only lt, gt and img tags measure anything, so
			// the alignment above still holds.
			this.drawLine(openTag + line, lineX, baseline, color, shadow, alpha);
			int open = line.lastIndexOf("<col=");
			int shut = line.lastIndexOf("</col>");
			// This carries an open colour to the next lines. If this line's last col tag comes
			// after its last /col and is closed by '>', the following lines start with it. A line
			// with neither tag keeps the carried one.
			if (open > shut && line.indexOf('>', open) != -1) {
				openTag = line.substring(open, line.indexOf('>', open) + 1);
			} else if (shut > open) {
				openTag = "";
			}
			baseline += spacing;
		}
		return lines.length;
	}
}
