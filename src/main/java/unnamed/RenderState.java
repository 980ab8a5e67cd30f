package unnamed;

/**
 * The 2D drawing target: one pixel array with its size, an optional depth buffer and the clip
 * rectangle that every 2D draw respects (left and top inclusive, right and bottom exclusive).
 * Sprites and fonts extend it so their draw code sees the target directly.
 *
 * The files read some fields under two names (stride, rasterWidth for width; rasterPixels for
 * pixels; clipMin, clipMax for clipLeft, clipRight; depthBuffer for depth). Every write goes
 * through the methods here, which keep each pair equal.
 */
public class RenderState extends DualHashNode {
	public static int[] pixels;
	static int[] rasterPixels;
	public static int width;
	static int stride;
	static int rasterWidth;
	public static int height;
	public static float[] depth;
	static float[] depthBuffer;
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;
	static int clipMin = 0;
	static int clipMax = 0;
	/**
	 * Set by a hardware renderer when one is attached; Rasterizer3D only tests it for null.
	 */
	public static Object hardwareContext;

	protected RenderState() {
	}

	/**
	 * Makes the given array the drawing target and opens the clip to the whole of it.
	 */
	public static void use(int[] targetPixels, int targetWidth, int targetHeight, float[] targetDepth) {
		pixels = targetPixels;
		// Both names are set together so code reading either sees the same target.
		rasterPixels = targetPixels;
		width = targetWidth;
		stride = targetWidth;
		rasterWidth = targetWidth;
		height = targetHeight;
		depth = targetDepth;
		depthBuffer = targetDepth;
		setClipBounds(0, 0, targetWidth, targetHeight);
	}

	/**
	 * The only writer of the clip, keeping clipMin and clipMax equal to clipLeft and clipRight; it
	 * does no bounds check of its own.
	 */
	private static void setClipBounds(int left, int top, int right, int bottom) {
		clipLeft = left;
		clipMin = left;
		clipTop = top;
		clipRight = right;
		clipMax = right;
		clipBottom = bottom;
	}

	/**
	 * Opens the clip to the whole target.
	 */
	public static void reset() {
		setClipBounds(0, 0, width, height);
	}

	/**
	 * Sets the clip, cut to the target's bounds.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		// An inverted clip (right below left) is kept; every draw here then draws nothing.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		setClipBounds(left, top, right, bottom);
	}

	public static void setClipRect(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public static void setClipArea(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/**
	 * Narrows the current clip to its overlap with the given rectangle.
	 */
	public static void setClipRectDirect(int left, int top, int right, int bottom) {
		// An empty overlap leaves right below left or bottom above top, which every draw treats as
		// nothing to draw.
		setClipBounds(Math.max(clipLeft, left), Math.max(clipTop, top), Math.min(clipRight, right), Math.min(clipBottom, bottom));
	}

