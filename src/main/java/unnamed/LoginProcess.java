package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The login that game state 20 runs (CacheFileSystem's login button calls ChatManager.prepareLogin
 * and then moves to 20), one step per client cycle, so that the title screen keeps drawing:
 * <ol>
 * <li>connects to the game server (the host and port of the cache service) and asks for the
 * login service;</li>
 * <li>reads the ready byte, the server's session seed and its proof-of-work challenge
 * (ChallengeParams), which a ChallengeSolver works out on an AsyncLoader's thread;</li>
 * <li>sends the login block: the build, the RSA block (the four ISAAC seed words, the session
 * seed, the nonce, the authenticator code and the password) and, XTEA-keyed by the seed words,
 * the username, the platform (PlatformInfo), the login timings (Timer) and the machine id
 * (random.dat);</li>
 * <li>reads the response code: 2 logs in (the socket and the ISAAC ciphers go to
 * client.packetWriter, a new machine id from the server is stored, game state 25), any other
 * shows its message (OfferTotalQuantityComparator.handleDialogCode, back to the title
 * screen).</li>
 * </ol>
 * The game socket is plain TCP: the TLS sockets (TlsSocketFactory, HostTlsClient,
 * CertificateAuth) serve only the https requests of the web pages.
 */
public class LoginProcess
{
	/** The first byte of a connection that asks for the login service (15 is the cache's). */
	static final int LOGIN_SERVICE = 14;
	/** The login block's type: a new login. */
	static final int NEW_LOGIN = 16;
	/** The response code of a successful login. */
	static final int LOGGED_IN = 2;
	/** Added to each seed word for the cipher of what the server sends. */
	static final int INBOUND_SEED_OFFSET = 50;
	/** A step that waits longer than this fails with code -1. */
	static final long STEP_TIMEOUT = 30000L;

	/**
	 * The steps run in this order; each step waits for its bytes before it moves on.
	 */
	static final int CONNECT = 0;
	static final int READ_CHALLENGE_HEADER = 1;
	static final int READ_CHALLENGE = 2;
	static final int SOLVE = 3;
	static final int READ_RESPONSE = 4;
	static final int READ_MACHINE_ID = 5;

	static int step = CONNECT;
	static SocketStream socket;
	static long serverSeed;
	static int challengeLength;
	static AsyncLoader solver;
	static int[] seed;
	static byte[] machineId;
	static long deadline;
	/** The login timings sent with the login block. */
	static Timer timer = new Timer();

	LoginProcess()
	{
	}

	/**
	 * The public key that encrypts the RSA block: the modulus in hex from the system property
	 * client.rsa (a server whose private key belongs to another modulus), else the client's own
	 * (ScriptUtil.rsaModulus). The exponent is ScriptUtil.rsaExponent.
	 */
	static BigInteger rsaModulus()
	{
		String hex = System.getProperty("client.rsa");
		return hex == null || hex.isEmpty() ? ScriptUtil.rsaModulus : new BigInteger(hex, 16);
	}

