/*
 * Holds shared constants and fields, three factories that turn an animator config into a
 * ChallengeSolver, and a helper that steps an angle toward the camera yaw.
 */
package unnamed;

public final class BitwiseUtils {

    static final int SLOT_LIMIT = 12;

    static final int STEP_SHIFT = 2;

    static DirectBufferHolder uncheckedHoverSprite;

    static int lockedCameraYaw;

    static final int BLOCK_SHIFT = 4;

    static final int FLAG_MASK = 7;

    static final int MAX_RANGE = 1 << 16;

    public static final int DEFAULT_CAPACITY = 256;

    public static Animator createAnimator(AnimatorConfig config) {
        // The multiplier is odd, so the product is zero only when mode is zero; any other mode
        // throws IllegalArgumentException.
        switch (config.mode * 1017770969) {
            case 0:
                return new ChallengeSolver();
        }
        throw new IllegalArgumentException();
    }

    public static Animator createEncoder(AnimatorConfig config) {
        // Same rule as createAnimator: only mode zero yields a solver.
        switch (config.mode * 540974829) {
            case 0:
                return new ChallengeSolver();
        }
        throw new IllegalArgumentException();
    }

    public static Animator createDecoder(AnimatorConfig config) {
        // Same rule: only mode zero yields a solver.
        switch (config.mode * -844437411) {
            case 0:
                return new ChallengeSolver();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Prevents instantiation.
     *
     * @throws Throwable always
     */
    BitwiseUtils() throws Throwable {
        throw new Error();
    }

    static final int nudgeTowardTarget(int value, byte configVersion) {
        try {
            int step = 1 << 11;
            int max2 = 1 << 10;
            // Within 1024 of the scaled yaw the value returns unchanged; farther, it moves 2048
            // toward it, e.g. value 0 with yaw 3000 gives 2048.
            if (Math.abs(value - AbstractNodeTable.cameraYaw * -1601338019) > max2) {
                // A needed nudge requires configVersion above 1, else IllegalStateException.
                if (configVersion > 1) {
                    return value + (value < AbstractNodeTable.cameraYaw * -1601338019
                            ? configVersion > 1 ? step : value
                            : -step);
                }
                throw new IllegalStateException();
            }
            return value;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "as.in(" + ')');
        }
    }
}
