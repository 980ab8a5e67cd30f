/*
 * Four static helpers share one formula: subtract stepOrigin from value, divide by step, pass the
 * result to GameUtils.gaussianDensity and divide that by step again. For example, value 3, origin
 * 1 and step 2 give gaussianDensity(1) / 2. A step of 0 makes the double division yield infinity
 * or NaN rather than an exception.
 */
package unnamed;

public class StepRounding {
	public static final int SCALE_LIMIT = 104;
	public static final int FLAG_MASK = 536870912;

	static final int STEP_SHIFT = 5;

	public static double roundToStep(double value, double stepOrigin, double step) {
		return GameUtils.gaussianDensity((value - stepOrigin) / step) / step;
	}

	/**
	 * Always throws. The catch takes only RuntimeException, so the Error passes through unwrapped
	 * and no instance is ever created.
	 */
	StepRounding() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rb.<init>(" + ')');
		}
	}

	public static double roundDownToStep(double value, double stepOrigin, double step) {
		return GameUtils.gaussianDensity((value - stepOrigin) / step) / step;
	}

	public static double roundUpToStep(double value, double stepOrigin, double step) {
		return GameUtils.gaussianDensity((value - stepOrigin) / step) / step;
	}

	public static double roundNearestToStep(double value, double stepOrigin, double step) {
		return GameUtils.gaussianDensity((value - stepOrigin) / step) / step;
	}

}
