package unnamed;

/**
 * One chat line: its type, sender, text and prefix (the channel name for channel lines), the id
 * MessageStore keys it under and the cycle it arrived on. Whether the sender is a friend or in the
 * friends chat is looked up once and kept until update clears it. id is read * 1911847025, count
 * * -884307299 and type * 642550855.
 *
 * The class also holds a few unrelated statics: login screen flags, a sprite, the sequence cache
 * reset, a long writer and a db column-key field.
 */
public class Message extends DualHashNode {
	/** The date of birth boxes of login page 7 are shown only when these are set. */
	static boolean dobEntryEnabled;
	static boolean dateInputEnabled;
	static DirectBufferHolder checkedHoverSprite;

	int id;
	int count;
	int type;
	String sender;
	String text;
	String prefix;
	Username senderName;
	TriState friendState;
	TriState friendsChatState;

	Message(int type, String sender, String text, String prefix) {
		this.friendState = TriState.UNSET;
		this.friendsChatState = TriState.UNSET;
		this.set(type, sender, text, prefix);
	}

	/**
	 * Refills this line with a new message: it gets a fresh id and the current cycle, and the cached
	 * friend lookups are dropped.
	 */
	void set(int type, String sender, String text, String prefix) {
		// Each set takes a new id, so a reused line is never found under the key of its previous
		// message.
		this.id = MessageStore.nextCounter() * 1898465425;
		this.count = client.cycle * 1238765663 * 493898677;
		this.type = type * -1134338697;
		this.sender = sender;
		// The cached name belonged to the previous sender; getSenderName builds it again when
		// asked.
		this.senderName = null;
		this.text = text;
		this.prefix = prefix;
		this.update((byte) 0);
	}

	/**
	 * The sender's name without a leading icon tag, made on first use; null when there is no
	 * sender or no social lists yet.
	 */
	final Username getSenderName() {
		// Nothing is cached while FriendSystem.instance is null, so later calls retry once the
		// social lists exist.
		if (this.senderName == null && this.sender != null && FriendSystem.instance != null) {
			this.senderName = new Username(ClanMate.stripIconTag(this.sender, 465950842), FriendSystem.instance.loginType);
		}
		return this.senderName;
	}

	/**
	 * Forgets both cached lookups, so the next read asks the social lists again. Called for every
	 * line when a list changes.
	 */
	void update(byte dummy) {
		this.friendState = TriState.UNSET;
		this.friendsChatState = TriState.UNSET;
	}

	/**
	 * Whether the sender is on the friends list.
	 */
	final boolean hasPrimaryFlag(int dummy) {
		if (this.friendState == TriState.UNSET) {
			Username name = this.getSenderName();
			// The name is null whenever FriendSystem.instance is, so the list is read only when it
			// exists. A null name caches OFF until update.
			this.friendState = name != null && FriendSystem.instance.friendsList.containsFriend(name, false) ? TriState.ON : TriState.OFF;
		}
		return this.friendState == TriState.ON;
	}

	/**
	 * Whether the sender is in the friends chat channel.
	 */
	final boolean hasSecondaryFlag(int dummy) {
		if (this.friendsChatState == TriState.UNSET) {
			Username name = this.getSenderName();
			this.friendsChatState = name != null && FriendSystem.instance.isFriendsChatMember(name) ? TriState.ON : TriState.OFF;
		}
		return this.friendsChatState == TriState.ON;
	}

	/**
	 * Drops the cached sequence definitions, their frame groups and the skeletal animations.
	 */
	static void clearCaches(int dummy) {
		EntityInfo.definitions.clear();
		EntityInfo.cache.clear();
		EntityInfo.animationCache.clear();
	}

	/**
	 * Writes the eight bytes of value, high byte first.
	 */
	static void writeLong(Buffer buffer, long value) {
		buffer.writeLong(value);
	}

	/**
	 * The column part of a db column key: bits 4 to 11.
	 */
	static int decode(int columnKey, byte dummy) {
		// Example: key 0x1234 gives 0x123 after the shift and 0x23 after the mask.
		return columnKey >>> 4 & 255;
	}
}
