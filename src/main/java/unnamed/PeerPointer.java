package unnamed;

/** Handles the mouse and keys for the interface group opened inside a component. */
public class PeerPointer
{
	PeerPointer()
	{
	}

	/**
	 * Processes the root components of a group at (x, y) within the clip, as the component
	 * processing does for its own children; nothing while the group is still loading. The guard
	 * is not read.
	 */
	static void processInterface(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int guard)
	{
		// Returns false while the group is still loading; the group is then skipped on this call.
		if (WidgetLoader.loadInterface(group, 1637635386))
		{
			ContainerEntry.processWidgets(WidgetLoader.widgets[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, (byte) -52);
		}
	}
}
