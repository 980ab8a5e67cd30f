/*
 * invalidateWidget sets the widget's entry in client.slotRefreshFlags, indexed by its scaled
 * slotIndex, when its scaled lastCycle equals the scaled client.rootParentId. A null widget is
 * ignored, and the constructor always throws, so the class cannot be instantiated.
 */
package unnamed;

public class GameUtil extends DualHashNode {
	static final int MAX_LEVEL;

	static final int SLOT_COUNT;

	GameUtil() throws Throwable {
		throw new Error();
	}

	public static void invalidateWidget(Widget2 widget, int guard) {
		try {
			if (null != widget) {
				// A non-null widget with any guard other than 937591187 throws before the
				// comparison.
				if (guard != 937591187) {
					throw new IllegalStateException();
				}

				if (-218267641 * widget.lastCycle == -258246903 * client.rootParentId) {
					if (guard != 937591187) {
						throw new IllegalStateException();
					}

					client.slotRefreshFlags[widget.slotIndex * 1720579133] = true;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hy.mr(").append(')').toString());
		}
	}

	static {
		MAX_LEVEL = 70;
		SLOT_COUNT = 22;
		new LruCache(64);
	}
}
