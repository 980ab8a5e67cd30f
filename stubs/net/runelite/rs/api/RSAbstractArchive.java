// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.IndexDataBase;

public interface RSAbstractArchive extends IndexDataBase {
}
