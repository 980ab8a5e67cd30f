package unnamed;

/**
 * The player's social lists: friends, ignores and, while in a friends chat channel, its members.
 * Names are compared in their normalized form, through the login type the lists were made with.
 */
public class FriendSystem {
	/** The lists of this client, made with the client's login type (client.getLoginType). */
	static FriendSystem instance = new FriendSystem(LoginState.EMPTY);

	final LoginState loginType;
	final FriendsList friendsList;
	final ObjectLinkTable ignoreList;
	/** Members of the friends chat channel, or null when not in one. */
	AbstractUserList friendsChat;

	FriendSystem(LoginState loginType) {
		this.loginType = loginType;
		// Both lists get the same login type, so their names are normalized alike.
		this.friendsList = new FriendsList(loginType);
		this.ignoreList = new ObjectLinkTable(loginType);
	}

	final boolean isIgnored(Username name, int dummy) {
		// A null name is never reported as ignored.
		return name != null && this.ignoreList.containsEntry(name, -442095941);
	}

	final boolean isFriendsChatMember(Username name) {
		// Outside a channel, no one counts as a member.
		return this.friendsChat != null && this.friendsChat.containsEntry(name, -442095941);
	}

	/** Whether the name is in the clan channel of one of the player's clans (not a guest channel). */
	final boolean isClanMember(Username name) {
		if (client.clanGroups != null) {
			for (Clock2 channel : client.clanGroups) {
				// Empty clan slots are skipped, and the first channel holding the name ends the
				// search.
				if (channel != null && channel.indexOf(name) != -1) {
					return true;
				}
			}
		}
		return false;
	}
}
