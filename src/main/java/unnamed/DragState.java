package unnamed;

/**
 * State of a widget drag: the cycles the mouse has been held on the dragged widget (read as
 * holdCycles * -1809009851; 0 means no drag is pending) and the widget array that holds it.
 */
public class DragState {
	static int holdCycles = 0;
	static Widget2[] parentWidgets;

	DragState() {
	}
}
