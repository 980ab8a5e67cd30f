// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;

public interface RSClanChannelMember {
	String getName();
	String getPrevName();
	ClanRank getRank();
	int getWorld();
	int compareTo(Nameable nameable);
}
