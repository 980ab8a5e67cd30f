/*
 * Draws one box of text from a TextLayout with a ClippedFont. Text before and after a selection
 * range is drawn in one colour, and the range itself in an accent colour over per-glyph cells; a
 * caret line is optional. Callers first store the box and range through updateConfig or
 * applyConfig (drawEditorBackground does this), and the colours through setOffsets or its
 * siblings. They then call a draw method, which reads that shared state back. Every int field is
 * stored multiplied by a fixed constant and multiplied by another when read.
 */
package unnamed;

public class ComponentRenderer {

	/**
	 * Second colour given to drawRange and colour of the caret's offset line; -1 as read skips
	 * that line.
	 */
	int outlineColor;
	/**
	 * Box height: the clip bottom, the vertical alignment span and the cap on caret height.
	 */
	int rowHeight;
	/**
	 * Box width, used for clipping and horizontal alignment.
	 */
	int itemWidth;
	int color;

	/**
	 * Caret height is this fraction of the font height, capped at the row height.
	 */
	static final float scaleRatio = 0.900000f;

	/**
	 * Subtracted from the box top when computing the text's y position; the editor path sets it to
	 * 0.
	 */
	int spacing;
	int originX;
	/**
	 * One end of the selection range, and the index the caret is placed after (the end of
	 * partAll).
	 */
	int itemCount = 0;
	/**
	 * Other end of the selection range. It may be larger than itemCount, because the draw code
	 * orders the two.
	 */
	int scrollOffset = 0;
	/**
	 * When set, the caret line is drawn.
	 */
	boolean showMarker;
	/**
	 * Subtracted from originX to get the x where text starts.
	 */
	int gap;
	int originY;
	/**
	 * Colour of the selected text.
	 */
	int accentColor;
	/**
	 * Passed to RenderState.drawGlyph for each selected glyph's cell.
	 */
	int alpha;

	/**
	 * The box of a text input widget (client.textRenderer): fills it with the editor's background
	 * colour (0, unset, draws none) and sets the box and the caret and anchor indices for the
	 * next drawEditorText. The caret marker is drawn in the text colour; the selection colour and
	 * cursor colour are not used by this renderer. The guard is not read.
	 */
	public void drawEditorBackground(int x, int y, int width, int height, int backgroundColor, int selectionColor, int caret, int anchor, int cursorColor, int guard) {
		if (backgroundColor != 0) {
			RenderState.fillRect(x, y, width, height, backgroundColor);
		}
		// Gap and spacing are 0, so text is placed from the box origin plus alignment only. The
		// caret becomes itemCount, the anchor becomes scrollOffset, and showMarker is forced on.
		this.updateConfig(x, y, width, height, 0, 0, caret, anchor, true);
	}

	/** The colours of the next drawEditorText: see setOffsets. The guard is not read. */
	public void setEditorArea(int color, int outlineColor, int accentColor, int alpha, int guard) {
		this.setOffsets(color, outlineColor, accentColor, alpha);
	}

	/** Draws layout in the box and colours last set, as drawWithShadow. */
	public void drawEditorText(TextLayout layout, ClippedFont font, int guard) {
		// Passes 0 as the guard, which is below the threshold at which drawWithShadow returns
		// early or throws.
		this.drawWithShadow(layout, font, 0);
	}

