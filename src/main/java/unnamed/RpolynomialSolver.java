package unnamed;

/**
 * Holder of the login form's checkbox height (the width is CheckboxLayout.checkboxWidth), that the
 * title screen's sprite loading takes from the checkbox sprite.
 */
public class RpolynomialSolver {

	/** In pixels, stored multiplied: written as height * 1693300077, read as checkboxHeight * -38953883. */
	static int checkboxHeight;

	/**
	 * Holds no instance state; the class only carries checkboxHeight.
	 */
	RpolynomialSolver() {
	}
}
