package unnamed;

/**
 * Holder of static helpers that the files reach under this name: the component lookup by id and
 * child index, and the colour of such a component.
 */
public class ColorUtil implements Runnable {

	// An instance is also the mouse sampler that the loading stages start once the game is ready
	// (CacheIterator.sharedHelper, run by client.helperRegistry) and that logging out stops by
	// clearing active: every 50 ms it records the mouse position, keeping the last SAMPLES.

	static final int SAMPLES = 500;

	/** Cleared to end the sampling thread. */
	volatile boolean active = true;
	/** The recorded positions, oldest first; count of them are filled. Guarded by this object. */
	final int[] xs = new int[SAMPLES];
	final int[] ys = new int[SAMPLES];
	int count;

	@Override
	public void run() {
		while (this.active) {
			synchronized (this) {
				// When the buffer is full, the oldest sample is dropped by shifting both arrays
				// left by one. This keeps count at SAMPLES or below and costs 499 copies per array
				// on each tick.
				if (this.count == SAMPLES) {
					System.arraycopy(this.xs, 1, this.xs, 0, SAMPLES - 1);
					System.arraycopy(this.ys, 1, this.ys, 0, SAMPLES - 1);
					--this.count;
				}
				// MouseState holds the position multiplied (read * -88003869 and * 1549057161).
				this.xs[this.count] = MouseState.mouseX * -88003869;
				this.ys[this.count] = MouseState.mouseY * 1549057161;
				++this.count;
			}
			// The thread sleeps outside the lock, so readers can take it between samples. An
			// interrupt is swallowed, so only clearing active ends the loop.
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * The component with this id, or with childIndex other than -1 its dynamic child at that
	 * index. Null when the component is not loaded, has no dynamic children, or the index is past
	 * the end. The guard is not read.
	 */
	static Widget2 findWidget(int id, int childIndex, int guard) {
		Widget2 widget = WidgetRegistry.getWidget(id, 0);
		// With -1 the result is the component itself, which may be null.
		if (childIndex == -1) {
			return widget;
		}
		// Only -1 is handled as a special value. Any other negative childIndex passes this check.
		if (widget == null || widget.children == null || childIndex >= widget.children.length) {
			return null;
		}
		return widget.children[childIndex];
	}

	/**
	 * The colour of the component id (or its dynamic child childIndex, -1 for the component
	 * itself) as Widget2.color stores it (read * -1026146983), so that script opcode 1301 can give
	 * a widget that colour; 0 (black) when there is no such component. The guard is not read.
	 */
	static int getWidgetColor(int id, int childIndex, int guard) {
		Widget2 widget = findWidget(id, childIndex, guard);
		return widget == null ? 0 : widget.color;
	}
}
