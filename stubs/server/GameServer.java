// Part of the stand-in game server (not the client): builds the cache from made-up data and
// answers the client on 127.0.0.1. Each connection's first byte names the service it wants.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import server.data.Art;
import server.data.Configs;
import server.data.World;

public final class GameServer {
	/** The port the client uses in port mode 0 (AnimatedModel.changeWorld). */
	public static final int DEFAULT_PORT = 43594;

	/** One service per first byte of a connection (15: the cache service, 14: the login). */
	public interface Service {
		void serve(Socket socket, DataInputStream in) throws IOException;
	}

	final ServerSocket listener;
	final Map<Integer, Service> services = new HashMap<>();
	volatile boolean running = true;

	public GameServer(CacheBuilder cache, int port) throws IOException {
		cache.seal();
		services.put(CacheService.OPCODE, new CacheService(cache));
		services.put(LoginService.OPCODE, new LoginService());
		listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	/** The cache that the client's loading stages wait for, assembled by the data builders. */
	public static CacheBuilder buildCache() {
		CacheBuilder cache = new CacheBuilder();
		// Skeleton's loading stage opens archives 0 to 20 (21 is optional).
		for (int archive = 0; archive <= 20; ++archive) {
			cache.addArchive(archive);
		}
		Configs.build(cache);
		Art.build(cache);
		World.build(cache);
		return cache;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("server.port", DEFAULT_PORT);
		GameServer server = new GameServer(buildCache(), port);
		System.out.println("game server on 127.0.0.1:" + server.port());
		// The world list over HTTP (the client's "worldlist" parameter points at it).
		WorldListService worlds = new WorldListService(Integer.getInteger("server.http.port", WorldListService.DEFAULT_PORT)).start();
		System.out.println("world list on " + worlds.url());
		console();
		server.run();
	}

	/**
	 * Reads commands from stdin on a daemon thread and hands each to the sessions under way
	 * (GameService.command: open, close, script; GameService.ground: drop, remove).
	 */
	static void console() {
		Thread thread = new Thread(() -> {
			java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().isEmpty()) {
						continue;
					}
					try {
						// Social commands (clan, ge) and the ground items (drop, remove) act once for all the sessions.
						if (SocialService.console(line) || GameService.ground(line)) {
							continue;
						}
						boolean known = true;
						for (GameService session : GameService.SESSIONS) {
							known &= session.command(line);
						}
						System.out.println(!known ? "commands: open <group:index> <interface> [mode], map, close <group:index>, script <id> [args], varp|varbit <id> <value>, sound <id>, song [id], reflect <class> <field>, hit [npc] [damage], logout, clan join|rank <n>|name <text>|stale, ge, drop <id> <quantity>, remove <id>"
								: GameService.SESSIONS.size() + " session(s): " + line);
					} catch (IOException | RuntimeException e) {
						System.out.println("console: " + e);
					}
				}
			} catch (IOException e) {
				// stdin is closed: no console.
			}
		}, "console");
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return listener.getLocalPort();
	}

	/** Accepts connections until close(), one thread each. */
	public void run() {
		while (running) {
			Socket socket;
			try {
				socket = listener.accept();
			} catch (IOException e) {
				if (running) {
					System.out.println("accept failed: " + e);
				}
				continue;
			}
			Thread thread = new Thread(() -> handle(socket), "connection " + socket.getPort());
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** Starts run() on a daemon thread (for tests). */
	public GameServer start() {
		Thread thread = new Thread(this::run, "game server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		running = false;
		listener.close();
	}

	void handle(Socket socket) {
		String peer = socket.getRemoteSocketAddress().toString();
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			int opcode = in.readUnsignedByte();
			Service service = services.get(opcode);
			System.out.println("connection from " + peer + ": service " + opcode + (service == null ? " (unknown, closed)" : ""));
			if (service != null) {
				service.serve(s, in);
			}
		} catch (IOException e) {
			// The client closes its end when it is done or drops a connection.
		}
		System.out.println("connection from " + peer + " closed");
	}
}
