package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import server.CacheBuilder;
import server.GameService;
import server.SocialService;
import server.data.Configs;
import server.data.World;

/**
 * The social packets between the client's code and the stand-in server's sessions: what a
 * session sends is handed frame by frame to the client's packet handlers, and what the client
 * queues on client.packetWriter is handed to the server as the session's input.
 */
public class SocialTest {
	/**
	 * Both ciphers start from this seed, so clientKeys yields the same keys as the writer's
	 * cipher, one per packet in send order; if the two fall out of step, every opcode forward
	 * decodes is wrong.
	 */
	final int[] seed = {5, 6, 7, 8};
	IsaacCipher clientKeys;

	@Before
	public void setUp() {
		// The sessions of an earlier test leave (and the clan channel with them).
		for (GameService session : GameService.SESSIONS) {
			// Each earlier session is logged out before the list is cleared, so it leaves the
			// friends lists and the clan channel and later tests start without it.
			SocialService.loggedOut(session);
		}
		GameService.SESSIONS.clear();
		// The client object is made once and kept for the later tests; only the state below is
		// rebuilt for each test.
		if (ClientHolder.client == null) {
			ClientHolder.client = new client();
		}
		MessageStore.resetMessages();
		// A fresh friend system, so friend and ignore counts begin empty in every test.
		FriendSystem.instance = new FriendSystem(LoginState.EMPTY);
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(seed);
		// The writer's cipher and clientKeys are restarted together here; restarting only one of
		// them would leave them out of step.
		clientKeys = new IsaacCipher(seed);
		// A chat code table of two lengths (letters a-p 5 bits, the rest 9), so that the coded
		// text is not the plain text.
		byte[] lengths = new byte[256];
		for (int value = 0; value < 256; ++value) {
			// For example, 'a' (97) through 'p' (112) take 5 bits and a space (32) takes 9.
			lengths[value] = (byte) (value >= 'a' && value <= 'p' ? 5 : 9);
		}
		ScriptUtil3.huffmanCodec = new ScriptMath(lengths);
	}

	GameService session(String name, ByteArrayOutputStream out) {
		GameService session = new GameService(out, () -> 0, null, name);
		// Listing the session in SESSIONS lets the next setUp log it out.
		GameService.SESSIONS.add(session);
		return session;
	}

	/** Hands a session's frames to ServerPacketReader.handle. */
	static void deliver(ByteArrayOutputStream out) {
		byte[] data = out.toByteArray();
		out.reset();
		// Each frame is an unkeyed opcode byte and then a size. A fixed size comes from the packet
		// table; -1 means one size byte follows and -2 means a big-endian short follows, so bytes
		// 0x01 0x2C give 300.
		for (int at = 0; at < data.length;) {
			ServerPacket packet = ServerPacket.forOpcode(data[at++] & 255);
			int size = packet.size;
			if (size == -1) {
				size = data[at++] & 255;
			} else if (size == -2) {
				size = (data[at] & 255) << 8 | data[at + 1] & 255;
				at += 2;
			}
			BitReader2 buffer = new BitReader2(new byte[size + 8]);
			System.arraycopy(data, at, buffer.data, 0, size);
			at += size;
			buffer.offset = 0;
			ServerPacketReader.handle(packet, buffer, size);
		}
	}

	/** Hands the client's queued packets to a session, as its connection would. */
	void forward(GameService session) throws Exception {
		// Draining the queue takes one key per packet, in the order the client queued them, which
		// is the order the writer's cipher keyed them.
		for (OutgoingPacket packet; (packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink()) != null;) {
			byte[] data = packet.buffer.data;
			int end = packet.buffer.offset * -164706283;
			// The opcode was written with the key added, so subtracting that key and masking to 8
			// bits gives it back.
			int opcode = data[0] - clientKeys.nextFast() & 255;
			// After the opcode, a size byte (-1) or short (-2): PacketType's size as createPacket reads it.
			int size = packet.type.size * 1668836701 * 1893237517 == -1 ? 2 : 3;
			SocialService.packet(session, opcode, java.util.Arrays.copyOfRange(data, size, end));
		}
	}