	public void drawWithShadow(TextLayout layout, ClippedFont font, int guard) {
		try {
			// A null font draws nothing and leaves the clip untouched, because this check runs
			// before setClipRect.
			if (null == font) {
				if (guard >= 1228560746) {
					return;
				}

				return;
			}

			int height = font.height;

			// Caret height: a font height of 16 gives 14 (16 × 0.9 = 14.4, truncated), and a row
			// height of 12 would cap it at 12.
			int shadowHeight = Math.min(this.rowHeight * -65935437, (int) (height * scaleRatio));

			// The layout computes the alignment offsets from the box width and height.
			int alignX = layout.horizontalAlignOffset(-1090312765 * this.itemWidth, (byte) 45);

			int alignY = layout.verticalAlignOffset(this.rowHeight * -65935437, (byte) 69);

			// Start x is the box left minus gap plus alignment. The y adds the font height to the
			// box top minus spacing plus alignment, and the glyph cells later subtract the font
			// height again to get back to the top.
			int baseX = -997455741 * this.originX - this.gap * -18103323 + alignX;
			int baseY = height + (this.originY * 597211021 - this.spacing * 1366894113 + alignY);

			// Clips to the box, from its origin to origin plus width and height, so text past the
			// edges is cut.
			RenderState.setClipRect(-997455741 * this.originX, 597211021 * this.originY, -997455741 * this.originX + -1090312765 * this.itemWidth, 597211021
				* this.originY + this.rowHeight * -65935437);

			int rangeStart = scrollOffset * -99099019;
			int rangeEnd = 1108900903 * this.itemCount;

			// Orders the range so that selection always receives start ≤ end; an anchor of 7 and a
			// caret of 3 give 3..7.
			if (rangeStart > rangeEnd) {
				if (guard >= 1228560746) {
					return;
				}


				int swap = rangeStart;
				rangeStart = rangeEnd;
				rangeEnd = swap;
			}

			// Splits the layout into text before the range, the range itself, and the rest up to
			// glyphCount. partAll runs from 0 to the caret and is used only to place the caret.
			TextRange partBefore = layout.selection(0, rangeStart, 494218521);
			TextRange partMiddle = layout.selection(rangeStart, rangeEnd, -1552632517);
			TextRange partAfter = layout.selection(rangeEnd, layout.glyphCount(-27583036), -2139388850);
			TextRange partAll = layout.selection(0, this.itemCount * 1108900903, -802528926);

			// Glyph cells are drawn first, so the selected text drawn afterwards lands on top of
			// them.
			if (!partMiddle.isEmpty(-587840558)) {

				if (guard >= 1228560746) {
					throw new IllegalStateException();
				}



				// Each cell is ascent plus descent tall and starts at the y minus the font height,
				// plus the glyph's y offset.
				int clipBottom = font.ascent + font.descent;

				// Each cell's x is the glyph's x offset plus the start x; its colour comes from
				// font.glyphColor for that character.
				for (int k = 0; k < partMiddle.getLength((byte) 107); k++) {
					Glyph glyph = partMiddle.getGlyphChecked(k, -2132806837);
					int glyphX = glyph.x * -318792887 + baseX;
					int color = font.glyphColor(glyph.character);
					RenderState.drawGlyph(glyphX, baseY + glyph.y * 2114762827 - height, color, clipBottom, -226431901 * this.alpha);
				}
			}

			if (!partBefore.isEmpty(403652394)) {
				if (guard >= 1228560746) {
					return;
				}

				// Unselected text uses color and selected text uses accentColor; outlineColor is
				// the second colour in all three parts.
				font.drawRange(partBefore, baseX, baseY, 447786457 * this.color, this.outlineColor * 604972151, -1);
			}

			if (!partMiddle.isEmpty(-1048291919)) {

				if (guard >= 1228560746) {
					throw new IllegalStateException();
				}


				font.drawRange(partMiddle, baseX, baseY, this.accentColor * -1544407821, this.outlineColor * 604972151, -1);
			}

			if (!partAfter.isEmpty(1585876027)) {
				if (guard >= 1228560746) {
					return;
				}

				font.drawRange(partAfter, baseX, baseY, 447786457 * this.color, this.outlineColor * 604972151, -1);
			}


			if (this.showMarker) {
				if (guard >= 1228560746) {
					throw new IllegalStateException();
				}

				// The end point of partAll is an (x, y) Pair of boxed Integers relative to the
				// start point. The caret runs from there to y minus the caret height.
				Pair marker = partAll.getEndPoint(-631307887);
				int x = baseX + ((Integer) marker.first).intValue();
				int y = baseY + ((Integer) marker.second).intValue();
				int bottom = y - shadowHeight;
				RenderState.drawLine(x, y, x, bottom, this.color * 447786457);
				// The second line is shifted one pixel right and one down.
				if (604972151
					* this.outlineColor != -1) {
					RenderState.drawLine(1 + x, y + 1, 1 + x, 1 + bottom, 604972151 * this.outlineColor);
				}
			}

		} catch (RuntimeException e) {
			// Wraps any RuntimeException with a tag for this method before rethrowing it.
			throw ErrorWrapper.wrap(e, "um.ar(" + ')');
		}
	}

