// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

public final class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}
}
