package unnamed;

/**
 * State of a widget drag: the widget array that holds the dragged widget (its hold count is
 * CurveTrack.dragHoldCycles, see client.continueDrag).
 */
public class DragState {
	/**
	 * This stays null until something assigns it.
	 */
	static Widget2[] parentWidgets;

	DragState() {
	}
}