	/**
	 * Repeats drawWithShadow's steps without the guard checks or the exception wrapping.
	 */
	public void drawPlain(TextLayout layout, ClippedFont font) {
		if (null == font) {
			return;
		}

		int height = font.height;

		int shadowHeight = Math.min(this.rowHeight * 640778963, (int) (height * scaleRatio));

		int alignX = layout.horizontalAlignOffset(1729071606 * this.itemWidth, (byte) 62);

		int alignY = layout.verticalAlignOffset(this.rowHeight * -65935437, (byte) 46);

		int baseX = -1436907459 * this.originX - this.gap * -18103323 + alignX;

		int baseY = height + (this.originY * 597211021 - this.spacing * -654421776 + alignY);

		RenderState.setClipRect(-1380309128 * this.originX, 597211021 * this.originY, 577924431 * this.originX + -2094076934 * this.itemWidth, 597211021
			* this.originY + this.rowHeight * 1908170317);

		int rangeStart = scrollOffset * -99099019;
		int rangeEnd = -10035219 * this.itemCount;

		if (rangeStart > rangeEnd) {
			int swap = rangeStart;
			rangeStart = rangeEnd;
			rangeEnd = swap;
		}

		TextRange partBefore = layout.selection(0, rangeStart, -422090442);
		TextRange partMiddle = layout.selection(rangeStart, rangeEnd, 841453446);
		TextRange partAfter = layout.selection(rangeEnd, layout.glyphCount(-1664208562), -670965022);
		TextRange partAll = layout.selection(0, this.itemCount * -1365075288, -1418936151);

		if (!partMiddle.isEmpty(1438203396)) {
			int clipBottom = font.ascent + font.descent;


			for (int k = 0; k < partMiddle.getLength((byte) 36); k++) {
				Glyph glyph = partMiddle.getGlyphChecked(k, -2055097388);
				int glyphX = glyph.x * -318792887 + baseX;
				int color = font.glyphColor(glyph.character);
				RenderState.drawGlyph(glyphX, baseY + glyph.y * 661784481 - height, color, clipBottom, -226431901 * this.alpha);
			}
		}

		if (!partBefore.isEmpty(-703583260)) {
			font.drawRange(partBefore, baseX, baseY, 447786457 * this.color, this.outlineColor * -2126761615, -1);
		}

		if (!partMiddle.isEmpty(1468403322)) {
			font.drawRange(partMiddle, baseX, baseY, this.accentColor * 186949355, this.outlineColor * 1477836135, -1);
		}

		if (!partAfter.isEmpty(559448866)) {
			font.drawRange(partAfter, baseX, baseY, 1738932 * this.color, this.outlineColor * 604972151, -1);
		}

		if (this.showMarker) {
			Pair marker = partAll.getEndPoint(1711925847);
			int x = baseX + ((Integer) marker.first).intValue();
			int y = baseY + ((Integer) marker.second).intValue();
			int bottom = y - shadowHeight;
			RenderState.drawLine(x, y, x, bottom, this.color * 2101189631);
			if (912749978 * this.outlineColor != -1) {
				RenderState.drawLine(1 + x, y + 1, 1 + x, 1 + bottom, 604972151 * this.outlineColor);
			}
		}

	}

