// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable {
	void put(Node node, long key);
}