	/** The world of GamePacketTest: the region that the sessions' welcome loads, with its collision maps. */
	static CacheBuilder region() {
		CacheBuilder cache = new CacheBuilder();
		World.build(cache);
		FlagLookup.mapsArchive = DefinitionLoadTest.archive(cache, 5);
		for (int plane = 0; plane < 4; ++plane) {
			// All four planes get new empty 104 by 104 maps on every call.
			client.collisionMaps[plane] = new CollisionMap(104, 104);
		}
		return cache;
	}

	static Message newest(int type) {
		// The tests take index 0 of a type's lines as its latest line.
		return MessageStore.getMessage(type, 0);
	}

	@Test
	public void publicAndPrivateChatReachTheChatBox() throws Exception {
		region();
		ByteArrayOutputStream aliceOut = new ByteArrayOutputStream();
		ByteArrayOutputStream bobOut = new ByteArrayOutputStream();
		GameService alice = session("Alice", aliceOut);
		session("Bob", bobOut);
		alice.welcome();
		// The welcome has to be delivered first so that the client has its local player before any
		// chat comes back.
		deliver(aliceOut);

		// Public chat (script op 5008's packet, the text through writeCp1252String and the code
		// table) comes back in Alice's player sync and goes into the chat box as type 2.
		client.packetWriter.send(RequestIdentity.buildRequest(0, "Hello \u20ac world", null, -1, 946533133), 0);
		forward(alice);
		// Public chat comes back only in a player sync, so the sync has to be sent before
		// delivering.
		alice.sendPlayerSync();
		deliver(aliceOut);
		assertEquals("Alice", newest(2).sender);
		assertEquals("Hello \u20ac world", newest(2).text);
		assertEquals("Hello \u20ac world", CurveLoadTask.localPlayer.overheadText);

		// Private chat (op 5009's packet: the name, the coded text) reaches Bob's client as type 3,
		// its echo Alice's as type 6.
		OutgoingPacket message = ValueType.createPacket(PacketType.TEXT_PAIR, client.packetWriter.cipher, (byte) 0);
		message.buffer.writeShort(0, 0);
		message.buffer.writeString("bob", 0);
		BufferWriter.writeEncoded(message.buffer, "see you at the bank", 0);
		client.packetWriter.send(message, 0);
		forward(alice);
		// Bob's frames are delivered first, then Alice's, and both go into the one client's
		// MessageStore: type 3 comes from Bob's session and the type 6 echo from Alice's.
		deliver(bobOut);
		deliver(aliceOut);
		assertEquals("Alice", newest(3).sender);
		// The typed text was lowercase, and it comes back with its first letter capitalized.
		assertEquals("See you at the bank", newest(3).text);
		assertEquals("Bob", newest(6).sender);
	}

