// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

// Ranks of a friends chat member, by the value the client stores.
public enum FriendsChatRank {
	UNRANKED(-1),
	FRIEND(0),
	RECRUIT(1),
	CORPORAL(2),
	SERGEANT(3),
	LIEUTENANT(4),
	CAPTAIN(5),
	GENERAL(6),
	OWNER(7);

	private final int value;

	FriendsChatRank(int value) {
		this.value = value;
	}

	// Values without a constant count as unranked.
	public static FriendsChatRank valueOf(int value) {
		for (FriendsChatRank rank : values()) {
			if (rank.value == value) {
				return rank;
			}
		}
		return UNRANKED;
	}
}
