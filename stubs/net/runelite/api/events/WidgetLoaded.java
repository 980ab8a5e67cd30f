// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

public final class WidgetLoaded {
	private int groupId;

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
