// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.awt.Rectangle;

public interface RSRenderable {
	// Host hooks: the client's renderables need not provide them.
	default RSModel getModel() {
		throw new UnsupportedOperationException();
	}

	default Rectangle getCachedBounds() {
		throw new UnsupportedOperationException();
	}
}
