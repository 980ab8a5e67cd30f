package unnamed;

import java.io.IOException;

/**
 * Reads the server's packets from the game connection (client.packetWriter) and hands each to its
 * handler. A packet is read in steps, as its bytes arrive: the keyed opcode, the size for packets
 * of variable size (ServerPacket), then the body, so that a cycle never waits on the socket.
 */
public class ServerPacketReader
{
	/** At most this many packets are handled in one cycle. */
	static final int PACKETS_PER_CYCLE = 100;
	/** The connection counts as lost after this long without a packet. */
	static final long TIMEOUT_MILLIS = 15000L;

	ServerPacketReader() throws Throwable
	{
		// All members are static; the class is never meant to be created.
		throw new Error();
	}

	/**
	 * One cycle of the game connection in game states 25 and 30: handles the packets that are in,
	 * sends a keep-alive now and then (CollisionMap.sendKeepAlive counts the calls in
	 * ServerConnection.idleCycles; in state 25 the map load does it) and writes the queued
	 * packets. A failed connection or a long silence ends the session as a lost connection.
	 */
	static void processPackets(int state)
	{
		ServerConnection connection = client.packetWriter;
		if (connection == null || connection.getConnection((byte) 0) == null)
		{
			return;
		}

		long now = System.currentTimeMillis();
		// 0 marks a connection that has not been timed yet. Starting the clock here keeps the
		// first check from seeing a huge gap.
		if (connection.lastReceived == 0L)
		{
			connection.lastReceived = now;
		}

		try
		{
			// i is checked before readPacket, so a cycle stops after 100 packets without starting
			// on the 101st. Only a fully handled packet moves lastReceived.
			for (int i = 0; i < PACKETS_PER_CYCLE && readPacket(connection); ++i)
			{
				connection.lastReceived = now;
			}

			// More than 15 seconds without a complete packet ends the session the same way a
			// socket error does.
			if (now - connection.lastReceived > TIMEOUT_MILLIS)
			{
				throw new IOException("timed out");
			}

			// Keep-alives are sent only in state 30.
			if (state == 30)
			{
				CollisionMap.sendKeepAlive(false, 0);
			}
			// Flushed after the handlers, so replies they queue (such as a reflection check
			// answer) go out in the same cycle.
			connection.flush((byte) 0);
		}
		catch (IOException e)
		{
			System.out.println("game connection: " + e.getMessage());
			disconnect(connection, 1);
		}
		catch (RuntimeException e)
		{
			// A packet that its handler couldn't read: the session can't go on in step with the
			// server.
			e.printStackTrace();
			disconnect(connection, 1);
		}
	}

	/**
	 * Reads what has arrived of the next packet; once its body is in, hands it to its handler and
	 * returns true. Returns false while bytes are still missing.
	 */
	static boolean readPacket(ServerConnection connection) throws IOException
	{
		SocketStream socket = connection.getConnection((byte) 0);
		// A packet handled earlier in this cycle, such as LOGOUT, may have ended the session.
		if (socket == null)
		{
			// A packet just handled ended the session (LOGOUT).
			return false;
		}
		BitReader2 buffer = connection.packetBuffer;
		// A non-null serverPacket means the opcode was read in an earlier call. Reading resumes at
		// the size or the body.
		if (connection.serverPacket == null)
		{
			if (!socket.hasAvailable(1))
			{
				return false;
			}

			socket.readFully(buffer.data, 0, 1);
			// readOpcode reads from the offset, which must point at the byte just read.
			buffer.offset = 0;
			int opcode = buffer.readOpcode(0);
			ServerPacket packet = ServerPacket.forOpcode(opcode);
			if (packet == null)
			{
				throw new IOException("unknown packet " + opcode);
			}

			connection.serverPacket = packet;
			// Kept in the connection so that -1 or -2 can be replaced by the size read, while
			// packet.size stays as declared.
			connection.serverPacketSize = packet.size;
		}

		if (connection.serverPacketSize == -1)
		{
			if (!socket.hasAvailable(1))
			{
				return false;
			}

			socket.readFully(buffer.data, 0, 1);
			// An unsigned byte, 0 to 255. After this the size is no longer negative, so the -2
			// branch is skipped.
			connection.serverPacketSize = buffer.data[0] & 255;
		}

		if (connection.serverPacketSize == -2)
		{
			if (!socket.hasAvailable(2))
			{
				return false;
			}

			socket.readFully(buffer.data, 0, 2);
			buffer.offset = 0;
			// An unsigned short, 0 to 65535, which can exceed the 40000-byte buffer and is checked
			// below.
			connection.serverPacketSize = buffer.readUnsignedShort(0);
		}

		int size = connection.serverPacketSize;
		if (size > buffer.data.length)
		{
			throw new IOException("packet too large: " + size);
		}

		// The body is read only once all of it has arrived. The size stays stored, so the next
		// call goes straight here.
		if (!socket.hasAvailable(size))
		{
			return false;
		}

		// A packet of size 0, such as LOGOUT, has no body to read.
		if (size > 0)
		{
			socket.readFully(buffer.data, 0, size);
		}

		buffer.offset = 0;
		ServerPacket packet = connection.serverPacket;
		// Cleared before the handler runs, so the next call starts on a new opcode even if the
		// handler throws or ends the session.
		connection.serverPacket = null;
		handle(packet, buffer, size);
		return true;
	}

