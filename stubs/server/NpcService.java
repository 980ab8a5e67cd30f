// Part of the stand-in game server (not the client): the npcs of a session. Two npcs near the
// player's start: the Guide (npc 0) standing and now and then playing sequence 0, the Rat (npc 1)
// wandering within three tiles of its spawn and now and then taking a hit (a hit splat and a
// health bar update; the console's `hit` does the same at once). Each tick the session sends
// their sync (ServerPacket.NPC_SYNC) in the form the client reads it (NpcSync: the known npcs as
// LockedRef.decodeEntityUpdates reads them, the new ones, then the update blocks).
package server;

import java.util.Random;

public final class NpcService {
	public static final int NPC_SYNC = 3;
	/** The client's npc option packet (PacketType.NPC_OP): option byte, npc slot short. */
	public static final int NPC_OP = 40;

	/** One npc: slot, definition id, tile, spawn, health (out of the bar's 30) and what changed. */
	static final class Npc {
		final int index;
		final int id;
		final String name;
		final boolean wanders;
		final int spawnX;
		final int spawnY;
		int x;
		int y;
		int health = 30;
		boolean known;
		int step = -1;
		int animation = -1;
		int hit = -1;

		Npc(int index, int id, String name, int x, int y, boolean wanders) {
			this.index = index;
			this.id = id;
			this.name = name;
			this.x = spawnX = x;
			this.y = spawnY = y;
			this.wanders = wanders;
		}
	}

	/** The steps of the client's direction codes 0..7 (Npc.addStep). */
	static final int[] STEP_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] STEP_Y = {1, 1, 1, 0, 0, -1, -1, -1};

	final Npc[] npcs = {
		new Npc(1, 0, "Guide", GameService.HOME_X + 2, GameService.HOME_Y + 1, false),
		new Npc(2, 1, "Rat", GameService.HOME_X - 2, GameService.HOME_Y + 2, true),
	};
	final Random random = new Random(7);
	int ticks;

	/** Plans the next tick: the rat steps every other tick, the guide animates and the rat is hit now and then. */
	public synchronized void tick() {
		++ticks;
		for (Npc npc : npcs) {
			if (npc.wanders && ticks % 2 == 0) {
				int direction = random.nextInt(8);
				int x = npc.x + STEP_X[direction];
				int y = npc.y + STEP_Y[direction];
				if (Math.abs(x - npc.spawnX) <= 3 && Math.abs(y - npc.spawnY) <= 3) {
					npc.step = direction;
					npc.x = x;
					npc.y = y;
				}
			}
			if (!npc.wanders && ticks % 8 == 0) {
				npc.animation = 0;
			}
			if (npc.wanders && ticks % 10 == 5) {
				hit(npc, 1 + random.nextInt(5));
			}
		}
	}

	/** The console's `hit [slot] [damage]`: the npc (default the rat) takes a hit with the next sync. */
	public synchronized boolean hit(int index, int damage) {
		for (Npc npc : npcs) {
			if (npc.index == index) {
				hit(npc, damage);
				return true;
			}
		}
		return false;
	}

	static void hit(Npc npc, int damage) {
		npc.hit = damage;
		npc.health = Math.max(0, npc.health - damage);
	}

	/** The sync body for the client whose player stands at (playerX, playerY); clears what it sent. */
	public synchronized byte[] sync(int playerX, int playerY) {
		GameService.Bits bits = new GameService.Bits();
		int known = 0;
		for (Npc npc : npcs) {
			known += npc.known ? 1 : 0;
		}
		bits.put(8, known);
		java.util.List<Npc> updated = new java.util.ArrayList<>();
		for (Npc npc : npcs) {
			if (!npc.known) {
				continue;
			}
			boolean update = npc.animation >= 0 || npc.hit >= 0;
			if (npc.step >= 0) {
				bits.put(1, 1).put(2, 1).put(3, npc.step).put(1, update ? 1 : 0);
			} else if (update) {
				bits.put(1, 1).put(2, 0);
			} else {
				bits.put(1, 0);
			}
			if (update) {
				updated.add(npc);
			}
		}
		for (Npc npc : npcs) {
			if (npc.known) {
				continue;
			}
			boolean update = npc.animation >= 0 || npc.hit >= 0;
			bits.put(15, npc.index).put(14, npc.id).put(5, npc.x - playerX & 31).put(5, npc.y - playerY & 31).put(1, update ? 1 : 0);
			if (update) {
				updated.add(npc);
			}
			npc.known = true;
		}
		bits.put(15, 32767);
		GameService.Bytes body = new GameService.Bytes().raw(bits.bytes());
		for (Npc npc : updated) {
			body.u8((npc.animation >= 0 ? 1 : 0) | (npc.hit >= 0 ? 8 : 0));
			if (npc.animation >= 0) {
				body.u16(npc.animation).u8(0);
			}
			if (npc.hit >= 0) {
				// One hit (type 0, damage, no delay: smarts below 128 are one byte), one bar
				// (type 0, duration 0, delay 0, the health out of 30): counts as the client's
				// byte add (+128) and byte sub (128 - n) read them.
				body.u8(1 + 128).u8(0).u8(npc.hit).u8(0);
				body.u8(128 - 1).u8(0).u8(0).u8(0).u8(npc.health);
				if (npc.health == 0) {
					npc.health = 30;
				}
			}
		}
		for (Npc npc : npcs) {
			npc.step = -1;
			npc.animation = -1;
			npc.hit = -1;
		}
		return body.bytes();
	}

	/** Logs an npc option the client sent (NPC_OP). */
	void packet(int opcode, byte[] body) {
		if (opcode != NPC_OP || body.length < 3) {
			return;
		}
		int option = body[0] & 255;
		int index = (body[1] & 255) << 8 | body[2] & 255;
		String name = "?";
		for (Npc npc : npcs) {
			if (npc.index == index) {
				name = npc.name;
			}
		}
		System.out.println("game: npc option " + option + " on npc " + index + " (" + name + ")");
	}
}
