package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A true-colour image. The canvas is width by height; the stored pixels cover only the frame of
 * frameWidth by frameHeight that starts at offsetX, offsetY on the canvas. A pixel value of 0 is
 * transparent in every draw. width and height are stored plain.
 */
public final class Sprite extends RenderState implements RSSpritePixels {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int frameWidth;
	public int frameHeight;

	public Sprite() {
	}

	/**
	 * A blank canvas whose frame fills it.
	 */
	public Sprite(int width, int height) {
		this(new int[width * height], width, height);
	}

	public Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = this.frameWidth = width;
		this.height = this.frameHeight = height;
		this.offsetX = this.offsetY = 0;
	}

	/**
	 * Makes this sprite's pixels the drawing target. The frame must fill the canvas.
	 */
	public void prepare() {
		RenderState.use(this.pixels, this.frameWidth, this.frameHeight, null);
	}

	/**
	 * Copies the frame onto the target at alpha out of 256, skipping transparent pixels. tint
	 * and tintAlpha mix a colour into every copied pixel first (tintAlpha 0 leaves them as they
	 * are).
	 */
	private void blit(int x, int y, int alpha, int tint, int tintAlpha) {
		x += this.offsetX;
		y += this.offsetY;
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + this.frameWidth, RenderState.clipRight);
		int bottom = Math.min(y + this.frameHeight, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			int src = (py - y) * this.frameWidth + (left - x);
			int dst = py * RenderState.width + left;
			for (int px = left; px < right; px++, src++, dst++) {
				int color = this.pixels[src];
				if (color == 0) {
					continue;
				}
				if (tintAlpha > 0) {
					color = mixColor(tint, color, tintAlpha);
				}
				if (alpha >= 256) {
					RenderState.pixels[dst] = color;
				} else {
					RenderState.pixels[dst] = mixColor(color, RenderState.pixels[dst], alpha);
				}
			}
		}
	}

	private static int mixColor(int color, int under, int alpha) {
		int inverse = 256 - alpha;
		return ((color & 0xff00ff) * alpha + (under & 0xff00ff) * inverse & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (under & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	/**
	 * Draws with the canvas' top-left corner at x, y.
	 */
	public void draw(int x, int y) {
		this.blit(x, y, 256, 0, 0);
	}

	public void drawAt(int x, int y) {
		this.blit(x, y, 256, 0, 0);
	}

	public void drawPlain(int x, int y) {
		this.blit(x, y, 256, 0, 0);
	}

	public void setPosition(int x, int y) {
		this.blit(x, y, 256, 0, 0);
	}

	/**
	 * Draws at alpha out of 256.
	 */
	public void drawAlpha(int x, int y, int alpha) {
		this.blit(x, y, alpha, 0, 0);
	}

	/**
	 * Draws with color mixed into each pixel at alpha out of 256, as for a highlighted icon.
	 */
	public void drawTinted(int x, int y, int alpha, int color) {
		this.blit(x, y, 256, color, alpha);
	}

	/**
	 * Draws the canvas stretched to w by h pixels.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		this.drawScaled(x, y, w, h, 256);
	}

	public void drawResized(int x, int y, int w, int h) {
		this.drawScaled(x, y, w, h, 256);
	}

	/**
	 * Draws the canvas stretched to w by h pixels at alpha out of 256.
	 */
	public void drawScaled(int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			int sy = (py - y) * this.height / h - this.offsetY;
			if (sy < 0 || sy >= this.frameHeight) {
				continue;
			}
			for (int px = left; px < right; px++) {
				int sx = (px - x) * this.width / w - this.offsetX;
				if (sx < 0 || sx >= this.frameWidth) {
					continue;
				}
				int color = this.pixels[sx + sy * this.frameWidth];
				if (color == 0) {
					continue;
				}
				int dst = px + py * RenderState.width;
				RenderState.pixels[dst] = alpha >= 256 ? color : mixColor(color, RenderState.pixels[dst], alpha);
			}
		}
	}

	public void drawScaledAt(int x, int y, int w, int h) {
		this.drawScaled(x, y, w, h);
	}

	/**
	 * Draws rotated by angle (2048 units a turn) and scaled by scale / 4096 about the canvas
	 * centre, which lands on centerX, centerY.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int scale) {
		double radians = angle * Math.PI * 2.0D / 2048.0D;
		double zoom = scale / 4096.0D;
		int reach = (int) Math.ceil(Math.sqrt((double) (this.width * this.width + this.height * this.height)) * zoom / 2.0D);
		this.drawTransformed(centerX - reach, centerY - reach, reach * 2, reach * 2, this.width / 2.0D, this.height / 2.0D, radians, zoom);
	}

	/**
	 * Draws into the w by h box at x, y, rotated by radians and scaled by zoom / 256 about the
	 * canvas point anchorX, anchorY, which lands on the box's centre.
	 */
	public void drawRotated(int x, int y, int w, int h, int anchorX, int anchorY, double radians, int zoom) {
		this.drawTransformed(x, y, w, h, anchorX, anchorY, radians, zoom / 256.0D);
	}

	/**
	 * Draws the rows of a width by height box at x, y that a sprite mask covers (row r from
	 * offsets[r] for lengths[r] pixels), showing this canvas turned by angle (2048 units a turn,
	 * as the camera yaw) and scaled by zoom / 256 about the canvas point centerX, centerY, which
	 * lands on the box's centre. Canvas y runs opposite to the turned world y, as on the minimap.
	 * The span of a row is inclusive at both ends, as SpriteMask.isInSpan tests it.
	 */
	public void drawMinimap(int x, int y, int width, int height, int centerX, int centerY, int angle, int zoom, int[] offsets, int[] lengths) {
		if (zoom <= 0) {
			return;
		}
		int sin = Rasterizer3D.sinTable[angle & 2047];
		int cos = Rasterizer3D.cosTable[angle & 2047];
		for (int row = 0; row < height && row < offsets.length; row++) {
			int py = y + row;
			if (py < RenderState.clipTop || py >= RenderState.clipBottom) {
				continue;
			}
			int turnedY = height / 2 - row;
			int start = offsets[row];
			int end = start + lengths[row];
			for (int column = start; column <= end; column++) {
				int px = x + column;
				if (px < RenderState.clipLeft || px >= RenderState.clipRight) {
					continue;
				}
				int turnedX = column - width / 2;
				int dx = (int) ((long) (cos * turnedX - sin * turnedY) * 256L / zoom >> 16);
				int dy = (int) ((long) (sin * turnedX + cos * turnedY) * 256L / zoom >> 16);
				int sx = centerX + dx - this.offsetX;
				int sy = centerY - dy - this.offsetY;
				if (sx < 0 || sy < 0 || sx >= this.frameWidth || sy >= this.frameHeight) {
					continue;
				}
				int color = this.pixels[sx + sy * this.frameWidth];
				if (color != 0) {
					RenderState.pixels[px + py * RenderState.width] = color;
				}
			}
		}
	}

	private void drawTransformed(int x, int y, int w, int h, double anchorX, double anchorY, double radians, double zoom) {
		if (zoom <= 0.0D) {
			return;
		}
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		double centerX = x + w / 2.0D;
		double centerY = y + h / 2.0D;
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			double dy = py + 0.5D - centerY;
			for (int px = left; px < right; px++) {
				double dx = px + 0.5D - centerX;
				int sx = (int) Math.floor((dx * cos + dy * sin) / zoom + anchorX) - this.offsetX;
				int sy = (int) Math.floor((dy * cos - dx * sin) / zoom + anchorY) - this.offsetY;
				if (sx < 0 || sy < 0 || sx >= this.frameWidth || sy >= this.frameHeight) {
					continue;
				}
				int color = this.pixels[sx + sy * this.frameWidth];
				if (color != 0) {
					RenderState.pixels[px + py * RenderState.width] = color;
				}
			}
		}
	}

	/**
	 * Spreads the frame over the whole canvas: the pixels become width by height, with the frame
	 * copied in at offsetX, offsetY and the rest transparent, and the offsets become 0. Done once
	 * a sprite is loaded that is drawn turned about its canvas centre.
	 */
	public void flush() {
		if (this.frameWidth == this.width && this.frameHeight == this.height) {
			return;
		}
		int[] canvas = new int[this.width * this.height];
		for (int row = 0; row < this.frameHeight; row++) {
			int y = row + this.offsetY;
			if (y < 0 || y >= this.height) {
				continue;
			}
			for (int column = 0; column < this.frameWidth; column++) {
				int x = column + this.offsetX;
				if (x >= 0 && x < this.width) {
					canvas[x + y * this.width] = this.pixels[column + row * this.frameWidth];
				}
			}
		}
		this.pixels = canvas;
		this.frameWidth = this.width;
		this.frameHeight = this.height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Gives every transparent pixel that touches an opaque one on a side the outline colour.
	 */
	public void addOutline(int color) {
		int[] result = new int[this.frameWidth * this.frameHeight];
		int index = 0;
		for (int y = 0; y < this.frameHeight; y++) {
			for (int x = 0; x < this.frameWidth; x++, index++) {
				int pixel = this.pixels[index];
				if (pixel == 0) {
					if (x > 0 && this.pixels[index - 1] != 0
							|| y > 0 && this.pixels[index - this.frameWidth] != 0
							|| x < this.frameWidth - 1 && this.pixels[index + 1] != 0
							|| y < this.frameHeight - 1 && this.pixels[index + this.frameWidth] != 0) {
						pixel = color;
					}
				}
				result[index] = pixel;
			}
		}
		this.pixels = result;
	}

	/**
	 * Drops a shadow in the given colour: each transparent pixel whose upper-left neighbour is
	 * opaque takes the colour.
	 */
	public void applyTint(int color) {
		for (int y = this.frameHeight - 1; y > 0; y--) {
			int row = y * this.frameWidth;
			for (int x = this.frameWidth - 1; x > 0; x--) {
				if (this.pixels[row + x] == 0 && this.pixels[row + x - 1 - this.frameWidth] != 0) {
					this.pixels[row + x] = color;
				}
			}
		}
	}
}
