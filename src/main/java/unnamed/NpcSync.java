package unnamed;

/**
 * The npc sync (ServerPacket.NPC_SYNC). Its bit block starts with the npcs already known, as
 * LockedRef.decodeEntityUpdates reads them; then come the npcs new to the view, each 15 bits of
 * slot (32767 ends the list), 14 bits of definition id, 5 bits each of signed x and y offset from
 * the local player's tile and a bit that flags an update block. The update blocks follow the
 * bits, byte aligned, in the order the npcs were flagged: a mask byte, then for mask 1 an
 * animation (sequence u16, 65535 none; delay u8) and for mask 8 hit splats and health bars in the
 * form the player sync gives them. Npcs left out of the list are dropped last.
 */
final class NpcSync {
	/**
	 * Only static members; the class is never instantiated.
	 */
	private NpcSync() {
	}

	static void read(BitReader2 buffer, int size) {
		// Both counts start at zero for each packet, so the loops after the bit block see only
		// what this packet listed.
		client.updatedEntityCount = 0;
		client.removedEntityCount = 0;
		LockedRef.decodeEntityUpdates(buffer, (byte) 1);
		Actor local = CurveLoadTask.localPlayer;
		while (true) {
			int index = buffer.readBits(15, 298906303);
			if (index == 32767) {
				break;
			}
			int id = buffer.readBits(14, 298906303);
			int dx = buffer.readBits(5, 298906303);
			int dy = buffer.readBits(5, 298906303);
			// Five-bit two's complement: 16 to 31 stand for -16 to -1, so a raw 17 gives -15.
			if (dx > 15) {
				dx -= 32;
			}
			if (dy > 15) {
				dy -= 32;
			}
			boolean update = buffer.readBits(1, 298906303) == 1;
			// A slot that already holds an npc reuses it, so state the loop does not set carries
			// over.
			Npc npc = client.npcs[index];
			if (npc == null) {
				npc = new Npc();
				client.npcs[index] = npc;
			}
			NpcDefinition definition = NpcDefinition.load(id);
			npc.definition = definition;
			// Size in tiles; each tile adds half a tile (64 units) to the centre. A 2-tile npc at
			// tile 10 gets 10 * 128 + 2 * 64 = 1408.
			int tiles = definition.size * -497951167;
			npc.size = tiles * -1002441901;
			npc.idleAnimation = definition.idleAnimation * -1542791475;
			npc.movementAnimation = definition.idleAnimation * -948041161;
			npc.walkAnimation = definition.walkAnimation * -825741403;
			// Stamped with this cycle so the removal loop below keeps this npc.
			npc.lastUpdateCycle = client.cycle * 974581923;
			npc.pathLength = 0;
			// With no local player, the offsets count from tile 0.
			npc.pathX[0] = (local == null ? 0 : local.pathX[0]) + dx;
			npc.pathY[0] = (local == null ? 0 : local.pathY[0]) + dy;
			npc.x = ((npc.pathX[0] << 7) + (tiles << 6)) * 1040100619;
			npc.y = ((npc.pathY[0] << 7) + (tiles << 6)) * 1653392501;
			client.npcIndices[(client.npcCount -= 281029337) * 300173975 - 1] = index;
			if (update) {
				// Queued in bit order, because the update blocks follow in that same order.
				client.updatedEntityIndices[(client.updatedEntityCount -= 173455225) * -714277577 - 1] = index;
			}
		}
		// The update blocks start on a byte boundary after the bits.
		buffer.endBitAccess(0);
		for (int i = 0; i < client.updatedEntityCount * -714277577; ++i) {
			readUpdate(buffer, client.npcs[client.updatedEntityIndices[i]]);
		}
		// Runs last. A slot listed again in this packet carries this cycle's stamp and keeps its
		// npc.
		for (int i = 0; i < client.removedEntityCount * -907081017; ++i) {
			int index = client.removedEntityIndices[i];
			if (client.npcs[index] != null && client.npcs[index].lastUpdateCycle != client.cycle * 974581923) {
				client.npcs[index] = null;
			}
		}
	}

	/** One npc's update block. */
	static void readUpdate(Buffer buffer, Npc npc) {
		int mask = buffer.readUnsignedByte(0);
		if ((mask & 1) != 0) {
			int sequence = buffer.readUnsignedShort(0);
			if (sequence == 65535) {
				sequence = -1;
			}
			RegionType.setSequence(npc, sequence, buffer.readUnsignedByte(0), (byte) 100);
		}
		if ((mask & 8) != 0) {
			int hits = buffer.readUnsignedByteAdd(0);
			for (int h = 0; h < hits; ++h) {
				int type = buffer.readShortSmart((byte) 0);
				int damage = -1;
				int type2 = -1;
				int damage2 = -1;
				if (type == 32767) {
					type = buffer.readShortSmart((byte) 0);
					damage = buffer.readShortSmart((byte) 0);
					type2 = buffer.readShortSmart((byte) 0);
					damage2 = buffer.readShortSmart((byte) 0);
				} else if (type != 32766) {
					damage = buffer.readShortSmart((byte) 0);
				} else {
					type = -1;
				}
				int delay = buffer.readShortSmart((byte) 0);
				npc.addHitSplat(type, damage, type2, damage2, client.cycle * 1238765663, delay, (byte) 7);
			}
			int bars = buffer.readUnsignedByteSub(0);
			for (int b = 0; b < bars; ++b) {
				int type = buffer.readShortSmart((byte) 0);
				int duration = buffer.readShortSmart((byte) 0);
				if (duration != 32767) {
					int delay = buffer.readShortSmart((byte) 0);
					int start = buffer.readUnsignedByte(0);
					int end = duration > 0 ? buffer.readUnsignedByteSub(0) : start;
					npc.addHealthBar(type, client.cycle * 1238765663, duration, delay, start, end, -730054495);
				} else {
					npc.removeHealthBar(type, 0);
				}
			}
		}
	}
}
