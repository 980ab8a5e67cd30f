// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.hooks;

import net.runelite.rs.api.RSTexture;

// The host's GPU renderer; the client calls it only when it reports GPU rendering.
public interface DrawCallbacks {
	void animate(RSTexture texture, int cycle);
}
