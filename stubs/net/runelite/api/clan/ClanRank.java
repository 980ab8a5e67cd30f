// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.clan;

// The rank of a clan channel member, as the value the client stores.
public final class ClanRank {
	/**
	 * Has no equals here, while the host's ClanRank is a value class that compares equal by rank.
	 */
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}
}