	@Test
	public void anotherPlayerInTheWorldWalksSpeaksAndLeaves() throws Exception {
		region();
		// Two sessions join the world (slots 1 and 2); Alice's client takes her syncs.
		ByteArrayOutputStream aliceOut = new ByteArrayOutputStream();
		GameService alice = new GameService(aliceOut, () -> 0, null, "Alice");
		GameService bob = new GameService(new ByteArrayOutputStream(), () -> 0, () -> 0, "Bob");
		alice.join();
		// Join order decides the slots: Alice gets 1 and Bob gets 2.
		bob.join();
		alice.welcome();
		deliver(aliceOut);
		Actor other = client.players[2];
		assertEquals("Bob", other.username.getDisplayName());
		assertEquals(256 + 2, other.appearance.equipmentIds[4]);
		assertEquals("Follow", other.actions[0]);
		assertEquals(CurveLoadTask.localPlayer.pathX[0], other.pathX[0]);

		// Bob's client walks a tile east (WALK: x, y) and says hello: his tick takes the step,
		// Alice's next sync moves him there with his walk animation and shows his words.
		int x = GameService.HOME_X + 1;
		int y = GameService.HOME_Y;
		// This is written straight to Bob's input without keying: opcode 33, size 4, then x and y
		// as big-endian shorts.
		bob.readClientPackets(new java.io.ByteArrayInputStream(new byte[] {33, 4, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y}));
		// The one client stands in for Bob here, so his chat goes through client.packetWriter as
		// well.
		client.packetWriter.send(RequestIdentity.buildRequest(0, "Hello alice", null, -1, 946533133), 0);
		forward(bob);
		// Bob's own sync takes his step first, and only after that does Alice's sync show him
		// moved.
		bob.sendPlayerSync();
		alice.sendPlayerSync();
		deliver(aliceOut);
		assertEquals(CurveLoadTask.localPlayer.pathX[0] + 1, other.pathX[0]);
		assertTrue(other.pathLength * -1181401597 > 0);
		assertEquals(0, other.walkAnimation * -1501618131);
		assertEquals("Hello alice", other.overheadText);
		assertEquals("Bob", newest(2).sender);

		// Bob logs out: Alice's next sync removes him.
		GameService.SESSIONS.remove(bob);
		alice.sendPlayerSync();
		deliver(aliceOut);
		assertEquals(null, client.players[2]);
		// Only Alice is still counted.
		assertEquals(1, PlayerSync.activeCount * -240814297);
	}

	@Test
	public void typedChatIsSentOnEnter() throws Exception {
		CacheBuilder cache = region();
		Configs.build(cache);
		SceneMarker.configsArchive = VarcIntDefinition.archive = DefinitionLoadTest.archive(cache, 2);
		CacheDirectory.directory = java.nio.file.Files.createTempDirectory("chat").toFile();
		PendingSpawn.cache = new VarcStore();
		ByteArrayOutputStream aliceOut = new ByteArrayOutputStream();
		GameService alice = session("Alice", aliceOut);
		alice.welcome();
		deliver(aliceOut);
		// Keys typed in game (ChatInput) make the pending text; Enter sends it and empties it.
		for (char ch : "hi!".toCharArray()) {
			ChatInput.type(-1, ch);
		}
		// Backspace removes the '!', so the text sent is "hi", which the next assertion sees
		// capitalized.
		ChatInput.type(ChatInput.BACKSPACE, (char) 0);
		ChatInput.type(ChatInput.ENTER, (char) 0);
		assertEquals("", PendingSpawn.cache.getStringVarc(ChatInput.TEXT));
		forward(alice);
		alice.sendPlayerSync();
		deliver(aliceOut);
		assertEquals("Hi", newest(2).text);
	}

	/** Runs a script with its arguments (the script id first), as the server's RUN_SCRIPT does. */
	static void runScript(Object... arguments) {
		ScriptEventImpl event = new ScriptEventImpl();
		event.arguments = arguments;
		WorldOrderComparator.scheduleEvent(event, 0);
	}

