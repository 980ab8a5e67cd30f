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
		if (socket == null)
		{
			return;
		}

		for (OutgoingPacket packet = (OutgoingPacket) packets.takeFirstUnlink(); packet != null; packet = (OutgoingPacket) packets.takeFirstUnlink())
		{
			socket.writeBytes(packet.buffer.data, 0, packet.buffer.offset * -164706283);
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
		return socket != null;
	}
}
