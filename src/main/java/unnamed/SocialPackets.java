package unnamed;

/**
 * The social side of the game connection: the server's private messages, friends and ignore
 * lists, clan channels and clan settings and the Grand Exchange history (ServerPacketReader hands
 * their packets here), and the client's requests to change the friends and ignore lists.
 *
 * Chat box message types (MessageStore groups): 3 a private message from someone, 7 one from a
 * privileged sender, 6 a private message sent, 5 a friend's login or logout.
 */
public class SocialPackets
{
	static final int TYPE_PRIVATE_FROM = 3;
	static final int TYPE_FRIEND_NOTICE = 5;
	static final int TYPE_PRIVATE_TO = 6;
	static final int TYPE_PRIVATE_FROM_PRIVILEGED = 7;

	static final String LOGGED_IN = " has logged in.";
	static final String LOGGED_OUT = " has logged out.";
	static final String FRIENDS_FULL = "Your friend list is full.";
	static final String IGNORES_FULL = "Your ignore list is full.";
	static final String ALREADY_FRIEND = " is already on your friend list.";
	static final String ALREADY_IGNORED = " is already on your ignore list.";
	static final String REMOVE_IGNORE_FIRST = "Please remove %s from your ignore list first.";
	static final String REMOVE_FRIEND_FIRST = "Please remove %s from your friend list first.";
	static final String NOT_YOURSELF = "You can't add yourself to your own lists.";

	/** The Grand Exchange history that the server sent last, in the order of the last sort. */
	static GrandExchangeOffers history;

	SocialPackets() throws Throwable
	{
		throw new Error();
	}

