/*
 * Draws font glyphs into the shared raster, clipped to the current clip rectangle. Each draw
 * method takes a glyph's byte bitmap and its screen position and size, and trims the rectangle
 * against clipTop, clipBottom, clipLeft and clipRight. It then works out where drawing starts in
 * the glyph and in rasterPixels, and how far each side must skip at the end of a row. Finally it
 * hands these values to drawGlyph for opaque text, or to drawGlyphAlpha with an alpha for the
 * shadow variants. All the methods share the same clipping steps and differ only in the drawing
 * call they end with.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class ClippedFont extends FontBase implements RSFont {

	/**
	 * Passes already-split glyph metrics and bitmaps straight to FontBase.
	 */
	public ClippedFont(byte[] data, int[] advances, int[] leftBorders, int[] rightBorders, int[] topBorders, int[] bottomBorders, byte[][] glyphs) {
		super(data, advances, leftBorders, rightBorders, topBorders, bottomBorders, glyphs);
	}

	/**
	 * Lets FontBase build the font from a single raw byte array.
	 */
	public ClippedFont(byte[] data) {
		super(data);
	}

	// Clips the glyph rectangle against the raster clip bounds before blending it in
	@Override
	final void drawShadowClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		// Row-major raster offset, which can start negative or past the row end; the clip steps
		// below move it onto the first visible pixel.
		int dstIndex = x + y * rasterWidth;
		// Pixels the destination must skip after one glyph row to reach the same column on the
		// next raster row.
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			// Skips whole glyph rows using the unclipped width, which is the bitmap's row length,
			// so vertical clipping must run before width is reduced. For example, y=-2 and
			// clipTop=0 skip 2*width source bytes and 2*rasterWidth destination pixels.
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			// The bottom bound is exclusive, and this leaves height = clipBottom - y. It relies on
			// y already being moved down by the top clip.
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			// Example: x=-3, width=10, clipLeft=0 gives width 7, and both sides start 3 pixels in.
			// After drawing 7 pixels per row, the source skips 3 bytes and the destination skips
			// rasterWidth-7 pixels.
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			// Uses x after the left clip, so a glyph overlapping both edges keeps only clipRight -
			// clipLeft pixels.
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		// A glyph lying wholly outside the clip ends with a width or height of zero or less and
		// draws nothing.
		if (width > 0 && height > 0) {
			drawGlyphAlpha(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep, alpha);
		}

	}

	// Clips the glyph rectangle against the raster clip bounds before drawing it
	@Override
	final void drawGlyphClipped(byte[] glyph, int x, int y, int width, int height, int color) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyph(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep);
		}

	}

	/**
	 * Clips exactly as drawGlyphClipped does and draws opaque with drawGlyph.
	 */
	@Override
	final void drawGlyphClippedB(byte[] glyph, int x, int y, int width, int height, int color) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyph(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep);
		}

	}

	/**
	 * Clips exactly as drawGlyphClipped does and draws opaque with drawGlyph.
	 */
	@Override
	final void drawGlyphClippedC(byte[] glyph, int x, int y, int width, int height, int color) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyph(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep);
		}

	}

	/**
	 * Clips exactly as drawShadowClipped does and blends with the given alpha through
	 * drawGlyphAlpha.
	 */
	@Override
	final void drawShadowClippedB(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyphAlpha(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep, alpha);
		}

	}

	/**
	 * Clips exactly as drawShadowClipped does and blends with the given alpha through
	 * drawGlyphAlpha.
	 */
	@Override
	final void drawShadowClippedC(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyphAlpha(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep, alpha);
		}

	}

	/**
	 * Clips exactly as drawShadowClipped does and blends with the given alpha through
	 * drawGlyphAlpha.
	 */
	@Override
	final void drawShadowClippedD(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyphAlpha(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep, alpha);
		}

	}

	/**
	 * Clips exactly as drawShadowClipped does and blends with the given alpha through
	 * drawGlyphAlpha.
	 */
	@Override
	final void drawShadowClippedE(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int dstIndex = x + y * rasterWidth;
		int dstStep = rasterWidth - width;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			height -= clip;
			y = clipTop;
			srcIndex += clip * width;
			dstIndex += clip * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			width -= clip;
			x = clipLeft;
			srcIndex += clip;
			dstIndex += clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (x + width > ClippedFont.clipRight) {
			clip = x + width - ClippedFont.clipRight;
			width -= clip;
			srcStep += clip;
			dstStep += clip;
		}

		if (width > 0 && height > 0) {
			drawGlyphAlpha(rasterPixels, glyph, color, srcIndex, dstIndex, width, height, dstStep, srcStep, alpha);
		}

	}
}
