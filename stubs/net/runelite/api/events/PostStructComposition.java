// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

import net.runelite.rs.api.RSStructComposition;

public final class PostStructComposition {
	private RSStructComposition structComposition;

	public void setStructComposition(RSStructComposition structComposition) {
		this.structComposition = structComposition;
	}
}