	/** Handles a social packet whose body is in buffer; false for a packet that isn't one. */
	static boolean handle(ServerPacket packet, Buffer buffer, int size)
	{
		if (packet == ServerPacket.MESSAGE_PRIVATE)
		{
			String sender = buffer.readString(0);
			PlayerKind kind = (PlayerKind) SearchUtils.findById(PendingSpawn.playerKinds(-89943717), buffer.readUnsignedByte(0), -1812637049);
			String text = FontBase.sanitize(TextComponent.toSentenceCase(ScriptUtil3.readHuffmanString(buffer), 871826027));
			receivePrivate(sender, kind, text);
		}
		else if (packet == ServerPacket.MESSAGE_PRIVATE_ECHO)
		{
			String recipient = buffer.readString(0);
			String text = FontBase.sanitize(ScriptUtil3.readHuffmanString(buffer));
			MessageStore.addMessage(TYPE_PRIVATE_TO, recipient, text, null);
		}
		else if (packet == ServerPacket.UPDATE_FRIENDLIST)
		{
			FriendsList friends = FriendSystem.instance.friendsList;
			friends.readFriendList(buffer, size);
			showLoginNotices(friends);
			// The chat lines ask the lists again whether their senders are friends.
			GameBuild.notifyListeners((byte) 2);
		}
		else if (packet == ServerPacket.UPDATE_IGNORELIST)
		{
			FriendSystem.instance.ignoreList.readLinks(buffer, size, 0);
			GameBuild.notifyListeners((byte) 2);
		}
		else if (packet == ServerPacket.CLANCHANNEL_FULL)
		{
			int slot = buffer.readByte(0);
			setChannel(slot, buffer.offset * -164706283 < size ? new Clock2(buffer) : null);
		}
		else if (packet == ServerPacket.CLANCHANNEL_DELTA)
		{
			int slot = buffer.readByte(0);
			applyChannelChange(slot, new ChangeTracker(buffer));
		}
		else if (packet == ServerPacket.CLANSETTINGS_FULL)
		{
			int slot = buffer.readByte(0);
			CharNormalizer settings = buffer.offset * -164706283 < size ? new CharNormalizer(buffer) : null;
			if (slot == -1)
			{
				CertificateAuth.ownClanSettings = settings;
			}
			else
			{
				client.sessionCaches[slot] = settings;
			}
			settingsChanged();
		}
		else if (packet == ServerPacket.CLANSETTINGS_DELTA)
		{
			int slot = buffer.readByte(0);
			ComponentSet change = new ComponentSet(buffer);
			CharNormalizer settings = slot == -1 ? CertificateAuth.ownClanSettings : client.sessionCaches[slot];
			// A change made for other settings or another version is refused (as a channel
			// change is); the settings stay as they are.
			try
			{
				if (settings != null)
				{
					change.writeComponentsAlt(settings);
					settingsChanged();
				}
			}
			catch (RuntimeException e)
			{
				System.out.println("clan settings " + slot + ": change refused");
			}
		}
		else if (packet == ServerPacket.GE_HISTORY)
		{
			history = new GrandExchangeOffers(buffer, true);
			history.sort(GrandExchangeOffers.defaultComparator, true);
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * A private message into the chat box, unless the sender is on the ignore list (for kinds that
	 * may be ignored) or the private chat setting hides it (GaussianMath.privateChatMode: 1 friends only,
	 * 2 off); privileged senders get through the setting.
	 */
	static void receivePrivate(String sender, PlayerKind kind, String text)
	{
		Username name = new Username(sender, FriendSystem.instance.loginType);
		if (kind.ignorable && FriendSystem.instance.isIgnored(name, 0))
		{
			return;
		}
		int mode = GaussianMath.privateChatMode == null ? 0 : GaussianMath.privateChatMode.id * 1426884309;
		if (!kind.privileged && (mode == 2 || mode == 1 && !FriendSystem.instance.friendsList.containsFriend(name, false)))
		{
			return;
		}
		int bit = kind.bitValue * 466937399;
		String shown = bit != -1 ? SecureRandomTask.imageTag(bit, 0) + name.getDisplayNameAt(0) : name.getDisplayNameAt(0);
		MessageStore.addMessage(kind.privileged ? TYPE_PRIVATE_FROM_PRIVILEGED : TYPE_PRIVATE_FROM, shown, text, null);
	}

	/** Puts the friends' world changes that the last list update queued into the chat box. */
	static void showLoginNotices(FriendsList friends)
	{
		for (FriendLoginEntry entry = (FriendLoginEntry) friends.pendingLogins.first(); entry != null; entry = (FriendLoginEntry) friends.pendingLogins.first())
		{
			entry.unlink();
			MessageStore.addMessage(TYPE_FRIEND_NOTICE, "", entry.widget.getDisplayNameAt(0) + (entry.world != 0 ? LOGGED_IN : LOGGED_OUT), null);
		}
	}

	/** A clan channel joined (or left, null) in a slot; -1 is the guest channel. */
	static void setChannel(int slot, Clock2 channel)
	{
		if (slot == -1)
		{
			StateSelectorD.guestClanChannel = channel;
		}
		else
		{
			client.clanGroups[slot] = channel;
		}
		channelChanged();
	}

	/**
	 * Applies a channel change. A change that was not made for the channel's present state (its
	 * base doesn't match: a repeated or missed change) is refused by ChangeTracker.applyChange;
	 * the channel then stays as it is until the server sends it whole again. Returns whether the
	 * change applied.
	 */
	static boolean applyChannelChange(int slot, ChangeTracker change)
	{
		Clock2 channel = slot == -1 ? StateSelectorD.guestClanChannel : client.clanGroups[slot];
		if (channel == null)
		{
			return false;
		}
		try
		{
			change.applyChange(channel, 0);
		}
		catch (RuntimeException e)
		{
			System.out.println("clan channel " + slot + ": change refused (" + e.getMessage() + ")");
			return false;
		}
		channelChanged();
		return true;
	}

	/** The channel listeners of the widgets run on the next transmit cycle (ContainerEntry). */
	static void channelChanged()
	{
		client.clanChannelCycle = (client.transmitCycle * 1286236293 + 1) * 365284023;
	}

	static void settingsChanged()
	{
		client.clanSettingsCycle = (client.transmitCycle * 1286236293 + 1) * -797804591;
	}

	/** Sorts the Grand Exchange history: 0 by age, 1 by world, 2 by name, 3 by quantity, 4 by
	 * unit price. */
	static void sortHistory(int order, boolean ascending)
	{
		if (history == null)
		{
			return;
		}
		java.util.Comparator comparator;
		switch (order)
		{
			case 1:
				comparator = new OfferWorldComparator();
				break;
			case 2:
				comparator = GrandExchangeOffers.itemComparator;
				break;
			case 3:
				comparator = GrandExchangeOffers.quantityComparator;
				break;
			case 4:
				comparator = GrandExchangeOffers.priceComparator;
				break;
			default:
				comparator = GrandExchangeOffers.defaultComparator;
		}
		history.sort(comparator, ascending);
	}

	/**
	 * Asks the server to add a name to (or remove it from) the friends or ignore list. Mistakes
	 * that the lists show at once get a chat box line instead: a full list, a name already there,
	 * a name on the other list, the player's own name. The server answers an addition with a list
	 * update; a removal takes the name off the list here at once.
	 */
	static void changeList(String text, boolean friends, boolean add)
	{
		if (text == null)
		{
			return;
		}
		FriendSystem system = FriendSystem.instance;
		Username name = new Username(text, system.loginType);
		if (!name.hasNormalizedName((byte) 10))
		{
			return;
		}
		AbstractUserList list = friends ? system.friendsList : system.ignoreList;
		if (add)
		{
			String problem = null;
			if (list.isFull(0))
			{
				problem = friends ? FRIENDS_FULL : IGNORES_FULL;
			}
			else if (list.containsEntry(name, -442095941))
			{
				problem = text + (friends ? ALREADY_FRIEND : ALREADY_IGNORED);
			}
			else if (friends ? system.isIgnored(name, 0) : system.friendsList.containsFriend(name, false))
			{
				problem = String.format(friends ? REMOVE_IGNORE_FIRST : REMOVE_FRIEND_FIRST, text);
			}
			else if (CurveLoadTask.localPlayer != null && name.equals(CurveLoadTask.localPlayer.username))
			{
				problem = NOT_YOURSELF;
			}
			if (problem != null)
			{
				MessageStore.addMessage(0, "", problem, null);
				return;
			}
		}
		else if (!list.removeEntry(name, 1900000000))
		{
			// Not on the list: nothing to ask.
			return;
		}
		else
		{
			GameBuild.notifyListeners((byte) 2);
		}
		PacketType type = friends ? add ? PacketType.FRIEND_ADD : PacketType.FRIEND_DELETE : add ? PacketType.IGNORE_ADD : PacketType.IGNORE_DELETE;
		OutgoingPacket packet = ValueType.createPacket(type, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeByte(StringHelper.encodedLength(text, 0), 0);
		packet.buffer.writeString(text, 0);
		client.packetWriter.send(packet, 0);
	}
}
