// Part of the stand-in game server (not the client): the login service that the client's
// LoginProcess talks to, with a small made-up account list.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.function.IntSupplier;

/**
 * Opcode 14. The server answers with the byte 0, its session seed (long) and a proof-of-work
 * challenge: a short length, then an int, the difficulty int and a string. The client sends the
 * login block: type byte 16, a short length, then the build int, the RSA block (length byte and
 * the number; plain: 1, four ISAAC seed ints, the session seed, the nonce long, the code flag
 * byte, the code int, the password) and the rest, whose whole 8-byte blocks are XTEA-keyed by the
 * seed: the username, the platform information, the login timings and the 24-byte machine id
 * (the last 24 bytes). The server answers with one response code; code 2 is followed by the
 * machine id (a new one when the client sent none, all -1), and the socket goes to the game
 * session (sessions), with the ISAAC streams: the client's seed keys what the client sends, the
 * seed plus 50 in each word what the server sends.
 *
 * Accounts: any name with the password "password" logs in, except the names "banned" (code 4,
 * account disabled), "full" (code 7, world full) and "online" (code 5, already logged in); any
 * other password gives code 3 (invalid username or password). A wrong session seed or a block
 * that the private key does not open gives code 10, a wrong nonce code 13.
 */
public final class LoginService implements GameServer.Service {
	public static final int OPCODE = 14;
	static final int NEW_LOGIN = 16;
	static final int DIFFICULTY = 10;

	// The key pair: the client is given the public modulus (system property client.rsa, which
	// main prints) in place of its own key, whose private half this stand-in does not have.
	public static final BigInteger MODULUS = new BigInteger("b72ee423242f40d04b64ab6e0740fc4ff97bb9f94871629739895bd13aa8d687f932a28d22ba26fed355dbe0c5baa34e80e9744a1893c3237c4081a532c6f2d5f8efcbc0b77605de48f113e30c38262cb5ad6066048e3081fdf4a50bebf12878639db77dfd2b32d87e8c34f0765ce9a4ed1301a86fd33739933f92d3e87899d1", 16);
	static final BigInteger PRIVATE_EXPONENT = new BigInteger("692e1574500c89cc8fdda7c92f8512dae0c7380b789b121efebc6de9ff227ebbe84c38a58d3111bef39db2f8a6cff980d3e8380b6b7d3c689da974476496734b8bfb6377a1ef21b443ad325b40d561355299c397d403bc06b98641be48ec1d55fc930f9e1245878bb7b36317ebe8572a311bb8a94ed658796aeff48e3392b539", 16);

	/** What a logged-in socket is handed to: the socket, its input, the keys of the client's
	 * opcodes and of the server's. */
	public interface Sessions {
		void start(Socket socket, InputStream in, IntSupplier inKeys, IntSupplier outKeys) throws IOException;
	}

	/** The game session after a login (tests put their own in). */
	public static volatile Sessions sessions = GameService::start;

	/** The account name of the login that this thread is starting a session for. */
	public static final ThreadLocal<String> USERNAME = ThreadLocal.withInitial(() -> "");

	final SecureRandom random = new SecureRandom();

	/** Prints the public modulus in hex, for the client's -Dclient.rsa. */
	public static void main(String[] args) {
		System.out.println(MODULUS.toString(16));
	}

