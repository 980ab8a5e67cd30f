package unnamed;

/**
 * Holder of the login form's checkbox width, that the title screen's sprite loading takes from the
 * checkbox sprite and the login screen's click handling tests "remember username" and "hide
 * username" clicks against (the height is RpolynomialSolver.checkboxHeight).
 */
public class CheckboxLayout {

	/** In pixels, stored multiplied: written as width * -224045911, read as checkboxWidth * -1552511079. */
	static int checkboxWidth;

	/**
	 * Holds no instance state; only the static width is used.
	 */
	CheckboxLayout() {
	}
}
