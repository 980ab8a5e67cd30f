// Part of the stand-in game server (not the client): the social side of the game sessions. It
// relays private chat between the sessions, keeps each account's friends and ignore lists while
// the server runs (and tells friends of logins and logouts), holds one clan channel with its
// settings and a few Grand Exchange history entries, and sends their packets (the client's
// ServerPacket MESSAGE_PRIVATE .. GE_HISTORY) in answer to the client's packets or to a console
// command (GameServer.console).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SocialService {
	// The server's packets (ServerPacket), all with a size short first.
	public static final int GAME_MESSAGE = 9;
	public static final int MESSAGE_PRIVATE = 14;
	public static final int MESSAGE_PRIVATE_ECHO = 15;
	public static final int UPDATE_FRIENDLIST = 16;
	public static final int UPDATE_IGNORELIST = 17;
	public static final int CLANCHANNEL_FULL = 18;
	public static final int CLANCHANNEL_DELTA = 19;
	public static final int CLANSETTINGS_FULL = 20;
	public static final int CLANSETTINGS_DELTA = 21;
	public static final int GE_HISTORY = 22;

	// The client's packets (PacketType) that this part answers.
	static final int CHAT_MESSAGE = 9;
	static final int TEXT_PAIR = 14;
	static final int CLAN_KICK = 32;
	static final int FRIEND_ADD = 35;
	static final int FRIEND_DELETE = 36;
	static final int IGNORE_ADD = 37;
	static final int IGNORE_DELETE = 38;

	/** The world that the sessions play on (a friend's world; 0 is offline). */
	static final int WORLD = 1;

	/** Each account's friends and ignores (display names), by lower-case account name. */
	static final Map<String, List<String>> FRIENDS = new ConcurrentHashMap<>();
	static final Map<String, List<String>> IGNORES = new ConcurrentHashMap<>();

	// The one clan channel: its owner id, the count of changes made to it, its name, the rank
	// needed to kick, and the sessions in it, in the order they joined (the members).
	static final long CLAN_ID = 0x5354414e44494eL;
	static long channelChanges;
	static String channelName = "Stand-ins";
	static int kickRank = 0;
	static final List<GameService> MEMBERS = new CopyOnWriteArrayList<>();
	/** The last channel change sent, kept for "clan stale". */
	static byte[] lastChange;
	// The clan's settings: a stamp and a version that each settings change steps.
	static long settingsStamp = 0x5345545449L;
	static int settingsVersion;
	static String clanName = "Stand-ins";

	SocialService() {
	}

	static List<String> friends(GameService session) {
		return FRIENDS.computeIfAbsent(key(session.username), k -> new CopyOnWriteArrayList<>());
	}

	static List<String> ignores(GameService session) {
		return IGNORES.computeIfAbsent(key(session.username), k -> new CopyOnWriteArrayList<>());
	}

	static String key(String name) {
		return name.trim().toLowerCase().replace(' ', '_');
	}

	static GameService online(String name) {
		for (GameService session : GameService.SESSIONS) {
			if (key(session.username).equals(key(name))) {
				return session;
			}
		}
		return null;
	}

	static boolean contains(List<String> names, String name) {
		for (String entry : names) {
			if (key(entry).equals(key(name))) {
				return true;
			}
		}
		return false;
	}

	/** A session has started: its lists, and a login notice to those who have it as a friend. */
	public static void loggedIn(GameService session) throws IOException {
		GameService.Bytes records = new GameService.Bytes();
		for (String friend : friends(session)) {
			friendRecord(records, friend, online(friend) != null ? WORLD : 0);
		}
		session.send(UPDATE_FRIENDLIST, -2, records.bytes());
		GameService.Bytes ignored = new GameService.Bytes();
		for (String name : ignores(session)) {
			ignoreRecord(ignored, name);
		}
		session.send(UPDATE_IGNORELIST, -2, ignored.bytes());
		notifyFriends(session, WORLD);
	}

	/** A session has ended: a logout notice to its friends, and it leaves the clan channel. */
	public static void loggedOut(GameService session) {
		try {
			notifyFriends(session, 0);
			int index = MEMBERS.indexOf(session);
			if (index >= 0) {
				MEMBERS.remove(index);
				sendChannelChange(new GameService.Bytes().u8(2).u16(index));
			}
		} catch (IOException e) {
			// Another session's connection is gone too.
		}
	}

	static void notifyFriends(GameService session, int world) throws IOException {
		for (GameService other : GameService.SESSIONS) {
			if (other != session && contains(friends(other), session.username)) {
				other.send(UPDATE_FRIENDLIST, -2, friendRecord(new GameService.Bytes(), session.username, world).bytes());
			}
		}
	}

	/**
	 * A friends list record as FriendsList.readFriendList reads it: not a rename (0), the name,
	 * the previous name (none), the world, the rank and flags (0), for a world the activity text,
	 * a byte and an int, then a last text.
	 */
	static GameService.Bytes friendRecord(GameService.Bytes out, String name, int world) {
		out.u8(0);
		str(out, name);
		str(out, "");
		out.u16(world).u8(0).u8(0);
		if (world > 0) {
			str(out, "World " + world);
			out.u8(0).u32(0);
		}
		return str(out, "");
	}

	/** An ignore list record as ObjectLinkTable.readLinks reads it: flags 0, the name, the previous
	 * name, a last text. */
	static GameService.Bytes ignoreRecord(GameService.Bytes out, String name) {
		out.u8(0);
		str(out, name);
		str(out, "");
		return str(out, "");
	}

	static GameService.Bytes str(GameService.Bytes out, String text) {
		return out.raw(text.getBytes(StandardCharsets.ISO_8859_1)).u8(0);
	}

	/** A chat box line of type 0 (a game message). */
	static void tell(GameService session, String text) throws IOException {
		session.send(GAME_MESSAGE, -1, str(new GameService.Bytes().u8(0), text).bytes());
	}

	/**
	 * Answers a client packet of this part; false for another packet. Chat: public chat goes back
	 * to its sender as its player's chat (GameService.chat), private chat to the named session with
	 * an echo to the sender. The friends and ignore lists are changed as asked and the new entry
	 * sent back.
	 */
	public static boolean packet(GameService session, int opcode, byte[] body) throws IOException {
		Reader in = new Reader(body);
		switch (opcode) {
			case CHAT_MESSAGE: {
				int type = in.u8();
				int style = in.u8();
				int effect = in.u8();
				// Styles 13 to 20 carry a pattern of style - 12 bytes.
				in.pos += style > 12 ? style - 12 : 0;
				int end = body.length - (type == 2 ? 1 : 0);
				byte[] text = java.util.Arrays.copyOfRange(body, in.pos, end);
				System.out.println("social: " + session.username + " says (type " + type + "): " + plain(text));
				session.chat(style << 8 | effect, text);
				return true;
			}
			case TEXT_PAIR: {
				String name = in.str();
				byte[] text = java.util.Arrays.copyOfRange(body, in.pos, body.length);
				GameService target = online(name);
				System.out.println("social: " + session.username + " to " + name + ": " + plain(text) + (target == null ? " (offline)" : ""));
				if (target == null) {
					tell(session, "That player is currently offline.");
				} else {
					if (!contains(ignores(target), session.username)) {
						target.send(MESSAGE_PRIVATE, -2, str(new GameService.Bytes(), session.username).u8(0).raw(text).bytes());
					}
					session.send(MESSAGE_PRIVATE_ECHO, -2, str(new GameService.Bytes(), target.username).raw(text).bytes());
				}
				return true;
			}
			case FRIEND_ADD:
			case IGNORE_ADD: {
				String name = in.str();
				boolean friend = opcode == FRIEND_ADD;
				List<String> list = friend ? friends(session) : ignores(session);
				if (!contains(list, name)) {
					list.add(name);
				}
				System.out.println("social: " + session.username + " adds " + name + (friend ? " as a friend" : " to the ignore list"));
				if (friend) {
					GameService other = online(name);
					session.send(UPDATE_FRIENDLIST, -2, friendRecord(new GameService.Bytes(), other != null ? other.username : name, other != null ? WORLD : 0).bytes());
				} else {
					session.send(UPDATE_IGNORELIST, -2, ignoreRecord(new GameService.Bytes(), name).bytes());
				}
				return true;
			}
			case FRIEND_DELETE:
			case IGNORE_DELETE: {
				String name = in.str();
				(opcode == FRIEND_DELETE ? friends(session) : ignores(session)).removeIf(entry -> key(entry).equals(key(name)));
				System.out.println("social: " + session.username + " removes " + name);
				return true;
			}
			case CLAN_KICK: {
				in.u8();
				int index = in.u16();
				String name = in.str();
				kick(session, index, name);
				return true;
			}
			default:
				return false;
		}
	}

	/** The text of coded chat: Configs' chat table codes every byte in 8 bits (the byte's own
	 * value), so the coded bytes after the length smart are the CP1252 text. */
	static String plain(byte[] coded) {
		int skip = coded.length > 0 && (coded[0] & 128) != 0 ? 2 : 1;
		return coded.length < skip ? "" : new String(coded, skip, coded.length - skip, StandardCharsets.ISO_8859_1);
	}

	// ---- the clan channel and settings ----

	/** The channel whole, as Clock2's constructor reads it, after the slot byte (0). */
	static byte[] channelFull() {
		GameService.Bytes out = new GameService.Bytes().u8(0);
		out.u32((int) (CLAN_ID >>> 32)).u32((int) CLAN_ID);
		out.u32((int) (channelChanges >>> 32)).u32((int) channelChanges);
		str(out, channelName).u8(1).u16(kickRank).u16(MEMBERS.size());
		for (GameService member : MEMBERS) {
			str(out, member.username).u8(rank(member)).u16(WORLD);
		}
		return out.bytes();
	}

	/** The first member owns the channel (rank 126), the others are plain members (0). */
	static int rank(GameService member) {
		return MEMBERS.indexOf(member) == 0 ? 126 : 0;
	}

	/** The settings whole, as CharNormalizer's constructor reads it, after the slot byte (0). */
	static byte[] settingsFull() {
		GameService.Bytes out = new GameService.Bytes().u8(0);
		out.u32((int) (settingsStamp >>> 32)).u32((int) settingsStamp).u16(settingsVersion);
		str(out, clanName).u8(1).u8(0).u8(0).u8(0).u8(0).u16(MEMBERS.size());
		for (GameService member : MEMBERS) {
			out.u32(-1).u32(-1);
			str(out, member.username).u8(rank(member)).u16(0).u8(0).u32(0);
		}
		return out.u16(0).bytes();
	}

	/** A session joins the channel: it gets the channel and settings whole, the members already in
	 * it a change adding it (ChangeTracker record 1: the name, world, rank). */
	public static synchronized void join(GameService session) throws IOException {
		if (MEMBERS.contains(session)) {
			return;
		}
		MEMBERS.add(session);
		if (MEMBERS.size() > 1) {
			GameService.Bytes add = new GameService.Bytes().u8(1).u8(255);
			str(add, session.username).u32(WORLD).u8(rank(session)).u32(0).u32(0);
			sendChannelChange(add, session);
		}
		session.send(CLANCHANNEL_FULL, -2, channelFull());
		session.send(CLANSETTINGS_FULL, -2, settingsFull());
		System.out.println("social: " + session.username + " joins the clan channel (" + MEMBERS.size() + " members)");
	}

	/** Sends a channel change (ChangeTracker: the owner id, the change count it applies to, the
	 * records, 0) to the members but those left out, and counts it. */
	static synchronized void sendChannelChange(GameService.Bytes records, GameService... leftOut) throws IOException {
		GameService.Bytes out = new GameService.Bytes().u8(0);
		out.u32((int) (CLAN_ID >>> 32)).u32((int) CLAN_ID);
		out.u32((int) (channelChanges >>> 32)).u32((int) channelChanges);
		out.raw(records.bytes()).u8(0);
		lastChange = out.bytes();
		++channelChanges;
		for (GameService member : MEMBERS) {
			if (!java.util.Arrays.asList(leftOut).contains(member)) {
				member.send(CLANCHANNEL_DELTA, -2, lastChange);
			}
		}
	}

	/** A settings change (ComponentSet: the stamp, the version it applies to, components, 0) to all
	 * members. */
	static synchronized void sendSettingsChange(GameService.Bytes components) throws IOException {
		GameService.Bytes out = new GameService.Bytes().u8(0);
		out.u32((int) (settingsStamp >>> 32)).u32((int) settingsStamp).u16(settingsVersion);
		out.raw(components.bytes()).u8(0);
		++settingsVersion;
		for (GameService member : MEMBERS) {
			member.send(CLANSETTINGS_DELTA, -2, out.bytes());
		}
	}

	/** The kick action (script op 3859): the member at index of that name leaves, if the kicker's
	 * rank is enough. */
	static synchronized void kick(GameService kicker, int index, String name) throws IOException {
		if (index < 0 || index >= MEMBERS.size() || !key(MEMBERS.get(index).username).equals(key(name))) {
			return;
		}
		if (!MEMBERS.contains(kicker) || rank(kicker) < kickRank || MEMBERS.get(index) == kicker) {
			tell(kicker, "You can't kick " + name + " from this channel.");
			return;
		}
		GameService kicked = MEMBERS.remove(index);
		System.out.println("social: " + kicker.username + " kicks " + name);
		sendChannelChange(new GameService.Bytes().u8(2).u16(index));
		kicked.send(CLANCHANNEL_FULL, -2, new byte[] {0});
		tell(kicked, "You have been kicked from the channel.");
	}

	// ---- the Grand Exchange history ----

	/** A few history entries (GrandExchangeEvent: description, name, world, time, price, quantity)
	 * of Configs' items, after GrandExchangeOffers' header (a short, the flag byte, the count). */
	static byte[] history() {
		Object[][] events = {
			{"Bread", 1, 30, 4, 10},
			{"Coins", 2, 5, 1, 1000},
			{"Bronze sword", 1, 60, 26, 2},
			{"Bread", 3, 10, 5, 3},
		};
		long now = System.currentTimeMillis();
		GameService.Bytes out = new GameService.Bytes().u16(0).u8(1).u16(events.length);
		for (Object[] event : events) {
			str(out, "A " + ((String) event[0]).toLowerCase() + ".");
			str(out, (String) event[0]);
			out.u16((Integer) event[1]);
			long time = now - (Integer) event[2] * 60000L;
			out.u32((int) (time >>> 32)).u32((int) time);
			out.u32((Integer) event[3]).u32((Integer) event[4]);
		}
		return out.bytes();
	}

	/**
	 * A console line for all the sessions at once: "clan join" (every session joins the channel),
	 * "clan rank <n>" (the rank needed to kick: a channel change), "clan name <text>" (the clan's
	 * name: a settings change), "clan stale" (sends the last channel change again, which the
	 * clients refuse), "ge" (the Grand Exchange history). False for another line.
	 */
	public static boolean console(String line) throws IOException {
		String[] words = line.trim().split("\\s+", 3);
		if (words[0].equals("ge") && words.length == 1) {
			for (GameService session : GameService.SESSIONS) {
				session.send(GE_HISTORY, -2, history());
			}
		} else if (words[0].equals("clan") && words.length >= 2) {
			if (words[1].equals("join")) {
				for (GameService session : GameService.SESSIONS) {
					join(session);
				}
			} else if (words[1].equals("rank") && words.length == 3) {
				kickRank = Integer.parseInt(words[2]);
				// ChangeTracker record 3 (IntStateSlot): the rank, a byte, 255 (no long).
				sendChannelChange(new GameService.Bytes().u8(3).u16(kickRank).u8(0).u8(255));
			} else if (words[1].equals("name") && words.length == 3) {
				clanName = words[2];
				// ComponentSet component 1 (BasicSettingsComponent): the clan's name.
				sendSettingsChange(str(new GameService.Bytes().u8(1), clanName));
			} else if (words[1].equals("stale") && lastChange != null) {
				for (GameService member : MEMBERS) {
					member.send(CLANCHANNEL_DELTA, -2, lastChange);
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		System.out.println(GameService.SESSIONS.size() + " session(s): " + line);
		return true;
	}

	/** Reads a client packet's body, high byte first. */
	static final class Reader {
		final byte[] data;
		int pos;

		Reader(byte[] data) {
			this.data = data;
		}

		int u8() {
			return data[pos++] & 255;
		}

		int u16() {
			return u8() << 8 | u8();
		}

		String str() {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (int b; pos < data.length && (b = data[pos++]) != 0;) {
				text.write(b);
			}
			return new String(text.toByteArray(), StandardCharsets.ISO_8859_1);
		}
	}

}
