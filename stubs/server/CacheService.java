// Part of the stand-in game server (not the client): the cache service that the client's
// ResourceProvider downloads archive groups from.
package server;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayDeque;

/**
 * Handshake: opcode 15 and the client's build int; the reply byte 0 accepts it. Then the client
 * sends 4-byte messages: 0 (passive) or 1 (urgent) with the archive byte and group short; 2 or 3
 * (logged in or out) with 3 zero bytes; 4 with the key byte and a zero short, after which every
 * byte sent is XORed with the key. Each request is answered with the archive byte, group short,
 * compression byte and stored length int, then the rest of the container (the unpacked length
 * unless raw, and the stored bytes), in blocks of 512 bytes: the first block holds the 8 header
 * bytes, every later block starts with the marker byte 255. Urgent requests go before passive.
 */
final class CacheService implements GameServer.Service {
	static final int OPCODE = 15;
	static final int BLOCK = 512;

	final CacheBuilder cache;

	CacheService(CacheBuilder cache) {
		this.cache = cache;
	}

	@Override
	public void serve(Socket socket, DataInputStream in) throws IOException {
		int build = in.readInt();
		OutputStream out = new BufferedOutputStream(socket.getOutputStream());
		// Any build is accepted here with reply 0. The game's own cache service instead answers a
		// build that is out of date with reply 6.
		out.write(0);
		out.flush();
		System.out.println("cache service: client build " + build);
		Connection connection = new Connection(out);
		Thread writer = new Thread(connection::write, "cache writer");
		writer.setDaemon(true);
		writer.start();
		try {
			while (true) {
				int type = in.readUnsignedByte();
				int value = in.readUnsignedByte() << 16 | in.readUnsignedShort();
				if (type == 0 || type == 1) {
					connection.queue(type == 1, value);
				} else if (type == 4) {
					connection.key = (byte) (value >> 16);
				}
				// 2 and 3 (logged in, logged out) change nothing here.
			}
		} finally {
			connection.stop();
		}
	}

	final class Connection {
		final OutputStream out;
		final ArrayDeque<Integer> urgent = new ArrayDeque<>();
		final ArrayDeque<Integer> passive = new ArrayDeque<>();
		volatile byte key;
		boolean stopped;

		Connection(OutputStream out) {
			this.out = out;
		}

		synchronized void queue(boolean isUrgent, int request) {
			(isUrgent ? urgent : passive).addLast(request);
			notifyAll();
		}

		synchronized void stop() {
			stopped = true;
			notifyAll();
		}

		synchronized Integer next() throws InterruptedException {
			while (!stopped && urgent.isEmpty() && passive.isEmpty()) {
				wait();
			}
			if (stopped) {
				return null;
			}
			return urgent.isEmpty() ? passive.removeFirst() : urgent.removeFirst();
		}

		void write() {
			try {
				Integer request;
				while ((request = next()) != null) {
					int archive = request >> 16;
					int group = request & 65535;
					byte[] container = cache.container(archive, group);
					if (container == null) {
						System.out.println("cache service: no group " + archive + "/" + group);
						continue;
					}
					reply(archive, group, container);
				}
			} catch (InterruptedException | IOException e) {
				// The connection is gone.
			}
		}

		void reply(int archive, int group, byte[] container) throws IOException {
			byte[] header = {(byte) archive, (byte) (group >> 8), (byte) group, container[0], container[1], container[2], container[3], container[4]};
			byte k = key;
			for (byte b : header) {
				out.write(b ^ k);
			}
			int inBlock = header.length;
			for (int i = 5; i < container.length; ++i) {
				if (inBlock == BLOCK) {
					out.write(255 ^ k);
					inBlock = 1;
				}
				out.write(container[i] ^ k);
				++inBlock;
			}
			if (urgentEmpty()) {
				out.flush();
			}
		}

		synchronized boolean urgentEmpty() {
			return urgent.isEmpty();
		}
	}
}
