/*
 * Holds a pixel array with its width and height, plus an optional float depth buffer, and hands
 * all four to RenderState.use so later drawing goes into them. Width and height are stored in a
 * scaled form. getWidth, getHeight and every RenderState.use call multiply them by fixed constants
 * before use. The depth buffer is sized from those dimensions at allocation time, so it must be
 * reallocated after they change. Subclasses supply clipping, line, rectangle and point drawing.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRaster implements RSAbstractRasterProvider {

	public int width;
	/**
	 * Null when depth is disabled, and that null is passed on to RenderState.use.
	 */
	protected float[] zBuffer;
	public int height;
	public int[] pixels;

	public abstract void setClip(int left, int top, int right, int bottom);

	/**
	 * Makes this raster's pixels and depth buffer the current drawing target.
	 */
	public final void flushRaster(int guard) {
		try {
			// Any RuntimeException from RenderState.use is rethrown wrapped by ErrorWrapper with a
			// tag for this method; the guard argument is not read.
			RenderState.use(this.pixels, 856501773 * this.width, this.height * -1072072305, this.zBuffer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uk.at(" + ')');
		}
	}

	public abstract void drawLine(int x, int y, int length);

	public abstract void fillRect(int left, int top, int right, int bottom, byte guard);

	protected AbstractRaster() {
	}

	public abstract void plot(int x, int y);

	/**
	 * Allocates a depth buffer covering every pixel, or drops it.
	 */
	public final void allocZBufferSized(boolean enabled, int guard) {
		try {
			// Holds one float per pixel plus one extra element, so a 100 by 50 raster gets 5001.
			// Passing false sets the buffer to null rather than clearing it.
			this.zBuffer = enabled ? new float[1 + this.width * 856501773 * (this.height * -1072072305)] : null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uk.ah(" + ')');
		}
	}

	/**
	 * Makes the same RenderState.use call as flushRaster, without the exception wrapping.
	 */
	public final void presentPixels() {
		RenderState.use(this.pixels, this.width * 856501773, this.height * -1072072305, this.zBuffer);
	}

	public final void presentRaster() {
		RenderState.use(this.pixels, 856501773 * this.width, this.height * -1072072305, this.zBuffer);
	}

	public final void resetZBuffer(boolean enabled) {
		this.zBuffer = enabled ? new float[1 + 856501773 * this.width * (this.height * -1072072305)] : null;
	}

	public final void presentFrame() {
		RenderState.use(this.pixels, this.width * 856501773, this.height * -1072072305, this.zBuffer);
	}

	public final void allocZBuffer(boolean enabled) {
		this.zBuffer = enabled ? new float[1 + this.width * 856501773 * (this.height * -1072072305)] : null;
	}

	public final void presentBuffer() {
		RenderState.use(this.pixels, 856501773 * this.width, this.height * -1072072305, this.zBuffer);
	}

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	@Override
	public int getWidth() {
		return 856501773 * this.width;
	}

	public int getHeight() {
		return this.height * -1072072305;
	}

	@Override
	public void setRaster() {
		// Delegates to flushRaster, which ignores the argument.
		this.flushRaster(-1721609371);
	}
}
