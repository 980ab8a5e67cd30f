// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public final class NameableNameChanged {
	private final Nameable nameable;

	public NameableNameChanged(Nameable nameable) {
		this.nameable = nameable;
	}
}