	/** Hands a packet whose body is in buffer (from position 0) to its handler. */
	static void handle(ServerPacket packet, BitReader2 buffer, int size)
	{
		// Packets that SocialPackets takes are never looked at below.
		if (SocialPackets.handle(packet, buffer, size))
		{
			// Chat, friends, clans and the Grand Exchange history.
		}
		else if (packet == ServerPacket.REBUILD_REGION)
		{
			RegionLoader3.loadMapRegions(false, buffer, (byte) 0);
		}
		else if (packet == ServerPacket.PLAYER_INIT)
		{
			// The local player's slot first (stored multiplied: the inverse of -1017365099).
			client.localPlayerIndex = buffer.readUnsignedShort(0) * -1342167619;
			// A new session: the last one's players and ground items are gone until the server
			// sends them again.
			java.util.Arrays.fill(client.players, null);
			PlayerSync.clearPlayerCache();
			client.groundItems = new NodeDeque[4][104][104];
			PlayerSync2.addNewPlayer(buffer, (short) 1000);
		}
		else if (packet == ServerPacket.PLAYER_SYNC)
		{
			PlayerSync.processPlayerUpdates(buffer, size);
		}
		else if (packet == ServerPacket.NPC_SYNC)
		{
			// The known npcs (LockedRef.decodeEntityUpdates), the new ones and their update blocks.
			NpcSync.read(buffer, size);
		}
		else if (packet == ServerPacket.VARP_SMALL || packet == ServerPacket.VARP_LARGE)
		{
			int id = buffer.readUnsignedShort(0);
			int value = packet == ServerPacket.VARP_SMALL ? buffer.readByte(0) : buffer.readInt(0);
			VarpManager.varpValues[id] = value;
			// Both arrays get the same value.
			VarpManager.varpBits[id] = value;
			client.settingsChanged(id);
			// A volume option (music, sound effects, area sounds) takes effect at once.
			client.copy$changeGameOptions(id, 0);
		}
		else if (packet == ServerPacket.VARBIT)
		{
			int id = buffer.readUnsignedShort(0);
			PlayerSync2.setVarbit(id, buffer.readInt(0), (byte) 1);
		}
		else if (packet == ServerPacket.IF_OPEN_SUB)
		{
			int component = buffer.readInt(0);
			int id = buffer.readUnsignedShort(0);
			int mode = buffer.readUnsignedByte(0);
			WidgetParentImpl open = (WidgetParentImpl) client.widgetParents.get((long) component);
			if (open != null)
			{
				// The second argument is true only when a different interface is opened in the
				// component.
				Actor2.closeWidget(open, open.id * 1127246631 != id, 0);
			}
			WorldMapLabelSize.openSubInterface(component, id, mode, 0);
		}
		else if (packet == ServerPacket.IF_OPEN_TOP)
		{
			int id = buffer.readUnsignedShort(0);
			client.rootWidgetId = id * -1972640157;
			ScriptFrame.postWidgetLoaded(id, -1112344889);
		}
		else if (packet == ServerPacket.IF_CLOSE_SUB)
		{
			WidgetParentImpl open = (WidgetParentImpl) client.widgetParents.get((long) buffer.readInt(0));
			if (open != null)
			{
				Actor2.closeWidget(open, true, 0);
			}
		}
		else if (packet == ServerPacket.GAME_MESSAGE)
		{
			int type = buffer.readUnsignedByte(0);
			MessageStore.addMessage(type, "", buffer.readString(0), null);
		}
		else if (packet == ServerPacket.RUN_SCRIPT)
		{
			String types = buffer.readString(0);
			Object[] arguments = new Object[types.length() + 1];
			// Arguments are sent last first. For types "is", the string fills arguments[2], then
			// the int fills arguments[1]; the script id takes arguments[0].
			for (int i = types.length() - 1; i >= 0; --i)
			{
				arguments[i + 1] = types.charAt(i) == 's' ? (Object) buffer.readString(0) : (Object) buffer.readInt(0);
			}
			arguments[0] = buffer.readInt(0);
			ScriptEventImpl event = new ScriptEventImpl();
			event.setArguments(arguments);
			WorldOrderComparator.scheduleEvent(event, 0);
		}
		else if (packet == ServerPacket.OBJ_ADD || packet == ServerPacket.OBJ_DEL)
		{
			// An item put on a tile of the scene, or the first of its id taken off; the pile drawn
			// there is made again, as the map load makes each tile's.
			int x = buffer.readUnsignedShort(0) - Archive.baseX * -61873427;
			int y = buffer.readUnsignedShort(0) - RegionComponent.baseY * -607814879;
			int id = buffer.readUnsignedShort(0);
			int plane = ActiveWidgetSlot.plane * 988841787;
			// An item outside the 104 x 104 scene is ignored. OBJ_ADD's quantity then stays
			// unread, and the next packet's body is read from position 0 anyway.
			if (x >= 0 && y >= 0 && x < 104 && y < 104)
			{
				NodeDeque items = client.groundItems[plane][x][y];
				if (packet == ServerPacket.OBJ_ADD)
				{
					// Stored multiplied: the inverses of 1172052861 and -159750307.
					ClientHolder item = new ClientHolder();
					item.id = id * -2079230507;
					item.quantity = buffer.readInt(0) * -193321739;
					if (items == null)
					{
						items = client.groundItems[plane][x][y] = new NodeDeque();
					}
					items.addFirst(item);
				}
				else if (items != null)
				{
					// Only the first item with the id is removed, even if several lie on the tile.
					for (ClientHolder item = (ClientHolder) items.takeFirstAdvance(); item != null; item = (ClientHolder) items.takeCurrentBackward())
					{
						if (item.id * 1172052861 == id)
						{
							item.unlinkNode();
							break;
						}
					}
					// An emptied tile goes back to null, like a tile that never had items.
					if (items.isEmpty())
					{
						client.groundItems[plane][x][y] = null;
					}
				}
				// The pile is rebuilt even when no matching item was found.
				GroundItemMenu.updateGroundItemPile(x, y, -512665068);
			}
		}
		else if (packet == ServerPacket.REFLECTION_CHECK)
		{
			ReflectionChecks.answer(ReflectionChecks.read(buffer));
		}
		else if (packet == ServerPacket.CAMERA_LOCK)
		{
			client.cameraLocked = buffer.readUnsignedByte(0) == 1;
		}
		else if (packet == ServerPacket.LOGOUT)
		{
			disconnect(client.packetWriter, 2);
		}
		else if (packet == ServerPacket.SOUND_EFFECT)
		{
			int id = buffer.readUnsignedShort(0);
			int loops = buffer.readUnsignedByte(0);
			CharUtil.queueGlobalSound(id, loops, buffer.readUnsignedShort(0), (short) 0);
		}
		else if (packet == ServerPacket.MIDI_SONG)
		{
			int id = buffer.readUnsignedShort(0);
			// 65535 is sent as -1, the value that stops the music.
			RegionType.playSong(id == 65535 ? -1 : id, 1677336591);
		}
	}

	/** Closes the game connection and ends the session (reason 1: lost, else logged out). */
	static void disconnect(ServerConnection connection, int reason)
	{
		// With the socket gone, processPackets and readPacket return at once. lastReceived at 0
		// lets the next connection start its timeout fresh.
		if (connection != null && connection.socket != null)
		{
			connection.socket.close();
			connection.socket = null;
			connection.serverPacket = null;
			connection.lastReceived = 0L;
		}
		// The next session's map waits for its own rebuild-region packet, which loads the region
		// even where it is the same as before (Cp1252Codec.shiftSceneRegion skips an unchanged one).
		StringEntry.landscapeData = null;
		WavThreadFactory.sceneCentreChunkX = 0;
		client.copy$forceDisconnect(reason, (byte) 0);
	}
}