	@Override
	public void serve(Socket socket, DataInputStream in) throws IOException {
		OutputStream out = socket.getOutputStream();
		long sessionSeed = random.nextLong();
		int salt = random.nextInt();
		String tag = Long.toHexString(random.nextLong());
		ByteBuffer hello = ByteBuffer.allocate(64);
		hello.put((byte) 0).putLong(sessionSeed);
		hello.putShort((short) (8 + tag.length() + 1)).putInt(salt).putInt(DIFFICULTY);
		hello.put(tag.getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
		out.write(hello.array(), 0, hello.position());
		out.flush();

		int type = in.readUnsignedByte();
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		if (type != NEW_LOGIN) {
			return;
		}
		ByteBuffer login = ByteBuffer.wrap(block);
		int build = login.getInt();
		byte[] rsa = new byte[login.get() & 255];
		login.get(rsa);
		ByteBuffer secret = ByteBuffer.wrap(new BigInteger(rsa).modPow(PRIVATE_EXPONENT, MODULUS).toByteArray());
		if (secret.remaining() < 39 || secret.get() != 1) {
			answer(out, 10, "?", "bad RSA block");
			return;
		}
		int[] seed = {secret.getInt(), secret.getInt(), secret.getInt(), secret.getInt()};
		long seedBack = secret.getLong();
		long nonce = secret.getLong();
		secret.get();
		secret.getInt();
		String password = string(secret);

		byte[] rest = Arrays.copyOfRange(block, login.position(), block.length);
		xteaDecrypt(rest, seed);
		String username = string(ByteBuffer.wrap(rest));
		byte[] machineId = Arrays.copyOfRange(rest, rest.length - 24, rest.length);

		int code;
		if (seedBack != sessionSeed) {
			code = 10;
		} else if (!solved(Integer.toHexString(salt) + Integer.toHexString(DIFFICULTY) + tag, DIFFICULTY, nonce)) {
			code = 13;
		} else {
			code = accountCode(username, password);
		}
		System.out.println("login service: build " + build + ", user \"" + username + "\", nonce " + nonce);
		if (code != 2) {
			answer(out, code, username, null);
			return;
		}
		boolean noId = true;
		for (byte b : machineId) {
			noId &= b == -1;
		}
		if (noId) {
			random.nextBytes(machineId);
		}
		answer(out, 2, username, null);
		out.write(machineId);
		out.flush();
		int[] outSeed = new int[4];
		for (int i = 0; i < 4; ++i) {
			outSeed[i] = seed[i] + 50;
		}
		// The session's account name (GameService.start takes it).
		USERNAME.set(username.trim());
		sessions.start(socket, in, new Isaac(seed), new Isaac(outSeed));
	}

	/** The response code of the account list. */
	static int accountCode(String username, String password) {
		String name = username.trim().toLowerCase();
		if (!"password".equals(password)) {
			return 3;
		}
		switch (name) {
			case "banned":
				return 4;
			case "full":
				return 7;
			case "online":
				return 5;
			default:
				return name.isEmpty() ? 3 : 2;
		}
	}

	static void answer(OutputStream out, int code, String username, String why) throws IOException {
		System.out.println("login service: \"" + username + "\" answered " + code + (why == null ? "" : " (" + why + ")"));
		out.write(code);
		out.flush();
	}

	/** The client's rule (ChallengeChecker): SHA-256 of text + hex(nonce) starts with at least
	 * difficulty zero bits. */
	public static boolean solved(String text, int difficulty, long nonce) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((text + Long.toHexString(nonce)).getBytes(StandardCharsets.ISO_8859_1));
			int bits = 0;
			for (byte b : hash) {
				if (b != 0) {
					bits += Integer.numberOfLeadingZeros(b & 255) - 24;
					break;
				}
				bits += 8;
			}
			return bits >= difficulty;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String string(ByteBuffer buffer) {
		StringBuilder text = new StringBuilder();
		for (byte b; buffer.hasRemaining() && (b = buffer.get()) != 0;) {
			text.append((char) (b & 255));
		}
		return text.toString();
	}

	/** Undoes the client's XTEA (32 rounds) over the whole 8-byte blocks. */
	static void xteaDecrypt(byte[] data, int[] key) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int block = 0; block + 8 <= data.length; block += 8) {
			int v0 = buffer.getInt(block);
			int v1 = buffer.getInt(block + 4);
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			buffer.putInt(block, v0);
			buffer.putInt(block + 4, v1);
		}
	}

	/** An ISAAC stream, each value once, from the last of a block of 256 to the first. */
	public static final class Isaac implements IntSupplier {
		final int[] results = new int[256];
		final int[] memory = new int[256];
		int a;
		int b;
		int c;
		int count;

		public Isaac(int[] seed) {
			System.arraycopy(seed, 0, results, 0, seed.length);
			int[] s = new int[8];
			Arrays.fill(s, 0x9e3779b9);
			for (int i = 0; i < 4; ++i) {
				mix(s);
			}
			for (int pass = 0; pass < 2; ++pass) {
				int[] source = pass == 0 ? results : memory;
				for (int i = 0; i < 256; i += 8) {
					for (int j = 0; j < 8; ++j) {
						s[j] += source[i + j];
					}
					mix(s);
					System.arraycopy(s, 0, memory, i, 8);
				}
			}
			generate();
			count = 256;
		}

		static void mix(int[] s) {
			s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
			s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
			s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
			s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
			s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
			s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
			s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
			s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
		}

		void generate() {
			b += ++c;
			for (int i = 0; i < 256; ++i) {
				int x = memory[i];
				switch (i & 3) {
					case 0: a ^= a << 13; break;
					case 1: a ^= a >>> 6; break;
					case 2: a ^= a << 2; break;
					default: a ^= a >>> 16; break;
				}
				a += memory[i + 128 & 255];
				int y = memory[(x & 1020) >> 2] + a + b;
				memory[i] = y;
				b = memory[(y >> 8 & 1020) >> 2] + x;
				results[i] = b;
			}
		}

		@Override
		public int getAsInt() {
			if (count == 0) {
				generate();
				count = 256;
			}
			return results[--count];
		}
	}
}
