/*
 * Converts HSL colours, each component a fraction in [0.0, 1.0], into packed 24-bit RGB integers.
 * Three static methods run the same computation. Each one derives a top and bottom channel level
 * from saturation and lightness, evaluates one piecewise-linear curve per channel at a hue shifted
 * by a third, then scales each channel by 256 and packs it into its own byte. Nothing is shared
 * between calls.
 */
package unnamed;

public class HslColor
{
	/* default */
	static final int HUE_SECTOR_DEGREES = 60;

	/* default */
	static final int SHADE_LEVELS = 8;

	/**
	 * Converts an HSL color to a packed RGB integer. All three parameters
	 * are expected in the range [0.0, 1.0].
	 *
	 * @param hue        the hue component
	 * @param saturation the saturation component
	 * @param lightness  the lightness component
	 * @return the resulting RGB color as a 24-bit integer
	 */
	public static final int hslToRgb( double hue, double saturation, double lightness )
	{
		double r = lightness;
		double g = lightness;
		double b = lightness;
		// With zero saturation the branch is skipped and every channel stays at lightness, giving
		// grey; 0.5 packs to 0x808080.
		if (saturation != 0.0D)
		{
			double high;
			// high is the top of the channel range and p is the bottom, mirrored about lightness
			// so that (high + p) / 2 equals lightness.
			if (lightness < 0.5D)
				high = lightness * (1.0D + saturation);
			else
				high = lightness + saturation - lightness * saturation;
			double p = 2.0D * lightness - high;
			// Red samples the curve at hue plus one third, green at hue, and blue at hue minus one
			// third, each wrapped back into [0, 1].
			double q = hue + 0.3333333333333333D;
			if (q > 1.0D)
				q--;
			double s = hue;
			double t = hue - 0.3333333333333333D;
			if (t < 0.0D)
				t++;
			// The curve rises from p to high over [0, 1/6), stays at high until 1/2, falls back to
			// p by 2/3, then stays at p. Example with hue 0, saturation 1, lightness 0.25: high is
			// 0.5 and p is 0, so red at 1/3 is 0.5, green at 0 is 0, and blue at 2/3 is 0.
			if ((q * 6D) < 1.0D)
				r = p + ((high - p) * 6D) * q;
			else
				if ((q * 2.0D) < 1.0D)
					r = high;
				else
					if ((q * 3.0D) < 2.0D)
						r = p + ((high - p) * (0.66666666666666663D - q)) * 6D;
					else
						r = p;
			if (6D * s < 1.0D)
				g = p + ((high - p) * 6D) * s;
			else
				if ((s * 2.0D) < 1.0D)
					g = high;
				else
					if ((s * 3D) < 2.0D)
						g = p + ((high - p) * (0.66666666666666663D - s)) * 6D;
					else
						g = p;
			if ((t * 6D) < 1.0D)
				b = p + ((high - p) * 6D) * t;
			else
				if ((t * 2.0D) < 1.0D)
					b = high;
				else
					if ((t * 3D) < 2D)
						b = p + ((high - p) * (0.66666666666666663D - t)) * 6D;
					else
						b = p;
		}
		// Each channel is scaled by 256 and truncated, then placed in bits 16, 8 and 0; the
		// example above gives 128 << 16, which is 0x800000.
		return ((int) (r * 256D) << 16) + ((int) (g * 256D) << 8) + (int) (b * 256D);
	}

	/**
	 * Same steps as hslToRgb, with the same inputs and packing.
	 */
	public static final int hslToRgbVariant( double hue, double saturation, double lightness )
	{
		double r = lightness;
		double g = lightness;
		double b = lightness;
		if (saturation != 0.0D)
		{
			double high;
			if (lightness < 0.5D)
				high = lightness * (1.0D + saturation);
			else
				high = lightness + saturation - lightness * saturation;
			double p = 2.0D * lightness - high;
			double q = hue + 0.3333333333333333D;
			if (q > 1.0D)
				q--;
			double s = hue;
			double t = hue - 0.3333333333333333D;
			if (t < 0.0D)
				t++;
			if ((q * 6D) < 1.0D)
				r = p + ((high - p) * 6D) * q;
			else
				if ((q * 2.0D) < 1.0D)
					r = high;
				else
					if ((q * 3.0D) < 2.0D)
						r = p + ((high - p) * (0.66666666666666663D - q)) * 6D;
					else
						r = p;
			if (6D * s < 1.0D)
				g = p + ((high - p) * 6D) * s;
			else
				if ((s * 2.0D) < 1.0D)
					g = high;
				else
					if ((s * 3D) < 2.0D)
						g = p + ((high - p) * (0.66666666666666663D - s)) * 6D;
					else
						g = p;
			if ((t * 6D) < 1.0D)
				b = p + ((high - p) * 6D) * t;
			else
				if ((t * 2.0D) < 1.0D)
					b = high;
				else
					if ((t * 3D) < 2D)
						b = p + ((high - p) * (0.66666666666666663D - t)) * 6D;
					else
						b = p;
		}
		return ((int) (r * 256D) << 16) + ((int) (g * 256D) << 8) + (int) (b * 256D);
	}

	/**
	 * Same steps as hslToRgb, with the same inputs and packing.
	 */
	public static final int hslToRgbAlt( double hue, double saturation, double lightness )
	{
		double r = lightness;
		double g = lightness;
		double b = lightness;
		if (saturation != 0.0D)
		{
			double high;
			if (lightness < 0.5D)
				high = lightness * (1.0D + saturation);
			else
				high = lightness + saturation - lightness * saturation;
			double p = 2.0D * lightness - high;
			double q = hue + 0.3333333333333333D;
			if (q > 1.0D)
				q--;
			double s = hue;
			double t = hue - 0.3333333333333333D;
			if (t < 0.0D)
				t++;
			if ((q * 6D) < 1.0D)
				r = p + ((high - p) * 6D) * q;
			else
				if ((q * 2.0D) < 1.0D)
					r = high;
				else
					if ((q * 3.0D) < 2.0D)
						r = p + ((high - p) * (0.66666666666666663D - q)) * 6D;
					else
						r = p;
			if (6D * s < 1.0D)
				g = p + ((high - p) * 6D) * s;
			else
				if ((s * 2.0D) < 1.0D)
					g = high;
				else
					if ((s * 3D) < 2.0D)
						g = p + ((high - p) * (0.66666666666666663D - s)) * 6D;
					else
						g = p;
			if ((t * 6D) < 1.0D)
				b = p + ((high - p) * 6D) * t;
			else
				if ((t * 2.0D) < 1.0D)
					b = high;
				else
					if ((t * 3D) < 2D)
						b = p + ((high - p) * (0.66666666666666663D - t)) * 6D;
					else
						b = p;
		}
		return ((int) (r * 256D) << 16) + ((int) (g * 256D) << 8) + (int) (b * 256D);
	}

	/**
	 * Error is not a RuntimeException, so the catch never runs and construction always fails.
	 */
	HslColor() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kr.<init>(" + ')');
		}
	}
}
