package unnamed;

/** Top of the dragged widget's parent layer, stored as offsetY * 333557387. */
public class DragPosition {
	/**
	 * Zero is unchanged by the scaling, so the starting value needs no factor.
	 */
	static int parentY = 0;

	DragPosition() {
	}
}
