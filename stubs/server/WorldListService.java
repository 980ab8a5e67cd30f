// Part of the stand-in game server (not the client): a small HTTP endpoint on 127.0.0.1 that
// serves the world list the client's title screen fetches (applet parameter "worldlist") and the
// web pages of WebPanel.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Answers every GET with the world list in the format EntryListLoader decodes (big-endian):
 * u16 count, then per world u16 number, int flags (1 members), string host, string activity,
 * u8 location, s16 population (-1 offline), strings as CP1252 bytes ending in 0.
 * The port is -Dserver.http.port (default 8080); the path is WorldListService.PATH.
 */
public final class WorldListService {
	public static final int DEFAULT_PORT = 8080;
	public static final String PATH = "/worldlist.ws";

	/** The made-up worlds: number, flags, activity, location, population; all on 127.0.0.1. */
	static final Object[][] WORLDS = {
		{301, 0, "Trade", 0, 120},
		{302, 1, "", 1, 460},
		{303, 1, "Skill total 500", 3, 35},
		{304, 0, "", 7, -1},
		{305, 0, "Games", 1, 870},
	};

	final ServerSocket listener;
	final byte[] body;

	public WorldListService(int port) throws IOException {
		body = encode();
		listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	/** Serves on a listener made elsewhere (WebTls: the same pages over TLS). */
	public WorldListService(ServerSocket listener) throws IOException {
		body = encode();
		this.listener = listener;
	}

	public int port() {
		return listener.getLocalPort();
	}

	/** The address of the list, for the client's "worldlist" parameter. */
	public String url() {
		return (listener instanceof javax.net.ssl.SSLServerSocket ? "https" : "http") + "://127.0.0.1:" + port() + PATH;
	}

	static byte[] encode() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(WORLDS.length);
		for (Object[] world : WORLDS) {
			out.writeShort((Integer) world[0]);
			out.writeInt((Integer) world[1]);
			out.write("127.0.0.1".getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			out.write(((String) world[2]).getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			out.writeByte((Integer) world[3]);
			out.writeShort((Integer) world[4]);
		}
		return bytes.toByteArray();
	}

	/** Serves on a daemon thread until close(). */
	public WorldListService start() {
		Thread thread = new Thread(() -> {
			while (!listener.isClosed()) {
				try (Socket socket = listener.accept()) {
					answer(socket);
				} catch (IOException e) {
					// A closed listener ends the loop; a dropped request is forgotten.
				}
			}
		}, "world list http");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		listener.close();
	}

	/** Reads the request head up to its blank line and answers 200 with the list (404 elsewhere). */
	void answer(Socket socket) throws IOException {
		socket.setSoTimeout(5000);
		InputStream in = socket.getInputStream();
		StringBuilder head = new StringBuilder();
		for (int b; (b = in.read()) != -1;) {
			head.append((char) b);
			if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
				break;
			}
		}
		String[] request = head.toString().split(" ");
		boolean list = request.length > 1 && request[1].startsWith(PATH);
		// The other pages (the JSON panel and its image) come from WebPanel.
		byte[] page = list || request.length < 2 ? null : WebPanel.file(request[1], url().substring(0, url().length() - PATH.length()));
		boolean found = list || page != null;
		byte[] content = list ? body : page != null ? page : new byte[0];
		OutputStream out = socket.getOutputStream();
		out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
				+ content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(content);
		out.flush();
		System.out.println("world list: " + head.toString().split("\r\n")[0] + " answered " + (found ? 200 : 404));
	}
}
