package unnamed;

/**
 * Draws projected triangles into the clip set up in the shared RasterizerState. Points are in clip
 * pixels (x, y) with view depths z1..z3. Flat colours are RGB; shaded colours are HSL palette
 * indices (Rasterizer3D.colorPalette). Textured triangles take the three view-space points P, M
 * and N that span the texture plane (origin, u end, v end) and a texture id.
 */
public abstract class TriangleRasterizer {
	final RasterizerState state;

	TriangleRasterizer(RasterizerState state) {
		this.state = state;
	}

	/** Whether the depth buffer is tested and written. */
	abstract boolean usesDepth();

	/**
	 * Points the 2D surface (and so the 3D rasterizers) at another pixel array.
	 */
	void setRaster(int[] pixels, int width, int height, float[] depth) {
		RenderState.use(pixels, width, height, depth);
	}

	void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int rgb) {
		fill(x1, y1, x2, y2, x3, y3, z1, z2, z3, rgb, rgb, rgb, null, null, 0, 0, 0, 0);
	}

	void drawTintedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int rgb, byte red, byte green, byte blue, byte opacity) {
		// The & 0xff turns the signed bytes into 0 to 255, so an opacity byte of -1 is 255.
		fill(x1, y1, x2, y2, x3, y3, z1, z2, z3, rgb, rgb, rgb, null, null, red & 0xff, green & 0xff, blue & 0xff, opacity & 0xff);
	}

	void drawShadedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3) {
		int[] palette = Rasterizer3D.colorPalette;
		// Only the low 16 bits of each HSL value index the palette.
		fill(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[hsl1 & 0xffff], palette[hsl2 & 0xffff], palette[hsl3 & 0xffff], null, null, 0, 0, 0, 0);
	}

	void drawShadedTintedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3, byte red, byte green, byte blue, byte opacity) {
		int[] palette = Rasterizer3D.colorPalette;
		fill(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[hsl1 & 0xffff], palette[hsl2 & 0xffff], palette[hsl3 & 0xffff], null, null, red & 0xff, green & 0xff, blue & 0xff, opacity & 0xff);
	}

	void drawTexturedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		// Without a provider, or with no texels for the id, the triangle is drawn shaded instead.
		int[] texels = state.textureProvider == null ? null : state.textureProvider.getTiles(texture, (byte) 2);
		if (texels == null) {
			drawShadedTriangle(x1, y1, x2, y2, x3, y3, z1, z2, z3, hsl1, hsl2, hsl3);
			return;
		}
		// Each corner is lifted back into view space and measured along the texture plane's axes.
		float[] uv = new float[6];
		int[] xs = {x1, x2, x3};
		int[] ys = {y1, y2, y3};
		float[] zs = {z1, z2, z3};
		float ux = mx - px, uy = my - py, uz = mz - pz;
		float vx = nx - px, vy = ny - py, vz = nz - pz;
		float uu = ux * ux + uy * uy + uz * uz;
		float vv = vx * vx + vy * vy + vz * vz;
		// A zoom of 0 is taken as 1, so the lift below never divides by zero.
		int zoom = state.zoom == 0 ? 1 : state.zoom;
		for (int i = 0; i < 3; i++) {
			// Undoes the projection screen = centre + view * zoom / z, then measures from P.
			float vxp = (float) (xs[i] - state.centreX) * zs[i] / zoom - px;
			float vyp = (float) (ys[i] - state.centreY) * zs[i] / zoom - py;
			float vzp = zs[i] - pz;
			// Projection onto the P to M axis over its squared length: a corner at P gets 0, one
			// at M gets 1. A zero-length axis gives 0 for every corner.
			uv[i * 2] = uu == 0 ? 0 : (vxp * ux + vyp * uy + vzp * uz) / uu;
			uv[i * 2 + 1] = vv == 0 ? 0 : (vxp * vx + vyp * vy + vzp * vz) / vv;
		}
		int[] palette = Rasterizer3D.colorPalette;
		// The lightness of each corner's colour scales the texel.
		fill(x1, y1, x2, y2, x3, y3, z1, z2, z3, palette[hsl1 & 0xffff], palette[hsl2 & 0xffff], palette[hsl3 & 0xffff], texels, uv, 0, 0, 0, 0);
	}

	/**
	 * The second texture pass: drawn the same way, over what the first left.
	 */
	void drawSecondaryTexturedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int hsl1, int hsl2, int hsl3, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		drawTexturedTriangle(x1, y1, x2, y2, x3, y3, z1, z2, z3, hsl1, hsl2, hsl3, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	/**
	 * Fills the triangle clipped to the clip rectangle, interpolating colour, depth and texture
	 * coordinates across it, then mixes in the tint by opacity (0 leaves the colour).
	 */
	private void fill(int x1, int y1, int x2, int y2, int x3, int y3, float z1, float z2, float z3, int c1, int c2, int c3, int[] texels, float[] uv, int tintRed, int tintGreen, int tintBlue, int opacity) {
		int[] pixels = RenderState.pixels;
		if (pixels == null) {
			return;
		}
		// Twice the signed area. Zero means the corners lie on a line and nothing is drawn;
		// dividing by it below makes the weights positive inside for either winding.
		float area = (float) (x2 - x1) * (y3 - y1) - (float) (x3 - x1) * (y2 - y1);
		if (area == 0) {
			return;
		}
		int minX = Math.max(0, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(state.width - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(0, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(state.height - 1, Math.max(y1, Math.max(y2, y3)));
		float[] depth = usesDepth() && state.enabled ? RenderState.depth : null;
		// The texture is taken to be square: 16384 texels give a side of 128.
		int textureSize = texels == null ? 0 : (int) Math.sqrt(texels.length);
		for (int y = minY; y <= maxY; y++) {
			int row = state.rowOffsets[y];
			for (int x = minX; x <= maxX; x++) {
				float w1 = ((float) (x2 - x) * (y3 - y) - (float) (x3 - x) * (y2 - y)) / area;
				float w2 = ((float) (x3 - x) * (y1 - y) - (float) (x1 - x) * (y3 - y)) / area;
				float w3 = 1.0F - w1 - w2;
				// Outside the triangle; a weight of exactly 0 on an edge still draws.
				if (w1 < 0 || w2 < 0 || w3 < 0) {
					continue;
				}
				int index = row + x;
				// Skips indices past the array, as when the raster is smaller than the clip.
				if (index < 0 || index >= pixels.length) {
					continue;
				}
				float z = w1 * z1 + w2 * z2 + w3 * z3;
				if (depth != null && index < depth.length) {
					// Depth 0 marks an unwritten pixel; otherwise a stored z at or below this one
					// wins, and a nearer z is written.
					if (depth[index] != 0 && depth[index] <= z) {
						continue;
					}
					depth[index] = z;
				}
				int red = (int) (w1 * (c1 >> 16 & 0xff) + w2 * (c2 >> 16 & 0xff) + w3 * (c3 >> 16 & 0xff));
				int green = (int) (w1 * (c1 >> 8 & 0xff) + w2 * (c2 >> 8 & 0xff) + w3 * (c3 >> 8 & 0xff));
				int blue = (int) (w1 * (c1 & 0xff) + w2 * (c2 & 0xff) + w3 * (c3 & 0xff));
				if (texels != null) {
					// A uv of 0 to 1 covers the texture once; floorMod wraps values outside,
					// negatives too, so it repeats.
					int u = (int) ((w1 * uv[0] + w2 * uv[2] + w3 * uv[4]) * textureSize);
					int v = (int) ((w1 * uv[1] + w2 * uv[3] + w3 * uv[5]) * textureSize);
					int texel = texels[Math.floorMod(v, textureSize) * textureSize + Math.floorMod(u, textureSize)];
					// Texel 0 is transparent and leaves the pixel as it was.
					if (texel == 0) {
						continue;
					}
					// The brightest channel of the interpolated colour is the light: texel red 200
					// at light 128 gives 200 * 128 >> 8 = 100.
					int light = Math.max(red, Math.max(green, blue));
					red = (texel >> 16 & 0xff) * light >> 8;
					green = (texel >> 8 & 0xff) * light >> 8;
					blue = (texel & 0xff) * light >> 8;
				}
				if (opacity != 0) {
					// Red 100 under tint 200 at opacity 51 gives (100 * 204 + 200 * 51) / 255 =
					// 120.
					red = (red * (255 - opacity) + tintRed * opacity) / 255;
					green = (green * (255 - opacity) + tintGreen * opacity) / 255;
					blue = (blue * (255 - opacity) + tintBlue * opacity) / 255;
				}
				pixels[index] = red << 16 | green << 8 | blue;
			}
		}
	}
}