	/**
	 * Stores the box, range and caret flag as updateConfig does, wrapping any failure; the guard
	 * is not read.
	 */
	public void applyConfig(int originX, int originY, int itemWidth, int rowHeight, int gap, int spacing, int itemCount, int scrollOffset, boolean showMarker,
		int guard) {
		try {
			this.originX = originX * -1258125781;
			this.originY = -1543019707 * originY;
			this.itemWidth = itemWidth * 1330574059;
			this.rowHeight = 449650555 * rowHeight;
			this.gap = gap * 1142735341;
			this.spacing = spacing * 1698422241;
			this.itemCount = itemCount * -1821035625;
			this.scrollOffset = 396132829 * scrollOffset;
			this.showMarker = showMarker;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.aw(" + ')');
		}
	}

	/**
	 * Takes the same arguments as updateConfig and stores each one multiplied by a constant.
	 */
	public void assignConfig(int originX, int originY, int itemWidth, int rowHeight, int gap, int spacing, int itemCount, int scrollOffset, boolean showMarker) {
		this.originX = originX * -1258125781;
		this.originY = -1543019707 * originY;
		this.itemWidth = itemWidth * 1330574059;
		this.rowHeight = 1959068596 * rowHeight;
		this.gap = gap * 1142735341;
		this.spacing = spacing * 1698422241;
		this.itemCount = itemCount * 2002399511;
		this.scrollOffset = -1534497288 * scrollOffset;
		this.showMarker = showMarker;
	}

	/**
	 * Argument order: box x, y, width and height, then gap and spacing subtracted from the origin,
	 * then the two range ends and whether to draw the caret.
	 */
	public void updateConfig(int originX, int originY, int itemWidth, int rowHeight, int gap, int spacing, int itemCount, int scrollOffset, boolean showMarker) {
		this.originX = originX * -1258125781;
		this.originY = -1543019707 * originY;
		this.itemWidth = itemWidth * 1330574059;
		this.rowHeight = 449650555 * rowHeight;
		this.gap = gap * 1142735341;
		this.spacing = spacing * 1698422241;
		this.itemCount = itemCount * -1821035625;
		this.scrollOffset = 396132829 * scrollOffset;
		this.showMarker = showMarker;
	}

	/**
	 * Takes the same arguments and fills the same fields as updateConfig.
	 */
	public void resetConfig(int originX, int originY, int itemWidth, int rowHeight, int gap, int spacing, int itemCount, int scrollOffset, boolean showMarker) {
		this.originX = originX * -822179826;
		this.originY = -2088199415 * originY;
		this.itemWidth = itemWidth * 1035690462;
		this.rowHeight = 449650555 * rowHeight;
		this.gap = -1829984544 * gap;
		this.spacing = spacing * 1698422241;
		this.itemCount = itemCount * -1821035625;
		this.scrollOffset = -275943992 * scrollOffset;
		this.showMarker = showMarker;
	}

	/**
	 * Sets the unselected text colour, the second colour, the selected text colour and the
	 * glyph-cell alpha that the draw methods read.
	 */
	public void setOffsets(int color, int outlineColor, int accentColor, int alpha) {
		this.color = -126549399 * color;
		this.outlineColor = outlineColor * 437384519;
		this.accentColor = -692190149 * accentColor;
		this.alpha = -973015733 * alpha;
	}

	/**
	 * Makes the same stores as setOffsets.
	 */
	public void setInsets(int color, int outlineColor, int accentColor, int alpha) {
		this.color = -126549399 * color;
		this.outlineColor = outlineColor * 437384519;
		this.accentColor = -692190149 * accentColor;
		this.alpha = -973015733 * alpha;
	}

	/**
	 * Makes the same stores as setOffsets.
	 */
	public void setPadding(int color, int outlineColor, int accentColor, int alpha) {
		this.color = -126549399 * color;
		this.outlineColor = outlineColor * 437384519;
		this.accentColor = -692190149 * accentColor;
		this.alpha = -973015733 * alpha;
	}

	/**
	 * Same as setOffsets, with error wrapping; the guard is not read.
	 */
	public void setOffsetsWithExtra(int color, int outlineColor, int accentColor, int alpha, int guard) {
		try {
			this.color = -126549399 * color;
			this.outlineColor = outlineColor * 437384519;
			this.accentColor = -692190149 * accentColor;
			this.alpha = -973015733 * alpha;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "um.ay(" + ')');
		}
	}

	/**
	 * Same sequence as drawPlain: set the clip, order the range, draw the cells, draw the three
	 * text parts, then draw the caret.
	 */
	public void drawAligned(TextLayout layout, ClippedFont font) {
		if (null == font) {
			return;
		}

		int height = font.height;

		int shadowHeight = Math.min(this.rowHeight * -65935437, (int) (height * scaleRatio));

		int alignX = layout.horizontalAlignOffset(-56473892 * this.itemWidth, (byte) 29);
		int alignY = layout.verticalAlignOffset(this.rowHeight * -65935437, (byte) 36);

		int baseX = -997455741 * this.originX - this.gap * -18103323 + alignX;
		int baseY = height + (this.originY * 597211021 - this.spacing * 2144407544 + alignY);

		RenderState.setClipRect(-1218777453 * this.originX, 597211021 * this.originY, 633244289 * this.originX + -1143347782 * this.itemWidth, -783322289
			* this.originY + this.rowHeight * -65935437);

		int rangeStart = scrollOffset * -99099019;
		int rangeEnd = 1108900903 * this.itemCount;

		if (rangeStart > rangeEnd) {
			int swap = rangeStart;
			rangeStart = rangeEnd;
			rangeEnd = swap;
		}

		TextRange partBefore = layout.selection(0, rangeStart, -549457975);
		TextRange partMiddle = layout.selection(rangeStart, rangeEnd, 1068304863);
		TextRange partAfter = layout.selection(rangeEnd, layout.glyphCount(2110268178), -834800802);
		TextRange partAll = layout.selection(0, this.itemCount * -114766239, -833248165);


		if (!partMiddle.isEmpty(534764325)) {
			int clipBottom = font.ascent + font.descent;

			for (int k = 0; k < partMiddle.getLength((byte) 71); k++) {
				Glyph glyph = partMiddle.getGlyphChecked(k, -2023367640);
				int glyphX = glyph.x * -318792887 + baseX;
				int color = font.glyphColor(glyph.character);
				RenderState.drawGlyph(glyphX, baseY + glyph.y * 2114762827 - height, color, clipBottom, -1127286240 * this.alpha);
			}
		}

		if (!partBefore.isEmpty(1682839814)) {
			font.drawRange(partBefore, baseX, baseY, 447786457 * this.color, this.outlineColor * -258259636, -1);
		}

		if (!partMiddle.isEmpty(2047986416)) {
			font.drawRange(partMiddle, baseX, baseY, this.accentColor * 1287682542, this.outlineColor * 604972151, -1);
		}

		if (!partAfter.isEmpty(-184651809)) {
			font.drawRange(partAfter, baseX, baseY, 447786457 * this.color, this.outlineColor * 506303057, -1);
		}

		if (this.showMarker) {
			Pair marker = partAll.getEndPoint(1390353224);
			int x = baseX + ((Integer) marker.first).intValue();
			int y = baseY + ((Integer) marker.second).intValue();
			int bottom = y - shadowHeight;
			RenderState.drawLine(x, y, x, bottom, this.color * 447786457);
			if (-1110886214 * this.outlineColor != -1) {
				RenderState.drawLine(1 + x, y + 1, 1 + x, 1 + bottom, 604972151 * this.outlineColor);
			}
		}

	}

