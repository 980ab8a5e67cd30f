/*
 * Defines two fixed mode instances and a helper that scales and clamps the low lightness bits of a
 * packed value.
 */
package unnamed;

public class ColorMode {

	public static final int MAX_SATURATION = 23;

	static final ColorMode HSL = new ColorMode(1);

	final int modeId;

	public static final String ERROR_PREFIX = "Please try again later. If the problem ";

	static final int MIN_LIGHTNESS = 8;

	static final ColorMode RGB = new ColorMode(0);

	/**
	 * An hsl of -2 gives a fixed sentinel and -1 gives lightness clamped to 2–126. Otherwise the
	 * low 7 bits of hsl times lightness over 128 are clamped to 2–126 and bits 7–15 of hsl are
	 * added back: hsl 740 with lightness 64 gives 100*64/128 = 50, plus 640, so 690. A guard of 7
	 * or less throws on the special paths.
	 */
	static final int adjustHsl(int hsl, int lightness, byte guard) {
		try {
			if(-2 == hsl) {
				if(guard <= 7) {
					throw new IllegalStateException();
				} else {
					return 12345678;
				}
			} else if(-1 == hsl) {
				if(guard <= 7) {
					throw new IllegalStateException();
				} else {
					if(lightness < 2) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						lightness = 2;
					} else if(lightness > 126) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						lightness = 126;
					}

					return lightness;
				}
			} else {
				lightness = (hsl & 127) * lightness / 128;
				if(lightness < 2) {
					lightness = 2;
				} else {
					if(lightness > 126) {
						if(guard <= 7) {
							throw new IllegalStateException();
						}

						lightness = 126;
					}

				}
				return lightness + (hsl & '\uff80');
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kx.ao(" + ')');
		}
	}

	ColorMode(int mode) {
		this.modeId = mode * 2123842055;
	}
}