	/** Runs one step of the login; called each cycle while the game state is 20. */
	static void step()
	{
		try
		{
			// CONNECT has no deadline. Every later step gets STEP_TIMEOUT from next(), so the
			// limit applies per step, not to the whole login.
			if (step != CONNECT && System.currentTimeMillis() > deadline)
			{
				fail(-1);
				return;
			}
			// The steps are plain ifs in order, so several of them can finish in one call when
			// their data is already there.
			if (step == CONNECT)
			{
				connect();
			}
			// The header is 11 bytes: status u8, session seed u64, challenge length u16.
			if (step == READ_CHALLENGE_HEADER && socket.hasAvailable(11))
			{
				Buffer header = read(11);
				int status = header.readUnsignedByte(0);
				// A nonzero status ends the login, with the status as the code.
				if (status != 0)
				{
					fail(status);
					return;
				}
				serverSeed = header.readLong(0);
				challengeLength = header.readUnsignedShort(0);
				next(READ_CHALLENGE);
			}
			if (step == READ_CHALLENGE && socket.hasAvailable(challengeLength))
			{
				// The challenge is worked out on the solver's thread, and SOLVE polls it once per
				// cycle.
				solver = new AsyncLoader(read(challengeLength), BitwiseUtils.createAnimator(AnimatorConfig.DEFAULT));
				next(SOLVE);
			}
			if (step == SOLVE && solver.isLoaded())
			{
				Buffer nonce = solver.getResult();
				// The solver is shut down before its result is checked, so a null result does not
				// leave it running.
				solver.shutdown();
				solver = null;
				if (nonce == null)
				{
					fail(-2);
					return;
				}
				sendLogin(nonce);
				next(READ_RESPONSE);
			}
			if (step == READ_RESPONSE && socket.hasAvailable(1))
			{
				int code = read(1).readUnsignedByte(0);
				if (code != LOGGED_IN)
				{
					fail(code);
					return;
				}
				next(READ_MACHINE_ID);
			}
			// The machine id is 24 bytes.
			if (step == READ_MACHINE_ID && socket.hasAvailable(24))
			{
				loggedIn(read(24));
			}
		}
		catch (IOException e)
		{
			// An I/O failure is code -3 while connecting and -2 in any later step.
			fail(step == CONNECT ? -3 : -2);
		}
	}

	/** Opens the connection to the game server and asks for the login service. */
	static void connect() throws IOException
	{
		String host = WidgetRegistry.worldHost != null ? WidgetRegistry.worldHost : ClientHolder.applet.getParameter("host");
		int port = GameState.worldPort * 2088764235;
		// Port 0 means no world port is set.
		if (port == 0)
		{
			port = client.DEFAULT_PORT;
		}
		// A new timer for each attempt, so the timings sent belong to this login.
		timer = new Timer();
		timer.markStart((short) 0);
		timer.startTimer(CONNECT, 0);
		Socket plain = new Socket();
		try
		{
			plain.connect(new InetSocketAddress(host, port), LoginConstants.CONNECT_TIMEOUT);
			socket = SocketConnector.openConnection(plain, 5000, 5000, (byte) 0);
		}
		catch (IOException e)
		{
			// The unconnected socket is closed before the error goes on to step(), which reports
			// it as -3.
			plain.close();
			throw e;
		}
		// The service byte goes first; the server answers with the challenge header.
		socket.writeBlock(new byte[] {(byte) LOGIN_SERVICE}, 0, 1, 0);
		next(READ_CHALLENGE_HEADER);
	}

	/** Moves to the next step and times it. */
	static void next(int nextStep)
	{
		// The current step's timer is closed before the next one starts.
		timer.updateTimer(0);
		timer.startTimer(nextStep, 0);
		step = nextStep;
		deadline = System.currentTimeMillis() + STEP_TIMEOUT;
	}

	static Buffer read(int length) throws IOException
	{
		byte[] data = new byte[length];
		socket.readBlock(data, 0, length);
		return new Buffer(data);
	}

	/**
	 * Sends the login block: type byte, length short, build int, the RSA block and the XTEA-keyed
	 * rest (whole 8-byte blocks are keyed, a shorter tail goes as it is).
	 */
	static void sendLogin(Buffer nonce) throws IOException
	{
		java.security.SecureRandom random = new java.security.SecureRandom();
		// New seed words for every login. They key the XTEA part and the outbound ISAAC cipher,
		// and, plus 50 each, the inbound one.
		seed = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};

		Buffer secret = new Buffer(new byte[200]);
		// The leading 1 keeps the block a positive number below the modulus.
		secret.writeByte(1, 0);
		for (int word : seed)
		{
			secret.writeInt(word, 0);
		}
		secret.writeLong(serverSeed);
		secret.writeBytes(nonce.data, 0, 8, 0);
		// The flag comes first; the code is written as 0 when it is not used, so the layout never
		// changes.
		secret.writeByte(ChatManager.loginWithCode ? 1 : 0, 0);
		secret.writeInt(ChatManager.loginWithCode ? QueueDrainTask.authenticatorCode * -245464635 : 0, 0);
		secret.writeString(GameState.password, 0);
		secret.encryptRsa(ScriptUtil.rsaExponent, rsaModulus());

