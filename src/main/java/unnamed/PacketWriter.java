package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a socket's output on its own thread: write() copies into a ring buffer, the thread
 * empties it into the stream. flush() lets the thread write what is left, then ends it.
 */
public class PacketWriter implements Runnable
{
	final OutputStream output;
	final byte[] buffer;
	int start;
	int end;
	boolean closed;
	IOException error;
	final Thread thread;

	PacketWriter(OutputStream output, int capacity)
	{
		this.output = output;
		// One slot always stays empty, so start == end means empty and never full. Capacity 5
		// gives 6 slots that hold at most 5 bytes.
		this.buffer = new byte[capacity + 1];
		this.thread = new Thread(this);
		// A daemon thread, so a stalled write does not keep the JVM alive.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run()
	{
		while (true)
		{
			int from;
			int to;
			synchronized (this)
			{
				// Waits for data or for close; a closed writer with data left still drains it.
				while (start == end && !closed)
				{
					try
					{
						wait();
					}
					catch (InterruptedException ignored)
					{
					}
				}

				// Reached with no data only after close, which ends the thread.
				if (start == end)
				{
					break;
				}

				from = start;
				// When the data wraps, this pass writes up to the array's end and the next pass
				// writes the rest.
				to = end >= start ? end : buffer.length;
			}

			try
			{
				// Written outside the lock, so write() can keep filling the buffer meanwhile.
				output.write(buffer, from, to - from);
				output.flush();
			}
			catch (IOException e)
			{
				synchronized (this)
				{
					error = e;
					closed = true;
					notifyAll();
				}
				break;
			}

			synchronized (this)
			{
				// % wraps start to 0 after a write that reached the array's end.
				start = to % buffer.length;
				notifyAll();
			}
		}

		try
		{
			output.close();
		}
		catch (IOException ignored)
		{
		}
	}

	/**
	 * Copies the bytes into the ring buffer; throws when the writer has failed or the buffer
	 * has no room for them.
	 */
	synchronized void write(byte[] src, int off, int len, int guard) throws IOException
	{
		if (error != null)
		{
			throw new IOException(error.toString());
		}

		// Free space: with 6 slots, start 2 and end 5, it is (2 - 5 - 1 + 6) % 6 = 2.
		if (closed || len > (start - end - 1 + buffer.length) % buffer.length)
		{
			throw new IOException();
		}

		for (int i = 0; i < len; ++i)
		{
			buffer[end] = src[off + i];
			end = (end + 1) % buffer.length;
		}

		notifyAll();
	}

	/**
	 * Ends the writer once what was written has gone out.
	 */
	void flush(int guard)
	{
		synchronized (this)
		{
			closed = true;
			notifyAll();
		}

		try
		{
			// Waits at most 5 seconds for the remaining bytes to go out.
			thread.join(5000L);
		}
		catch (InterruptedException ignored)
		{
		}
	}
}