	/**
	 * Same sequence as drawPlain: set the clip, order the range, draw the cells, draw the three
	 * text parts, then draw the caret.
	 */
	public void drawSelected(TextLayout layout, ClippedFont font) {
		if (null == font) {
			return;
		}

		int height = font.height;

		int shadowHeight = Math.min(this.rowHeight * 1200208137, (int) (height * scaleRatio));

		int alignX = layout.horizontalAlignOffset(1769158012 * this.itemWidth, (byte) 24);

		int alignY = layout.verticalAlignOffset(this.rowHeight * -65935437, (byte) -32);

		int baseX = -71480548 * this.originX - this.gap * -272755428 + alignX;
		int baseY = height + (this.originY * 597211021 - this.spacing * 378571805 + alignY);

		RenderState.setClipRect(347454905 * this.originX, 597211021 * this.originY, 2031858637 * this.originX + 26917498 * this.itemWidth, -824325936 * this.originY
			+ this.rowHeight * -65935437);

		int rangeStart = scrollOffset * -99099019;
		int rangeEnd = 1047324537 * this.itemCount;

		if (rangeStart > rangeEnd) {
			int swap = rangeStart;
			rangeStart = rangeEnd;
			rangeEnd = swap;
		}

		TextRange partBefore = layout.selection(0, rangeStart, -1681232743);
		TextRange partMiddle = layout.selection(rangeStart, rangeEnd, 1849978498);
		TextRange partAfter = layout.selection(rangeEnd, layout.glyphCount(-1177967621), -927234670);
		TextRange partAll = layout.selection(0, this.itemCount * 1108900903, -578064901);

		if (!partMiddle.isEmpty(-255100012)) {
			int clipBottom = font.ascent + font.descent;

			for (int k = 0; k < partMiddle.getLength((byte) 40); k++) {
				Glyph glyph = partMiddle.getGlyphChecked(k, -2041869088);
				int glyphX = glyph.x * 1467658038 + baseX;
				int color = font.glyphColor(glyph.character);
				RenderState.drawGlyph(glyphX, baseY + glyph.y * -375272702 - height, color, clipBottom, 239834601 * this.alpha);
			}
		}

		if (!partBefore.isEmpty(-535676398)) {
			font.drawRange(partBefore, baseX, baseY, 447786457 * this.color, this.outlineColor * 604972151, -1);
		}

		if (!partMiddle.isEmpty(-1859262295)) {
			font.drawRange(partMiddle, baseX, baseY, this.accentColor * 937592496, this.outlineColor * -14188268, -1);
		}

		if (!partAfter.isEmpty(-226957158)) {
			font.drawRange(partAfter, baseX, baseY, 2091739726 * this.color, this.outlineColor * -1949744582, -1);
		}

		if (this.showMarker) {
			Pair marker = partAll.getEndPoint(-76335751);
			int x = baseX + ((Integer) marker.first).intValue();
			int y = baseY + ((Integer) marker.second).intValue();
			int bottom = y - shadowHeight;
			RenderState.drawLine(x, y, x, bottom, this.color * 447786457);
			if (-1369585363 * this.outlineColor != -1) {
				RenderState.drawLine(1 + x, y + 1, 1 + x, 1 + bottom, -2076252331 * this.outlineColor);
			}
		}

	}

}
