// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

public final class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}
}
