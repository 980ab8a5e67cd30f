package unnamed;

import java.io.IOException;

/**
 * The game connection's packet writer: packets are queued with their opcodes already encrypted
 * by the cipher, and flush writes them out on the socket in order.
 */
public class ServerConnection
{
	SocketStream socket;
	public IsaacCipher cipher;
	final NodeDeque packets = new NodeDeque();
	int idleCycles;

	// The incoming side (ServerPacketReader): the buffer that a packet is read into, whose cipher
	// (set at login, seeded like the server's) keys the opcodes; the packet being read and its
	// size (-1 or -2 until that is read); and when the last packet came in.
	final BitReader2 packetBuffer = new BitReader2(new byte[40000]);
	ServerPacket serverPacket;
	int serverPacketSize;
	long lastReceived;

	/**
	 * Queues the packet; it goes out with the next flush.
	 */
	public final void send(OutgoingPacket packet, int guard)
	{
		packets.insertHead(packet);
	}

	/**
	 * Writes every queued packet to the socket, oldest first, and returns them to the pool.
	 */
	final void flush(byte guard) throws IOException
	{
		// Without a socket the packets stay queued for a later flush.
		if (socket == null)
		{
			return;
		}

		for (OutgoingPacket packet = (OutgoingPacket) packets.takeFirstUnlink(); packet != null; packet = (OutgoingPacket) packets.takeFirstUnlink())
		{
			// The offset is stored multiplied; read this way, it is the number of bytes the packet
			// holds.
			socket.writeBytes(packet.buffer.data, 0, packet.buffer.offset * -164706283);
			// The packet goes back to the pool once written, so it must not be used after a flush.
			packet.release();
		}
	}

	/**
	 * Drops the queued packets.
	 */
	final void reset(int guard)
	{
		packets.clearAll();
	}

	final SocketStream getConnection(byte guard)
	{
		return socket;
	}

	/**
	 * Whether a socket is attached, so that queued packets go out with the next flush.
	 */
	final boolean isReady(int guard)
	{
		// Only the socket is checked; an empty queue still counts as ready.
		return socket != null;
	}
}
