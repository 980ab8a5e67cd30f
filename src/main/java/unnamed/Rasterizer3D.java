/*
 * Forwards 3D triangle drawing to one of two TriangleRasterizer objects, a software one and a
 * hardware-backed one, which share a single RasterizerState. Each draw call goes to whichever
 * rasterizer activeRasterizer points at. The clip-rectangle setters store width, height and a
 * per-row pixel offset table in that state. The projection-centre methods work the clip origin
 * back out of the first row offset, so a clip rectangle must be set before the centre is moved. A
 * static block precomputes fixed-point sine, cosine and reciprocal tables, and the palette
 * builders fill a 65536-entry HSL-to-RGB table with a brightness curve applied.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizer3D;

public class Rasterizer3D implements RSRasterizer3D {
	/**
	 * HSL to RGB colour palette, filled by buildPalette
	 */
	public static int[] colorPalette = new int[65536];
	/**
	 * Indexed by a divisor from 1 to 511 and holds 32768 / index, so index 3 holds 10922; slot 0
	 * stays 0.
	 */
	static int[] reciprocalTable512;
	/**
	 * Holds 65536 / index for divisors from 1 to 2047, so index 2 holds 32768 and index 2047 holds
	 * 32; slot 0 stays 0.
	 */
	static int[] reciprocalTable;
	/**
	 * Sine of a 2048-step angle scaled by 65536: index 512 is a quarter turn and holds a value
	 * just below 65536.
	 */
	public static int[] sinTable;
	public static int[] cosTable;
	/**
	 * One state object shared by both rasterizers and read by every getter here, so a clip or
	 * centre change made through this class is seen by whichever rasterizer is active.
	 */
	public static RasterizerState state;
	/**
	 * Both rasterizers are built around state in the static block and never replaced; only
	 * activeRasterizer switches between them.
	 */
	static final TriangleRasterizer softwareRasterizer;
	static final TriangleRasterizer hardwareRasterizer;
	/**
	 * Starts as softwareRasterizer and changes only through the setAccelerated methods and the
	 * depth-buffer fallback in the drawPixels methods.
	 */
	static TriangleRasterizer activeRasterizer;
	
	/**
	 * Any attempt to instantiate fails with an Error, so the class is used only through its static
	 * members.
	 */
	Rasterizer3D() throws Throwable {
		throw new Error();
	}
	
	/**
	 * getCentreX, getCentreXAlt, getCentreYAlt and getZoom all read state.zoom, so they always
	 * return the same value.
	 */
	public static int getCentreX() {
		return state.zoom;
	}
	
	public static void setAccelerated(boolean accelerated) {
		// Hardware is chosen only when it is requested and RenderState.hardwareContext is
		// non-null; every other case falls back to software.
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	/**
	 * The provider goes into shared state, so both rasterizers see it; setTextureProviderB does
	 * the same.
	 */
	public static void setTextureProvider(WorldMapLayer provider) {
		state.textureProvider = provider;
	}
	
	/**
	 * Rebuilds the whole palette: indices 0 to 511, each with 128 luminance steps, fill all 65536
	 * slots of colorPalette.
	 */
	public static void setBrightness(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	/**
	 * getClipHeight and its Alt, B and C variants all read state.clipRight.
	 */
	static int getClipHeight() {
		return state.clipRight;
	}
	
	/**
	 * Sets the clip rectangle for a pixel buffer that is RenderState.width pixels wide. If right
	 * is less than left or bottom is less than top, width or height goes negative and no row
	 * offsets are written.
	 */
	static void setClipRect(int left, int top, int right, int bottom) {
		state.width = right - left;
		state.height = bottom - top;
		resetClip();
		// The row table only grows, to the size UrlRequest.nextPowerOfTwo returns for the new
		// height. A shorter clip reuses the larger array and leaves entries past height unchanged.
		if (state.rowOffsets.length < state.height) {
			state.rowOffsets = new int[UrlRequest.nextPowerOfTwo(state.height, (byte) -37)];
		}
		
		// Index of the clip's top-left pixel. With RenderState.width 765, left 5 and top 10 this
		// is 7655, and each later row adds 765 (8420, 9185 and so on).
		int offset = top * RenderState.width + left;
		
		for (int row = 0; row < state.height; row++) {
			state.rowOffsets[row] = offset;
			offset += RenderState.width;
		}
	}
	
	static int getViewCentreX() {
		return state.centreX;
	}
	
	static int getViewCentreY() {
		return state.centreY;
	}
	
	static int getClipWidth() {
		return state.width;
	}
	
	static int getClipMaxY() {
		return state.clipMaxY;
	}
	
	/**
	 * Passes colour as the last argument of drawTriangle; drawTriangleFlatC and drawTriangleFlatD
	 * forward the same way.
	 */
	public static void drawTriangleFlat(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int colour) {
		activeRasterizer.drawTriangle(x1, y1, x2, y2, x3, y3, u, v, w, colour);
	}
	
	/**
	 * getClipDepth, getClipDepthB and getClipDepthC all read state.clipLeft.
	 */
	static int getClipDepth() {
		return state.clipLeft;
	}
	
	public static int getZoom() {
		return state.zoom;
	}
	
	/**
	 * Same steps and ordering as setClipRect.
	 */
	static void setClipRectB(int left, int top, int right, int bottom) {
		state.width = right - left;
		state.height = bottom - top;
		resetClip();
		if (state.rowOffsets.length < state.height) {
			state.rowOffsets = new int[UrlRequest.nextPowerOfTwo(state.height, (byte) -41)];
		}
		
		int offset = top * RenderState.width + left;
		
		for (int row = 0; row < state.height; row++) {
			state.rowOffsets[row] = offset;
			offset += RenderState.width;
		}
	}
	
	static public void drawPixels(int[] pixels, int offset, int stride, float[] depthBuffer) {
		// With no depth buffer the hardware rasterizer is swapped for software. The switch lasts
		// after this call, until a setAccelerated method selects hardware again.
		if (depthBuffer == null && activeRasterizer == hardwareRasterizer) {
			activeRasterizer = softwareRasterizer;
		}
		
		activeRasterizer.setRaster(pixels, offset, stride, depthBuffer);
	}
	
	/**
	 * Restores the clip to RenderState's current clip bounds through setClipRectC.
	 */
	public static void resetClipRect() {
		setClipRectC(RenderState.clipLeft, RenderState.clipTop, RenderState.clipRight, RenderState.clipBottom);
	}
	
	/**
	 * Treats the int as three packed 8-bit channels. Each channel is mapped to [0,1) by dividing
	 * by 256, raised to the brightness power and repacked. Exponents below 1 lift mid values:
	 * channel 128 at brightness 0.8 gives 0.5^0.8 ≈ 0.574, stored as 147.
	 */
	static int applyBrightness(int hsl, double brightness) {
		// The shift by 16 is not masked, so the top channel relies on bits above 23 being clear;
		// buildPalette only passes values below 2^24.
		double realBrightness = (double) (hsl >> 16) / 256.0D;
		double green = (double) (hsl >> 8 & 0xFF) / 256.0D;
		double blue = (double) (hsl & 0xFF) / 256.0D;
		realBrightness = Math.pow(realBrightness, brightness);
		green = Math.pow(green, brightness);
		blue = Math.pow(blue, brightness);
		// For a positive exponent each channel stays in [0,1), so each truncated value fits in 8
		// bits and the three shifts do not overlap.
		int newHsl = ((int) (realBrightness * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
		return newHsl;
	}
	
	/**
	 * Same per-channel power curve and packing as applyBrightness.
	 */
	static int applyBrightnessB(int hsl, double brightness) {
		double red = (double) (hsl >> 16) / 256.0D;
		double green = (double) (hsl >> 8 & 0xFF) / 256.0D;
		double blue = (double) (hsl & 0xFF) / 256.0D;
		red = Math.pow(red, brightness);
		green = Math.pow(green, brightness);
		blue = Math.pow(blue, brightness);
		int newHsl = ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
		return newHsl;
	}
	
	/**
	 * Same arithmetic as applyBrightness.
	 */
	static int applyBrightnessC(int hsl, double brightness) {
		double red = (double) (hsl >> 16) / 256.0D;
		double green = (double) (hsl >> 8 & 0xFF) / 256.0D;
		double blue = (double) (hsl & 0xFF) / 256.0D;
		red = Math.pow(red, brightness);
		green = Math.pow(green, brightness);
		blue = Math.pow(blue, brightness);
		int newHsl = ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
		return newHsl;
	}
	
	/**
	 * Same arithmetic as applyBrightness.
	 */
	static int applyBrightnessD(int hsl, double brightness) {
		double red = (double) (hsl >> 16) / 256.0D;
		double green = (double) (hsl >> 8 & 0xFF) / 256.0D;
		double blue = (double) (hsl & 0xFF) / 256.0D;
		red = Math.pow(red, brightness);
		green = Math.pow(green, brightness);
		blue = Math.pow(blue, brightness);
		int newHsl = ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
		return newHsl;
	}
	
	public static void resetClip() {
		state.reset();
	}
	
	/**
	 * Recovers the clip origin from the first row offset. With rowOffsets[0] = 7655 and
	 * RenderState.width 765, row is 10 and column is 5. A clip rectangle must already be set, and
	 * RenderState.width must equal the width used when the offsets were built.
	 */
	public static void setProjectionCentre(int x1, int y1) {
		int offset = state.rowOffsets[0];
		int row = offset / RenderState.width;
		int column = offset - row * RenderState.width;
		// The argument order interleaves the requested centre with the recovered origin: x1,
		// column, then y1, row.
		state.moveCentre(x1, column, y1, row);
	}
	
	static void drawTexturedTriangleA(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, b1, opacity);
	}
	
	/**
	 * drawShadedTriangleD, E and F forward identically to drawShadedTriangle.
	 */
	static void drawGouraudTriangle(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1) {
		activeRasterizer.drawShadedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1);
	}
	
	/**
	 * Returns centreY, the same value as getViewCentreY.
	 */
	static int getClipMaxXAlt() {
		return state.centreY;
	}
	
	/**
	 * drawShadedTriangleC and drawShadedTriangleH also forward to drawTexturedTriangle with the
	 * same twenty-two arguments in the same order.
	 */
	static void drawTexturedFace(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	/**
	 * drawShadedTriangleG and drawShadedTriangleI forward identically to
	 * drawSecondaryTexturedTriangle.
	 */
	static void drawShadedTriangleB(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawSecondaryTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	/**
	 * drawTexturedTriangleF, G and H pass the same sixteen arguments to drawShadedTintedTriangle.
	 */
	static void drawTexturedTriangleC(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int p, int q, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawShadedTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, p, q, r1, g1, b1, opacity);
	}
	
	static void drawTexturedTriangleD(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, b1, opacity);
	}
	
	static int getClipHeightAlt() {
		return state.clipRight;
	}
	
	static int getClipHeightB() {
		return state.clipRight;
	}
	
	static int getClipHeightC() {
		return state.clipRight;
	}
	
	/**
	 * resetClipRect and resetClipRectB route through this variant; its steps match setClipRect.
	 */
	static void setClipRectC(int left, int top, int right, int bottom) {
		state.width = right - left;
		state.height = bottom - top;
		resetClip();
		if (state.rowOffsets.length < state.height) {
			// Grows the row table only when the new height exceeds its length, as in the other
			// clip setters.
			state.rowOffsets = new int[UrlRequest.nextPowerOfTwo(state.height, (byte) 58)];
		}
		
		int offset = top * RenderState.width + left;
		
		for (int row = 0; row < state.height; row++) {
			state.rowOffsets[row] = offset;
			offset += RenderState.width;
		}
	}
	
	static void drawShadedTriangleC(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	static void drawShadedTriangleD(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1) {
		activeRasterizer.drawShadedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1);
	}
	
	static void drawShadedTriangleE(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1) {
		activeRasterizer.drawShadedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1);
	}
	
	static void drawShadedTriangleF(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1) {
		activeRasterizer.drawShadedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1);
	}
	
	static void drawShadedTriangleG(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawSecondaryTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	static void drawShadedTriangleH(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	static void drawShadedTriangleI(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, int p, int q, int s, int t, int uu, int vv, int b1, int g2, int r2, int b2) {
		activeRasterizer.drawSecondaryTexturedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, p, q, s, t, uu, vv, b1, g2, r2, b2);
	}
	
	static void drawTexturedTriangleE(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, b1, opacity);
	}
	
	static int getClipDepthB() {
		return state.clipLeft;
	}
	
	static int getClipDepthC() {
		return state.clipLeft;
	}
	
	static void drawTexturedTriangleF(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int r1, int g1, byte r2, byte g2, byte b1, byte opacity) {
		activeRasterizer.drawShadedTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, r2, g2, b1, opacity);
	}
	
	/**
	 * Same origin recovery and moveCentre call as setProjectionCentre; drawLineC and drawLineD
	 * repeat it.
	 */
	public static void drawLineB(int x1, int y1) {
		int offset = state.rowOffsets[0];
		int row = offset / RenderState.width;
		int column = offset - row * RenderState.width;
		state.moveCentre(x1, column, y1, row);
	}
	
	/**
	 * Sends textureIndex in the position where drawTriangleFlat sends a colour, to the same
	 * drawTriangle method.
	 */
	public static void drawTriangleFlatB(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex) {
		activeRasterizer.drawTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex);
	}
	
	public static void drawTriangleFlatC(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int colour) {
		activeRasterizer.drawTriangle(x1, y1, x2, y2, x3, y3, u, v, w, colour);
	}
	
	public static void drawTriangleFlatD(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int colour) {
		activeRasterizer.drawTriangle(x1, y1, x2, y2, x3, y3, u, v, w, colour);
	}
	
	/**
	 * getClipLimit, getClipLimitAlt and getClipLimitB all read state.clipTop.
	 */
	static int getClipLimitAlt() {
		return state.clipTop;
	}
	
	/**
	 * getClipMinXB, C and D return state.width, the same value as getClipWidth.
	 */
	static int getClipMinXB() {
		return state.width;
	}
	
	static int getClipMinXC() {
		return state.width;
	}
	
	static int getClipMinXD() {
		return state.width;
	}
	
	/**
	 * Same depth-buffer fallback to software as drawPixels, followed by setRaster on whichever
	 * rasterizer is then active.
	 */
	public static void drawPixelsB(int[] pixels, int offset, int stride, float[] depthBuffer) {
		if (depthBuffer == null && activeRasterizer == hardwareRasterizer) {
			activeRasterizer = softwareRasterizer;
		}
		
		activeRasterizer.setRaster(pixels, offset, stride, depthBuffer);
	}
	
	public static void drawPixelsC(int[] pixels, int offset, int stride, float[] depthBuffer) {
		if (depthBuffer == null && activeRasterizer == hardwareRasterizer) {
			activeRasterizer = softwareRasterizer;
		}
		
		activeRasterizer.setRaster(pixels, offset, stride, depthBuffer);
	}
	
	public static void resetClipRectB() {
		setClipRectC(RenderState.clipLeft, RenderState.clipTop, RenderState.clipRight, RenderState.clipBottom);
	}
	
	/**
	 * Same steps as setClipRect.
	 */
	static void setClipRectD(int left, int top, int right, int bottom) {
		state.width = right - left;
		state.height = bottom - top;
		resetClip();
		if (state.rowOffsets.length < state.height) {
			state.rowOffsets = new int[UrlRequest.nextPowerOfTwo(state.height, (byte) 79)];
		}
		
		int offset = top * RenderState.width + left;
		
		for (int row = 0; row < state.height; row++) {
			state.rowOffsets[row] = offset;
			offset += RenderState.width;
		}
	}
	
	/**
	 * Same steps as setClipRect.
	 */
	static void setClipRectE(int left, int top, int right, int bottom) {
		state.width = right - left;
		state.height = bottom - top;
		resetClip();
		if (state.rowOffsets.length < state.height) {
			state.rowOffsets = new int[UrlRequest.nextPowerOfTwo(state.height, (byte) -42)];
		}
		
		int offset = top * RenderState.width + left;
		
		for (int row = 0; row < state.height; row++) {
			state.rowOffsets[row] = offset;
			offset += RenderState.width;
		}
	}
	
	/**
	 * Same as resetClip.
	 */
	public static void resetClipB() {
		state.reset();
	}
	
	public static void drawLineC(int x1, int y1) {
		int offset = state.rowOffsets[0];
		int row = offset / RenderState.width;
		int column = offset - row * RenderState.width;
		state.moveCentre(x1, column, y1, row);
	}
	
	static {
		// The table sizes fix the valid index ranges: divisors below 512 and 2048, and angles from
		// 0 to 2047.
		reciprocalTable512 = new int[512];
		reciprocalTable = new int[2048];
		sinTable = new int[2048];
		cosTable = new int[2048];
		
		// The loops start at 1 so nothing divides by zero; slot 0 of each reciprocal table keeps
		// Java's default 0.
		for (int index = 1; index < 512; index++) {
			reciprocalTable512[index] = 32768 / index;
		}
		
		for (int index = 1; index < 2048; index++) {
			reciprocalTable[index] = 65536 / index;
		}
		
		for (int angle = 0; angle < 2048; angle++) {
			// 0.0030679615 times 2048 is about 6.2832, one full turn, so the table wraps every
			// 2048 indices. cosTable[512] truncates to 0, and sinTable[1024] lands near 0 as well.
			sinTable[angle] = (int) (65536.0D * Math.sin(angle * 0.0030679615D));
			cosTable[angle] = (int) (65536.0D * Math.cos(angle * 0.0030679615D));
		}
		
		// state must exist before the rasterizers are built, because each constructor receives it;
		// activeRasterizer then defaults to software.
		state = new RasterizerState();
		softwareRasterizer = new SoftwareRasterizer(state);
		hardwareRasterizer = new AcceleratedRasterizer(state);
		activeRasterizer = softwareRasterizer;
	}
	
	/**
	 * Same origin recovery as setProjectionCentre.
	 */
	public static void drawLineD(int x1, int y1) {
		int offset = state.rowOffsets[0];
		int row = offset / RenderState.width;
		int column = offset - row * RenderState.width;
		state.moveCentre(x1, column, y1, row);
	}
	
	/**
	 * fillRect and its B, C and D variants pass their three ints to state.fillRect in the order
	 * given.
	 */
	public static void fillRect(int colour, int width, int height) {
		state.fillRect(colour, width, height);
	}
	
	/**
	 * Returns centreX, the same value as getViewCentreX.
	 */
	static int getClipWidthAlt() {
		return state.centreX;
	}
	
	public static void fillRectB(int colour, int x, int y) {
		state.fillRect(colour, x, y);
	}
	
	public static void fillRectC(int colour, int x, int y) {
		state.fillRect(colour, x, y);
	}
	
	public static void fillRectD(int colour, int x, int y) {
		state.fillRect(colour, x, y);
	}
	
	/**
	 * setAcceleratedB through setAcceleratedF repeat setAccelerated's choice, including the null
	 * check on the hardware context.
	 */
	public static void setAcceleratedB(boolean accelerated) {
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	public static void setAcceleratedC(boolean accelerated) {
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	public static void setAcceleratedD(boolean accelerated) {
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	public static void setAcceleratedE(boolean accelerated) {
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	public static void setAcceleratedF(boolean accelerated) {
		if (accelerated && RenderState.hardwareContext != null) {
			activeRasterizer = hardwareRasterizer;
		} else {
			activeRasterizer = softwareRasterizer;
		}
	}
	
	public static void setTextureProviderB(WorldMapLayer provider) {
		state.textureProvider = provider;
	}
	
	/**
	 * setBrightnessB to setBrightnessF each rebuild all 512 hue/saturation rows, 65536 entries,
	 * with the new exponent, overwriting the previous palette.
	 */
	public static void setBrightnessB(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	public static void setBrightnessC(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	public static void setBrightnessD(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	public static void setBrightnessE(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	public static void setBrightnessF(double brightness) {
		buildPalette(brightness, 0, 512);
	}
	
	static void drawTexturedTriangleG(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int colour1, int colour2, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawShadedTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, colour1, colour2, r1, g1, b1, opacity);
	}
	
	static void drawTexturedTriangleH(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, int colour1, int colour2, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawShadedTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, colour1, colour2, r1, g1, b1, opacity);
	}
	
	public static int getCentreXAlt() {
		return state.zoom;
	}
	
	public static int getCentreYAlt() {
		return state.zoom;
	}
	
	static void drawTexturedTriangleI(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, b1, opacity);
	}
	
	static int getClipLimitB() {
		return state.clipTop;
	}
	
	static int getClipLimit() {
		return state.clipTop;
	}
	
	/**
	 * getClipMinYB and getClipMinYC return state.centreY, the same value as getViewCentreY.
	 */
	static int getClipMinYB() {
		return state.centreY;
	}
	
	static int getClipMinYC() {
		return state.centreY;
	}
	
	static void drawTexturedTriangleJ(int x1, int y1, int x2, int y2, int x3, int y3, float u, float v, float w, int textureIndex, byte r1, byte g1, byte b1, byte opacity) {
		activeRasterizer.drawTintedTriangle(x1, y1, x2, y2, x3, y3, u, v, w, textureIndex, r1, g1, b1, opacity);
	}
	
	/**
	 * Fills the colour palette with 128 luminance steps for each hue/saturation index in [from, to).
	 */
	static void buildPalette(double brightness, int from, int to){
		// Each hue/saturation index owns 128 consecutive slots, so index 3 starts at slot 384 and
		// index 511 ends at slot 65535.
		int offset = from * 128;

		// The index splits into hue in the upper six bits (64 hues) and saturation in the lower
		// three (8 levels), so index 45 gives hue 5 and saturation 5.
		for (int hueIteration = from; hueIteration < to; hueIteration++) {
			// Adding half a step (1/128 for hue, 1/16 for saturation) samples each bucket at its
			// middle. Hue runs from 0.0078125 to 0.9921875 and saturation from 0.0625 to 0.9375.
			double hue = (hueIteration >> 3) / 64.0 + 0.0078125;
			double saturation = (hueIteration & 7) / 8.0 + 0.0625;

			for (int colourIteration = 0; colourIteration < 128; colourIteration++) {
				// Luminance runs from 0 to 127/128 and never reaches 1, which keeps every channel
				// below 1 as well.
				double luminance = colourIteration / 128.0;
				double r = luminance;
				double g = luminance;
				double in = luminance;
				double nhue = luminance;

				if (saturation != 0.0D) {
					double qn;
					// qn is the upper channel bound and pn = 2 * luminance - qn the lower one.
					// With luminance 0.5 and saturation 0.0625 (index 0, step 64), qn is 0.53125
					// and pn is 0.46875.
					if (luminance < 0.5D) {
						qn = luminance * (saturation + 1.0);
					} else {
						qn = luminance + saturation - luminance * saturation;
					}

					double pn = nhue * 2.0 - qn;
					// Red samples the hue a third of a turn ahead, green the hue itself and blue a
					// third behind; the wrap keeps each in [0,1].
					double save = hue + 0.3333333333333333;

					if (save > 1.0) {
						save--;
					}

					double z = hue;
					double hPrime = hue - 0.3333333333333333;

					if (hPrime < 0.0) {
						hPrime++;
					}

					// Piecewise hue ramp: rising over the first sixth, flat at qn up to one half,
					// falling until two thirds, then pn. In the running example save ≈ 0.341 lands
					// in the flat band, so r = 0.53125.
					if (save * 6.0 < 1.0) {
						r = pn + (qn - pn) * 6.0 * save;
					} else if (save * 2.0 < 1.0) {
						r = qn;
					} else if (save * 3.0 < 2.0) {
						r = pn + (qn - pn) * (0.6666666666666666 - save) * 6.0;
					} else {
						r = pn;
					}

					// In the example z = 0.0078125 lies in the rising sixth, so g = 0.46875 +
					// 0.0625 × 6 × 0.0078125 ≈ 0.4717.
					if (z * 6.0 < 1.0) {
						g = pn + (qn - pn) * 6.0 * z;
					} else if (z * 2.0 < 1.0) {
						g = qn;
					} else if (z * 3.0 < 2.0) {
						g = pn + (qn - pn) * (0.6666666666666666 - z) * 6.0;
					} else {
						g = pn;
					}

					// In the example hPrime ≈ 0.674 fails all three tests, so blue falls through
					// to pn = 0.46875.
					if (hPrime * 6.0 < 1.0) {
						in = pn + (qn - pn) * 6.0 * hPrime;
					} else if (hPrime * 2.0 < 1.0) {
						in = qn;
					} else if (hPrime * 3.0 < 2.0) {
						in = pn + (qn - pn) * (0.6666666666666666 - hPrime) * 6.0;
					} else {
						in = pn;
					}
				}

				// Each channel is below 1, so times 256 it fits in a byte. The example packs 136,
				// 120 and 120 into 0x887878 before brightness is applied.
				int rgb = ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (in * 256.0D);
				rgb = applyBrightness(rgb,  brightness);

				// Zero never enters the palette. Luminance 0 gives black, which is stored as 1, so
				// for a positive exponent the first slot of every row holds 1.
				if (rgb == 0) {
					rgb = 1;
				}
				
				colorPalette[offset++] = rgb;
			}
		}
	}
	
	/**
	 * Same computation, slot layout, applyBrightness call and zero-to-one rule as buildPalette,
	 * writing the same slots of colorPalette.
	 */
	static void buildPaletteB(double brightness, int from, int to){
		int offset = from * 128;

		for (int hueIteration = from; hueIteration < to; hueIteration++) {
			double hue = (hueIteration >> 3) / 64.0 + 0.0078125;
			double saturation = (hueIteration & 7) / 8.0 + 0.0625;

			for (int colourIteration = 0; colourIteration < 128; colourIteration++) {
				double luminance = colourIteration / 128.0;
				double r = luminance;
				double g = luminance;
				double in = luminance;
				double nhue = luminance;

				if (saturation != 0.0D) {
					double qn;
					if (luminance < 0.5D) {
						qn = luminance * (saturation + 1.0);
					} else {
						qn = luminance + saturation - luminance * saturation;
					}

					double pn = nhue * 2.0 - qn;
					double save = hue + 0.3333333333333333;

					if (save > 1.0) {
						save--;
					}

					double z = hue;
					double hPrime = hue - 0.3333333333333333;

					if (hPrime < 0.0) {
						hPrime++;
					}

					if (save * 6.0 < 1.0) {
						r = pn + (qn - pn) * 6.0 * save;
					} else if (save * 2.0 < 1.0) {
						r = qn;
					} else if (save * 3.0 < 2.0) {
						r = pn + (qn - pn) * (0.6666666666666666 - save) * 6.0;
					} else {
						r = pn;
					}

					if (z * 6.0 < 1.0) {
						g = pn + (qn - pn) * 6.0 * z;
					} else if (z * 2.0 < 1.0) {
						g = qn;
					} else if (z * 3.0 < 2.0) {
						g = pn + (qn - pn) * (0.6666666666666666 - z) * 6.0;
					} else {
						g = pn;
					}

					if (hPrime * 6.0 < 1.0) {
						in = pn + (qn - pn) * 6.0 * hPrime;
					} else if (hPrime * 2.0 < 1.0) {
						in = qn;
					} else if (hPrime * 3.0 < 2.0) {
						in = pn + (qn - pn) * (0.6666666666666666 - hPrime) * 6.0;
					} else {
						in = pn;
					}
				}

				int rgb = ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (in * 256.0D);
				rgb = applyBrightness(rgb,  brightness);

				if (rgb == 0) {
					rgb = 1;
				}
				
				colorPalette[offset++] = rgb;
			}
		}
	}
	
	/**
	 * Matches buildPalette step for step; a call with the same range and exponent overwrites the
	 * same slots with the same values.
	 */
	static void buildPaletteC(double brightness, int from, int to){
		int offset = from * 128;

		for (int hueIteration = from; hueIteration < to; hueIteration++) {
			double hue = (hueIteration >> 3) / 64.0 + 0.0078125;
			double saturation = (hueIteration & 7) / 8.0 + 0.0625;

			for (int colourIteration = 0; colourIteration < 128; colourIteration++) {
				double luminance = colourIteration / 128.0;
				double r = luminance;
				double g = luminance;
				double in = luminance;
				double nhue = luminance;

				if (saturation != 0.0D) {
					double qn;
					if (luminance < 0.5D) {
						qn = luminance * (saturation + 1.0);
					} else {
						qn = luminance + saturation - luminance * saturation;
					}

					double pn = nhue * 2.0 - qn;
					double save = hue + 0.3333333333333333;

					if (save > 1.0) {
						save--;
					}

					double z = hue;
					double hPrime = hue - 0.3333333333333333;

					if (hPrime < 0.0) {
						hPrime++;
					}

					if (save * 6.0 < 1.0) {
						r = pn + (qn - pn) * 6.0 * save;
					} else if (save * 2.0 < 1.0) {
						r = qn;
					} else if (save * 3.0 < 2.0) {
						r = pn + (qn - pn) * (0.6666666666666666 - save) * 6.0;
					} else {
						r = pn;
					}

					if (z * 6.0 < 1.0) {
						g = pn + (qn - pn) * 6.0 * z;
					} else if (z * 2.0 < 1.0) {
						g = qn;
					} else if (z * 3.0 < 2.0) {
						g = pn + (qn - pn) * (0.6666666666666666 - z) * 6.0;
					} else {
						g = pn;
					}

					if (hPrime * 6.0 < 1.0) {
						in = pn + (qn - pn) * 6.0 * hPrime;
					} else if (hPrime * 2.0 < 1.0) {
						in = qn;
					} else if (hPrime * 3.0 < 2.0) {
						in = pn + (qn - pn) * (0.6666666666666666 - hPrime) * 6.0;
					} else {
						in = pn;
					}
				}

				int rgb = ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (in * 256.0D);
				rgb = applyBrightness(rgb,  brightness);

				if (rgb == 0) {
					rgb = 1;
				}
				
				colorPalette[offset++] = rgb;
			}
		}
	}
	
	/**
	 * Same HSL conversion and brightness curve as buildPalette, writing slots from * 128 up to to
	 * * 128 - 1.
	 */
	static void buildPaletteD(double brightness, int from, int to){
		int offset = from * 128;

		for (int hueIteration = from; hueIteration < to; hueIteration++) {
			double hue = (hueIteration >> 3) / 64.0 + 0.0078125;
			double saturation = (hueIteration & 7) / 8.0 + 0.0625;

			for (int colourIteration = 0; colourIteration < 128; colourIteration++) {
				double luminance = colourIteration / 128.0;
				double r = luminance;
				double g = luminance;
				double in = luminance;
				double nhue = luminance;

				if (saturation != 0.0D) {
					double qn;
					if (luminance < 0.5D) {
						qn = luminance * (saturation + 1.0);
					} else {
						qn = luminance + saturation - luminance * saturation;
					}

					double pn = nhue * 2.0 - qn;
					double save = hue + 0.3333333333333333;

					if (save > 1.0) {
						save--;
					}

					double z = hue;
					double hPrime = hue - 0.3333333333333333;

					if (hPrime < 0.0) {
						hPrime++;
					}

					if (save * 6.0 < 1.0) {
						r = pn + (qn - pn) * 6.0 * save;
					} else if (save * 2.0 < 1.0) {
						r = qn;
					} else if (save * 3.0 < 2.0) {
						r = pn + (qn - pn) * (0.6666666666666666 - save) * 6.0;
					} else {
						r = pn;
					}

					if (z * 6.0 < 1.0) {
						g = pn + (qn - pn) * 6.0 * z;
					} else if (z * 2.0 < 1.0) {
						g = qn;
					} else if (z * 3.0 < 2.0) {
						g = pn + (qn - pn) * (0.6666666666666666 - z) * 6.0;
					} else {
						g = pn;
					}

					if (hPrime * 6.0 < 1.0) {
						in = pn + (qn - pn) * 6.0 * hPrime;
					} else if (hPrime * 2.0 < 1.0) {
						in = qn;
					} else if (hPrime * 3.0 < 2.0) {
						in = pn + (qn - pn) * (0.6666666666666666 - hPrime) * 6.0;
					} else {
						in = pn;
					}
				}

				int rgb = ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (in * 256.0D);
				rgb = applyBrightness(rgb,  brightness);

				if (rgb == 0) {
					rgb = 1;
				}
				
				colorPalette[offset++] = rgb;
			}
		}
	}
	
	/**
	 * Same as buildPalette. The caller must keep to within 512, or the writes run past the
	 * 65536-entry palette.
	 */
	static void buildPaletteE(double brightness, int from, int to){
		int offset = from * 128;

		for (int hueIteration = from; hueIteration < to; hueIteration++) {
			double hue = (hueIteration >> 3) / 64.0 + 0.0078125;
			double saturation = (hueIteration & 7) / 8.0 + 0.0625;

			for (int colourIteration = 0; colourIteration < 128; colourIteration++) {
				double luminance = colourIteration / 128.0;
				double r = luminance;
				double g = luminance;
				double in = luminance;
				double nhue = luminance;

				if (saturation != 0.0D) {
					double qn;
					if (luminance < 0.5D) {
						qn = luminance * (saturation + 1.0);
					} else {
						qn = luminance + saturation - luminance * saturation;
					}

					double pn = nhue * 2.0 - qn;
					double save = hue + 0.3333333333333333;

					if (save > 1.0) {
						save--;
					}

					double z = hue;
					double hPrime = hue - 0.3333333333333333;

					if (hPrime < 0.0) {
						hPrime++;
					}

					if (save * 6.0 < 1.0) {
						r = pn + (qn - pn) * 6.0 * save;
					} else if (save * 2.0 < 1.0) {
						r = qn;
					} else if (save * 3.0 < 2.0) {
						r = pn + (qn - pn) * (0.6666666666666666 - save) * 6.0;
					} else {
						r = pn;
					}

					if (z * 6.0 < 1.0) {
						g = pn + (qn - pn) * 6.0 * z;
					} else if (z * 2.0 < 1.0) {
						g = qn;
					} else if (z * 3.0 < 2.0) {
						g = pn + (qn - pn) * (0.6666666666666666 - z) * 6.0;
					} else {
						g = pn;
					}

					if (hPrime * 6.0 < 1.0) {
						in = pn + (qn - pn) * 6.0 * hPrime;
					} else if (hPrime * 2.0 < 1.0) {
						in = qn;
					} else if (hPrime * 3.0 < 2.0) {
						in = pn + (qn - pn) * (0.6666666666666666 - hPrime) * 6.0;
					} else {
						in = pn;
					}
				}

				int rgb = ((int) (r * 256.0D) << 16) + ((int) (g * 256.0D) << 8) + (int) (in * 256.0D);
				rgb = applyBrightness(rgb,  brightness);

				if (rgb == 0) {
					rgb = 1;
				}
				
				colorPalette[offset++] = rgb;
			}
		}
	}
}
