package unnamed;

/**
 * The normal distribution's density, for the blur kernels of the density renderer.
 */
public class GaussianMath
{
	/**
	 * The player's private chat mode (on, friends or off: NodeType's ids 0 to 2), that script
	 * opcode 5001 sets and sends with the other chat modes, and 5005 reads; null until set.
	 */
	static NodeType privateChatMode;

	GaussianMath()
	{
	}

	/**
	 * The density at x of the normal distribution with the given mean and standard deviation:
	 * the standard density of (x - mean) / sigma, divided by sigma.
	 */
	static double evaluate(double x, double mean, double sigma)
	{
		// At x = mean this is the standard peak divided by sigma; with sigma 2 the peak is half as
		// high, keeping the total area 1.
		return GameUtils.gaussianDensity((x - mean) / sigma) / sigma;
	}
}
