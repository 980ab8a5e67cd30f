// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

public interface RSModeWhere {
}
