// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeHashTable {
	Iterator iterator();
	RSNode[] getBuckets();
	RSNode get(long key);
}
