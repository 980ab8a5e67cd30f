// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.events;

// A listener that handles the search itself consumes the event, so the client skips its own.
public final class GrandExchangeSearched {
	private boolean consumed;

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