	/** The interfaces and scripts, and one of the social interfaces open in the root. */
	static Widget2[] open(int group) throws Exception {
		InterfaceTest.loadCache();
		WidgetLoader.widgets = new Widget2[Configs.CLAN_INTERFACE + 1][];
		// Both arrays are sized by CLAN_INTERFACE + 1, so every group these tests open needs an id
		// no greater than that.
		Widget2.loaded = new boolean[Configs.CLAN_INTERFACE + 1];
		InterfaceTest.serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(InterfaceTest.ROOT_SLOT, group, 0));
		return WidgetLoader.widgets[group];
	}

	@Test
	public void friendAddedLogsInAndTheListSorts() throws Exception {
		Widget2[] friendsInterface = open(Configs.FRIENDS_INTERFACE);
		ByteArrayOutputStream carolOut = new ByteArrayOutputStream();
		GameService carol = session("Carol", carolOut);
		SocialService.loggedIn(carol);
		// "Zed" typed into the name input (a click focuses it), then Add friend (script op 3605);
		// Adam and an ignore through the console's script (3605, 3607).
		// A chat line of Adam's from before: not a friend's (what script opcode 5003 answers).
		MessageStore.addMessage(2, "Adam", "Hi", null);
		Message line = newest(2);
		// The line's flag 0 is clear before the friends list changes.
		assertTrue(!line.hasPrimaryFlag(0));
		InterfaceTest.click(20 + 10 + 5, 40 + 26 + 5);
		for (char ch : "Zed".toCharArray()) {
			client.textInputFocus.matchCharWithFlag(ch, 932068520);
		}
		InterfaceTest.click(20 + 10 + 5, 40 + 48 + 5);
		runScript(Configs.SCRIPT_FRIENDS_CHANGE, 0, "Adam");
		runScript(Configs.SCRIPT_FRIENDS_CHANGE, 2, "Spammer");
		forward(carol);
		deliver(carolOut);
		// The two friends are Zed and Adam; Spammer went onto the ignore list (operation 2), not
		// the friends list.
		assertEquals(2, FriendSystem.instance.friendsList.count(0));
		// The list update asked the chat lines again: Adam's earlier line is now a friend's.
		assertTrue(line.hasPrimaryFlag(0));
		assertTrue(FriendSystem.instance.isIgnored(new Username("Spammer", LoginState.EMPTY), 0));

		// Zed logs in: a world change for Carol's list, shown as a notice.
		ByteArrayOutputStream zedOut = new ByteArrayOutputStream();
		SocialService.loggedIn(session("Zed", zedOut));
		deliver(carolOut);
		client.processInterfaces();
		// The notice line above the chat box (after the input line and the private message line).
		assertEquals("Zed has logged in.", WidgetLoader.widgets[Configs.ROOT_INTERFACE][Configs.CHAT_BOX + Configs.CHAT_LINES + 3].text);

		// The Sort button (name, up on its first press, down on the next), then by world up;
		// the lines (3600-3602) show the order on the next cycle.
		Widget2 first = friendsInterface[Configs.FRIEND_LINE];
		// The first press sorts by name ascending, so Adam comes first; the second press sorts
		// descending, so Zed comes first.
		String[] expected = {"Adam - world 0", "Zed - world 1"};
		for (int press = 0; press < 2; ++press) {
			InterfaceTest.click(20 + 10 + 5, 40 + 68 + 5);
			assertEquals(expected[press], first.text);
			assertEquals(expected[1 - press], friendsInterface[Configs.FRIEND_LINE + 1].text);
		}
		runScript(Configs.SCRIPT_FRIENDS_SORT_BY, 2, 1);
		client.processInterfaces();
		assertEquals("Adam - world 0", first.text);
		// There are only two friends, so the third line stays empty.
		assertEquals("", friendsInterface[Configs.FRIEND_LINE + 2].text);
	}

	@Test
	public void clanChannelAndSettingsTakeFullAndChanges() throws Exception {
		Widget2[] clan = open(Configs.CLAN_INTERFACE);
		ByteArrayOutputStream daveOut = new ByteArrayOutputStream();
		ByteArrayOutputStream eveOut = new ByteArrayOutputStream();
		GameService dave = session("Dave", daveOut);
		SocialService.join(dave);
		deliver(daveOut);
		Clock2 channel = client.clanGroups[0];
		assertEquals("Stand-ins", channel.id);
		assertEquals(1, channel.size(0));

		// Eve joins: Dave's channel gets a change adding her (a member change applied).
		GameService eve = session("Eve", eveOut);
		SocialService.join(eve);
		deliver(daveOut);
		assertEquals(2, channel.size(0));
		// Eve joined after Dave, so she takes slot 1 and Dave keeps slot 0.
		assertEquals(1, channel.lookupSlot("eve", 0));

		// The kick rank (a channel change) and the clan's name (a settings change).
		SocialService.console("clan rank 100");
		SocialService.console("clan name Second Home");
		deliver(daveOut);
		assertEquals(100, channel.value);
		assertEquals("Second Home", client.sessionCaches[0].id);
		// The Clan interface's lines (3851-3857, 3801-3802) show them on the next cycle.
		client.processInterfaces();
		assertEquals("Channel: Stand-ins, kick rank 100", clan[Configs.CLAN_CHANNEL_LINE].text);
		assertEquals("Clan: Second Home", clan[Configs.CLAN_SETTINGS_LINE].text);
		assertEquals("Eve - rank 0", clan[Configs.CLAN_MEMBER_LINE + 1].text);
		assertEquals("", clan[Configs.CLAN_MEMBER_LINE + 2].text);

		// Dave (the owner) kicks Eve through script op 3859's action.
		client.selectEventEntry(0, 1, 0);
		forward(dave);
		deliver(daveOut);
		// The kick reaches both clients: Dave's output first, then Eve's.
		deliver(eveOut);
		assertEquals(1, channel.size(0));
		assertEquals(-1, channel.lookupSlot("eve", 0));
	}

	@Test
	public void grandExchangeHistorySortsEachWayAndItemsSearch() throws Exception {
		Widget2[] lines = open(Configs.GE_INTERFACE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		session("Fay", out);
		SocialService.console("ge");
		deliver(out);
		assertEquals(4, SocialPackets.history.offers.size());

		String[] orders = {"age", "world", "name", "quantity", "unit price"};
		for (int order = 0; order < orders.length; ++order) {
			for (boolean ascending : new boolean[] {true, false}) {
				runScript(Configs.SCRIPT_GE_SORT_BY, order, ascending ? 1 : 0);
				List<Long> keys = new ArrayList<>();
				for (Object offer : SocialPackets.history.offers) {
					GrandExchangeEvent event = (GrandExchangeEvent) offer;
					// Name order is checked only by each item name's first character.
					long[] key = {event.timestamp * 215953278645674283L, event.world * 829140169, event.getItemName().charAt(0),
						event.offer.quantity * 631048929, event.offer.price * -1239855943};
					keys.add(key[order]);
				}
				// Neighbouring keys are compared in pairs, so equal keys pass in either direction.
				for (int i = 1; i < keys.size(); ++i) {
					assertTrue(orders[order] + (ascending ? " up" : " down"), ascending ? keys.get(i - 1) <= keys.get(i) : keys.get(i - 1) >= keys.get(i));
				}
			}
		}

		// The Price button (3914, up on its first press); the lines show the history (3900-3905).
		InterfaceTest.click(20 + 10 + 60 * 4 + 5, 40 + 26 + 5);
		assertEquals("Bronze sword x2 at 26, world 1, 60 min ago", lines[Configs.GE_LINE + 3].text);

		// The item search by name, over the config archive's items: "br" typed into its input,
		// then Search (4210 to 4212, 4200).
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		AnimationFrames.archive = DefinitionLoadTest.archive(cache, 2);
		InterfaceTest.click(20 + 10 + 5, 40 + 134 + 5);
		for (char ch : "br".toCharArray()) {
			client.textInputFocus.matchCharWithFlag(ch, 932068520);
		}
		InterfaceTest.click(20 + 160 + 5, 40 + 134 + 5);
		// By name, though Brass key has the highest id of the three.
		assertEquals("Brass key  Bread  Bronze sword  ", lines[Configs.GE_SEARCH_RESULT].text);
	}

	@Test
	public void aRepeatedClanChangeIsRefused() throws Exception {
		ByteArrayOutputStream gusOut = new ByteArrayOutputStream();
		GameService gus = session("Gus", gusOut);
		SocialService.join(gus);
		SocialService.console("clan rank 2");
		deliver(gusOut);
		Clock2 channel = client.clanGroups[0];
		assertEquals(2, channel.value);
		// The change count is kept so the next step can show that no change was applied.
		long count = channel.changeCount;

		// The same change again (its base is the channel's last state): ChangeTracker.applyChange
		// refuses it, and the channel stays as it was.
		SocialService.console("clan stale");
		deliver(gusOut);
		assertEquals(count, channel.changeCount);
		assertEquals(2, channel.value);
	}
}
