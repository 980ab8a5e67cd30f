// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.util.Map;

public interface RSVarcs {
	Map getVarcMap();
}
