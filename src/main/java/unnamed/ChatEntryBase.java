package unnamed;

/**
 * A name on a social list (friend or friends-chat member) with the world the player is on
 * (0 when offline), a rank and a sort key. All three are stored multiplied: read world *
 * -888402897, rank * -1141879863 and sortKey * -1422851713.
 */
public class ChatEntryBase extends PlayerName {
	int world;
	int rank;
	int sortKey;

	ChatEntryBase() {
		// Starts at -1 in stored form, which differs from 0, the offline world.
		this.world = -1 * -736576817;
	}

	/**
	 * The rank as the host reads it.
	 */
	public int getRSRank() {
		return this.rank * -1141879863;
	}
}
