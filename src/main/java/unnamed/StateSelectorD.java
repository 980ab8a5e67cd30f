package unnamed;

/**
 * Holds the guest clan channel: the channel of a clan the player is not in but has joined as a
 * guest (null when none). Script opcode 3850 selects it.
 *
 * Also holds the login screen's unticked checkbox sprite (StateSelectorB holds the ticked one).
 */
public class StateSelectorD {
	/**
	 * Null while the player is not a guest in any clan channel.
	 */
	static Clock2 guestClanChannel;
	static DirectBufferHolder uncheckedSprite;

	StateSelectorD() {
	}
}
