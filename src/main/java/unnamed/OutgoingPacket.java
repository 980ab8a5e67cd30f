package unnamed;

/**
 * A packet on its way to the server: its type, and the buffer that ValueType.createCache starts
 * with the encrypted opcode. Sent packets go back to the pool.
 */
public class OutgoingPacket extends HashNode
{
	static OutgoingPacket[] pool = new OutgoingPacket[300];
	static int poolCursor;

	PacketType type;
	int length;
	public BitReader2 buffer;
	int offset;

	/**
	 * Puts the packet back on the pool's stack, unless the stack is full.
	 */
	void release()
	{
		if (poolCursor * -791568639 < pool.length)
		{
			pool[(poolCursor += 1357865217) * -791568639 - 1] = this;
		}
	}
}
