// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.util.List;

public interface RSDBTable {
	List getColumns();
}
