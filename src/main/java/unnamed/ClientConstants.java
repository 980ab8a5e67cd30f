package unnamed;

public class ClientConstants {

	public static final int VALUE_A = 5;
	public static final int VALUE_B = 18;
	public static final int VALUE_D = 9;
	public static final int VALUE_F = 4;
	public static final int VALUE_C = 3;
	public static final int VALUE_E = 10;

	// The shade colours in the kit models (a darker tone of each of ConditionNode.recolorSources)
	// that the five colour indexes of a PlayerComposition replace with RegionType.playerShadeColors.
	static short[] recolorSources = {8600, -24020, 31266, 6414, 5696};

	// Not meant to be instantiated: always throws.
	ClientConstants() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never wraps it and the Error
			// itself propagates.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("qf.<init>(").append(')').toString());
		}
	}

}
