package unnamed;

/**
 * A palette-indexed image. The canvas is width by height; rawPixels holds one palette index per
 * pixel of the frameWidth by frameHeight frame that starts at offsetX, offsetY. Index 0 is
 * transparent. width and height are stored plain.
 */
public final class DirectBufferHolder extends RenderState {
	public byte[] rawPixels;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int frameWidth;
	public int frameHeight;

	public DirectBufferHolder() {
	}

	/**
	 * Widens the frame to the whole canvas, so that offsets become 0 and frame and canvas agree.
	 */
	public void normalize() {
		// A frame that already covers the canvas is left as it is.
		if (this.frameWidth == this.width && this.frameHeight == this.height) {
			return;
		}
		// Take a 4 by 3 canvas with a 2 by 1 frame at (1,2). Frame pixel (0,0) lands at 1 + 2*4 =
		// 9.
		byte[] full = new byte[this.width * this.height];
		for (int y = 0; y < this.frameHeight; y++) {
			for (int x = 0; x < this.frameWidth; x++) {
				// The frame has to fit inside the canvas at its offsets, or this indexes past
				// full.
				full[x + this.offsetX + (y + this.offsetY) * this.width] = this.rawPixels[x + y * this.frameWidth];
			}
		}
		this.rawPixels = full;
		this.frameWidth = this.width;
		this.frameHeight = this.height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Adds the three offsets to the red, green and blue of every palette colour, each channel
	 * held within 0 to 255. Entry 0 (transparent) is left alone.
	 */
	public void setOffsets(int red, int green, int blue) {
		// Starts at 1 so the transparent entry keeps its value.
		for (int i = 1; i < this.palette.length; i++) {
			int r = Math.max(0, Math.min(255, (this.palette[i] >> 16 & 255) + red));
			int g = Math.max(0, Math.min(255, (this.palette[i] >> 8 & 255) + green));
			int b = Math.max(0, Math.min(255, (this.palette[i] & 255) + blue));
			int color = r << 16 | g << 8 | b;
			// 0 reads as transparent, so a colour pushed to black stays just above it.
			this.palette[i] = color == 0 ? 1 : color;
		}
	}

	/**
	 * Draws with the canvas' top-left corner at x, y.
	 */
	public void draw(int x, int y) {
		// Moves the origin from the canvas corner to the frame corner, because only the frame
		// holds pixels.
		x += this.offsetX;
		y += this.offsetY;
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + this.frameWidth, RenderState.clipRight);
		int bottom = Math.min(y + this.frameHeight, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			// Skips the source columns clipped off on the left, so src and dst stay aligned.
			int src = (py - y) * this.frameWidth + (left - x);
			int dst = py * RenderState.width + left;
			for (int px = left; px < right; px++, src++, dst++) {
				int index = this.rawPixels[src] & 255;
				if (index != 0) {
					RenderState.pixels[dst] = this.palette[index];
				}
			}
		}
	}

	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	public void setPosition(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Draws the canvas stretched to w by h pixels.
	 */
	public void drawBlock(int x, int y, int w, int h) {
		// Also stops the divisions below from dividing by zero.
		if (w <= 0 || h <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			// Maps the screen row to a canvas row and then to a frame row. With height 10 and h
			// 20, screen row 5 reads canvas row 2.
			int sy = (py - y) * this.height / h - this.offsetY;
			if (sy < 0 || sy >= this.frameHeight) {
				continue;
			}
			for (int px = left; px < right; px++) {
				int sx = (px - x) * this.width / w - this.offsetX;
				// Canvas pixels outside the frame count as transparent.
				if (sx < 0 || sx >= this.frameWidth) {
					continue;
				}
				int index = this.rawPixels[sx + sy * this.frameWidth] & 255;
				if (index != 0) {
					RenderState.pixels[px + py * RenderState.width] = this.palette[index];
				}
			}
		}
	}
}