	/**
	 * Stores left, top, right and bottom in the first four entries.
	 */
	public static void save(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	public static void saveClip(int[] clip) {
		save(clip);
	}

	public static void restore(int[] clip) {
		// Not cut to the target, so only a clip saved from the same target should be restored.
		setClipBounds(clip[0], clip[1], clip[2], clip[3]);
	}

	public static void restoreClip(int[] clip) {
		restore(clip);
	}

	/**
	 * Mixes colour over the pixel at index with the given alpha out of 256.
	 */
	static void blendPixel(int index, int color, int alpha) {
		// alpha must be 0..256. Example: 0xff0000 over 0x0000ff at 128 gives 0x7f007f; the top
		// byte of both colours is dropped.
		int inverse = 256 - alpha;
		int dst = pixels[index];
		pixels[index] = ((color & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		fillRectBlended(x, y, w, h, color, 256);
	}

	public static void fillRectangle(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * The backing box of one selected glyph: a plain fill.
	 */
	public static void drawGlyph(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	/**
	 * Fills with colour at the given alpha out of 256 (256: the colour as it is).
	 */
	public static void fillRectBlended(int x, int y, int w, int h, int color, int alpha) {
		// Each edge is cut to the clip; a rectangle wholly outside ends with w or h at most 0 and
		// the loops skip it.
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = 0; row < h; row++) {
			// width is the row stride of pixels.
			int index = x + (y + row) * width;
			for (int col = 0; col < w; col++) {
				// Alpha 0 still rewrites the pixel, keeping its colour but clearing its top byte.
				if (alpha >= 256) {
					pixels[index++] = color;
				} else {
					blendPixel(index++, color, alpha);
				}
			}
		}
	}

	/**
	 * Fills with a vertical gradient from topColor on the first row towards bottomColor.
	 */
	public static void drawRect(int x, int y, int w, int h, int topColor, int bottomColor) {
		drawRectBlended(x, y, w, h, topColor, bottomColor, 256, 256);
	}

	public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		drawRect(x, y, w, h, topColor, bottomColor);
	}

	/**
	 * Vertical gradient in both colour and alpha (alphas out of 256; 256 draws opaque).
	 */
	public static void drawRectBlended(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		// Also keeps the divisions by h below from dividing by zero.
		if (h <= 0) {
			return;
		}
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			// The last row is row h - 1, so bottomColor is never quite reached: black to 0xff0000
			// over h 4 gives red 0, 63, 127, 191.
			int color = mix(topColor, bottomColor, row, h);
			int alpha = topAlpha + (bottomAlpha - topAlpha) * row / h;
			int left = Math.max(x, clipLeft);
			int right = Math.min(x + w, clipRight);
			for (int px = left; px < right; px++) {
				if (alpha >= 256) {
					pixels[px + py * width] = color;
				} else if (alpha > 0) {
					blendPixel(px + py * width, color, alpha);
				}
			}
		}
	}

	private static int mix(int from, int to, int step, int steps) {
		// Integer division truncates toward zero, so falling channels also stop short; the top
		// bytes of both colours are dropped.
		int r = (from >> 16 & 255) + ((to >> 16 & 255) - (from >> 16 & 255)) * step / steps;
		int g = (from >> 8 & 255) + ((to >> 8 & 255) - (from >> 8 & 255)) * step / steps;
		int b = (from & 255) + ((to & 255) - (from & 255)) * step / steps;
		return r << 16 | g << 8 | b;
	}

	/**
	 * The one-pixel frame of a rectangle.
	 */
	public static void drawRect(int x, int y, int w, int h, int color) {
		// Corners are drawn by two lines each; with opaque fills that draws them the same.
		drawHorizontalLine(x, y, w, color);
		drawHorizontalLine(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	public static void drawOutline(int x, int y, int w, int h, int color) {
		drawRect(x, y, w, h, color);
	}

	public static void drawOutlineBlended(int x, int y, int w, int h, int color, int alpha) {
		fillRectBlended(x, y, w, 1, color, alpha);
		fillRectBlended(x, y + h - 1, w, 1, color, alpha);
		// The sides start one row down and are h - 2 tall so a blended corner is not blended
		// twice.
		fillRectBlended(x, y + 1, 1, h - 2, color, alpha);
		fillRectBlended(x + w - 1, y + 1, 1, h - 2, color, alpha);
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		fillRect(x, y, length, 1, color);
	}

	/**
	 * A horizontal run of length pixels: the top or bottom wall of a map tile.
	 */
	public static void fillHorizontalSpan(int x, int y, int length, int color) {
		fillRect(x, y, length, 1, color);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		fillRect(x, y, 1, length, color);
	}

	/**
	 * A vertical run of length pixels: the left or right wall of a map tile.
	 */
	public static void fillRectSide(int x, int y, int length, int color) {
		fillRect(x, y, 1, length, color);
	}

	private static void plot(int x, int y, int color) {
		// Clipped pixel by pixel, so a line may run partly outside the clip.
		if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
			pixels[x + y * width] = color;
		}
	}

	/**
	 * A one-pixel line from (x1, y1) to (x2, y2), both ends included.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		// Each step moves x, y or both by one. Example: (0, 0) to (3, 1) plots (0, 0), (1, 0), (2,
		// 1), (3, 1).
		int err = dx - dy;
		while (true) {
			plot(x1, y1, color);
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int e2 = err * 2;
			if (e2 > -dy) {
				err -= dy;
				x1 += sx;
			}
			if (e2 < dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	public static void drawLineSegment(int x1, int y1, int x2, int y2, int color) {
		drawLine(x1, y1, x2, y2, color);
	}

	/**
	 * A line lineWidth pixels wide from (x1, y1) to (x2, y2): every pixel whose centre lies
	 * within half the width of the segment. dummy is not used.
	 */
	public static void drawBar(int x1, int y1, int x2, int y2, int color, int lineWidth, int dummy) {
		double half = lineWidth / 2.0D;
		// Widens the box by the rounded-up half width, e.g. lineWidth 3 gives half 1.5 and reach
		// 2.
		int reach = (int) Math.ceil(half);
		int left = Math.max(Math.min(x1, x2) - reach, clipLeft);
		int top = Math.max(Math.min(y1, y2) - reach, clipTop);
		int right = Math.min(Math.max(x1, x2) + reach + 1, clipRight);
		int bottom = Math.min(Math.max(y1, y2) + reach + 1, clipBottom);
		double dx = x2 - x1;
		double dy = y2 - y1;
		double lengthSquared = dx * dx + dy * dy;
		for (int py = top; py < bottom; py++) {
			for (int px = left; px < right; px++) {
				// A zero-length segment keeps t at 0 and draws a disc of radius half around (x1,
				// y1).
				double t = lengthSquared == 0.0D ? 0.0D : ((px - x1) * dx + (py - y1) * dy) / lengthSquared;
				// Clamping t measures distance to the segment, not the infinite line, so the ends
				// come out rounded.
				t = Math.max(0.0D, Math.min(1.0D, t));
				double ex = px - (x1 + t * dx);
				double ey = py - (y1 + t * dy);
				if (ex * ex + ey * ey <= half * half) {
					pixels[px + py * width] = color;
				}
			}
		}
	}

	/**
	 * A filled circle of the given radius, at alpha out of 256 (256 draws opaque).
	 */
	public static void drawCircle(int centerX, int centerY, int radius, int color, int alpha) {
		for (int dy = -radius; dy <= radius; dy++) {
			int py = centerY + dy;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			// Half the row width at this height, e.g. radius 2, dy 1 gives sqrt(3) as 1 and a
			// 3-pixel run.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			int left = Math.max(centerX - half, clipLeft);
			// Plus one because right is exclusive; a negative radius makes the loop above run zero
			// times.
			int right = Math.min(centerX + half + 1, clipRight);
			for (int px = left; px < right; px++) {
				if (alpha >= 256) {
					pixels[px + py * width] = color;
				} else {
					blendPixel(px + py * width, color, alpha);
				}
			}
		}
	}

	public static void fillCircleAlpha(int centerX, int centerY, int radius, int color, int alpha) {
		drawCircle(centerX, centerY, radius, color, alpha);
	}

	/**
	 * Fills one run per row: row r starts at x + offsets[r] and covers lengths[r] pixels.
	 */
	public static void fillMask(int x, int y, int color, int[] offsets, int[] lengths) {
		// lengths must have at least as many entries as offsets.
		for (int row = 0; row < offsets.length; row++) {
			fillRect(x + offsets[row], y + row, lengths[row], 1, color);
		}
	}

	/**
	 * Draws a square mask of maskSize by maskSize scaled onto w by h pixels: set mask bytes take
	 * foreground, clear ones take background unless background is 0. With scaled false the mask is
	 * read one byte per pixel.
	 */
	public static void drawMasked(int x, int y, int background, int foreground, int w, int h, byte[] mask, int maskSize, boolean scaled) {
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			// Scaled, maskSize 8 onto h 16 maps two pixel rows to each mask row; unscaled, w and h
			// must not exceed maskSize.
			int maskRow = scaled ? row * maskSize / h : row;
			for (int col = 0; col < w; col++) {
				int px = x + col;
				if (px < clipLeft || px >= clipRight) {
					continue;
				}
				int maskCol = scaled ? col * maskSize / w : col;
				if (mask[maskCol + maskRow * maskSize] != 0) {
					pixels[px + py * width] = foreground;
				} else if (background != 0) {
					pixels[px + py * width] = background;
				}
			}
		}
	}
}