		// The timings are closed before they are written into the block.
		timer.stopTimer(-1100000000);
		timer.updateTimer(0);
		SystemInfo system = HealthBar.sharedInstance != null ? HealthBar.sharedInstance : new SystemInfo();
		PlatformInfo platform = new PlatformInfo(1, false, 0, 0, 0, 0, 0, false, system.maxMemory, system.processors, 0, 0, "", "", "", "", 0, 0, 0, 0, "", "", new int[0], 0, "", "");
		Buffer rest = new Buffer(new byte[100 + GameState.username.length() + platform.size(0)]);
		rest.writeString(GameState.username, 0);
		platform.write(rest, -1400000000);
		timer.writeCounters(rest);
		// The position is noted so that exactly the 24 id bytes written can be kept for the check
		// in loggedIn.
		int idStart = rest.pos();
		VertexNormal.writeMachineId(rest, 1893711820);
		machineId = new byte[24];
		System.arraycopy(rest.data, idStart, machineId, 0, 24);
		rest.xteaEncrypt(seed, 0, rest.pos());

		// The 8 bytes cover the type u8, the length u16 and the build u32. The length field counts
		// the build plus both blocks: with a 128-byte RSA block and a 200-byte rest, it is 332.
		Buffer packet = new Buffer(new byte[8 + secret.pos() + rest.pos()]);
		packet.writeByte(NEW_LOGIN, 0);
		packet.writeShort(4 + secret.pos() + rest.pos(), 0);
		packet.writeInt(client.buildNumber * -991874195, 0);
		packet.writeBytes(secret.data, 0, secret.pos(), 0);
		packet.writeBytes(rest.data, 0, rest.pos(), 0);
		socket.writeBlock(packet.data, 0, packet.pos(), 0);
	}

	/**
	 * Logged in: stores the machine id the server answered with when it differs from the one sent,
	 * gives the socket and the ciphers to the packet writer (what the client sends is keyed by the
	 * seed, what it reads by the seed plus 50 in each word) and moves to game state 25.
	 */
	static void loggedIn(Buffer id)
	{
		// The whole 24 bytes are compared; the id is only stored when it differs.
		if (!java.util.Arrays.equals(id.data, machineId))
		{
			DelayFadeTask.saveMachineId(id, 0, 0);
		}
		// The writer is created once and reused across logins; id and connection refer to the same
		// object.
		if (client.packetWriter == null)
		{
			client.packetWriter = new ServerConnection();
			client.id = client.packetWriter;
			client.connection = client.packetWriter;
		}
		ServerConnection writer = client.packetWriter;
		writer.reset(0);
		writer.socket = socket;
		// State left over from an earlier session is cleared before the new socket is used.
		writer.serverPacket = null;
		writer.lastReceived = 0L;
		writer.cipher = new IsaacCipher(seed);
		int[] inbound = new int[4];
		for (int i = 0; i < 4; ++i)
		{
			// A seed word of 7 becomes 57 for the inbound cipher.
			inbound[i] = seed[i] + INBOUND_SEED_OFFSET;
		}
		writer.packetBuffer.setCipher(new IsaacCipher(inbound), 0);
		// The writer owns the socket now; clearing it here keeps a later fail() from resetting it.
		socket = null;
		// Back at CONNECT, so the next login starts from the beginning.
		step = CONNECT;
		// With "remember username" ticked the name goes to the preferences file for the next
		// start (the title screen reads it back: PlayerComposition.updateLoginName).
		if (client.usernameRemembered)
		{
			SettingsCodec.cache.setRememberedUsername(GameState.username, (short) 0);
		}
		ChatManager.setState(25, (byte) 0);
	}

	/** Closes the connection and shows the code's message (the title screen's code handling). */
	static void fail(int code)
	{
		// fail works from any step; it releases only what that step had opened.
		if (solver != null)
		{
			solver.shutdown();
			solver = null;
		}
		if (socket != null)
		{
			socket.reset();
			socket = null;
		}
		step = CONNECT;
		OfferTotalQuantityComparator.handleDialogCode(code, -2107301035);
	}
}
