package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import device.WavFilePlayer;
import server.CacheBuilder;
import server.GameService;
import server.data.Configs;
import server.data.World;

/**
 * Sound effects and music from the server's packets, played by the loading stage's sound system
 * into the stand-in device, measured in the WAV file that it writes.
 */
public class SoundTest {

	/**
	 * One stream is shared by all the tests; receive empties it on every call.
	 */
	static ByteArrayOutputStream sent = new ByteArrayOutputStream();
	/** The server's side: its packets go to sent, unkeyed. */
	static GameService server = new GameService(sent, () -> 0, null);
	static File savedDirectory;

	@BeforeClass
	public static void startSoundSystem() throws Exception {
		// A directory of this test's own for the device's file (a client running beside it writes
		// the usual one) and the preferences that the volumes are saved in.
		File directory = java.nio.file.Files.createTempDirectory("sound-test").toFile();
		WavFilePlayer.FILE = new File(directory, "client-audio.wav");
		// The previous directory is restored after the class, once the temporary one has been
		// emptied.
		savedDirectory = CacheDirectory.directory;
		CacheDirectory.directory = directory;
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		World.build(cache);
		VarpDef.archive = DefinitionLoadTest.archive(cache, 2);
		FileStore.soundFx = DefinitionLoadTest.archive(cache, 4);
		HostTlsClient.musicTracksArchive = DefinitionLoadTest.archive(cache, 6);
		ReflectionCheckData.musicSamplesArchive = DefinitionLoadTest.archive(cache, 14);
		MusicPatchHolder.musicPatches = DefinitionLoadTest.archive(cache, 15);
		ClientHolder.client = new client();
		// The loading stage that builds the player, the mixers and the sound system's thread.
		client.loadState = LoadStages.STAGE_5;
		Skeleton.advanceLoadState((byte) 1);
		assertTrue(RegionType.audioCache.sounds[0] instanceof WavFilePlayer);
	}

	@AfterClass
	public static void stopSoundSystem() {
		// The player is shut down before its files are deleted.
		VerticalAlignment.pcmPlayer.shutdown();
		for (File file : CacheDirectory.directory.listFiles()) {
			file.delete();
		}
		CacheDirectory.directory.delete();
		CacheDirectory.directory = savedDirectory;
	}

	/** Hands what the server has sent to the client's packet handlers (size from the table). */
	static void receive() {
		byte[] bytes = sent.toByteArray();
		sent.reset();
		for (int at = 0; at < bytes.length;) {
			// A fixed size comes from the packet table; -2 means a big-endian short follows.
			ServerPacket packet = ServerPacket.forOpcode(bytes[at++]);
			int size = packet.size;
			if (size == -2) {
				size = (bytes[at++] & 255) << 8 | bytes[at++] & 255;
			}
			ServerPacketReader.handle(packet, new BitReader2(java.util.Arrays.copyOfRange(bytes, at, at + size)), size);
			at += size;
		}
	}

	/** Sets the music and sound effect volumes in percent: varps 1 and 2, in small varp packets (4). */
	static void volumes(int music, int effects) throws Exception {
		// Opcode 4 with 3 bytes: the varp id as a short, then the value as one byte, so any
		// percentage up to 127 fits.
		server.send(4, 3, new byte[] {0, 1, (byte) music});
		server.send(4, 3, new byte[] {0, 2, (byte) effects});
		receive();
	}

	/** Runs client cycles (20 ms) for the given time; returns the loudest sample the device got. */
	static int play(int millis) throws Exception {
		// Only the samples written after this point are measured.
		long start = WavFilePlayer.FILE.length();
		for (int time = 0; time < millis; time += 20) {
			CharUtil.playQueuedSoundEffects();
			WidgetParentImpl.pollMidiQueue(time, 143844531);
			Thread.sleep(20L);
		}
		int loudest = 0;
		try (RandomAccessFile file = new RandomAccessFile(WavFilePlayer.FILE, "r")) {
			// The byte count is rounded down to whole 16-bit samples, so 1001 new bytes give 1000.
			byte[] data = new byte[(int) (file.length() - start) & ~1];
			file.seek(start);
			file.readFully(data);
			for (int i = 0; i < data.length; i += 2) {
				// Each sample is a little-endian signed 16-bit value, so bytes 0x00 0x80 give
				// -32768, which counts as 32768.
				loudest = Math.max(loudest, Math.abs((short) (data[i] & 255 | data[i + 1] << 8)));
			}
		}
		return loudest;
	}

	@Test
	public void soundEffectFromTheServerIsHeard() throws Exception {
		volumes(100, 100);
		// The test order is not fixed, so every test sets the volumes first and here checks for
		// silence before anything is sent.
		assertEquals(0, play(200));
		server.sendSoundEffect(0, 1, 0);
		receive();
		assertTrue(play(600) > 1000);
	}

	/** A song the cache lacks: the set-sources task fails, MidiManager reports it and plays nothing. */
	@Test
	public void aSongTheCacheLacksIsReportedAndNotPlayed() throws Exception {
		volumes(100, 100);
		java.io.PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured so the error line can be checked, and it is restored in
		// finally even if the song code throws.
		System.setOut(new java.io.PrintStream(printed, true));
		try {
			server.sendSong(99);
			receive();
			play(400);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Error in midimanager.service: Music track 99"));
		assertTrue(MidiManager.activeTracks.isEmpty());
		assertEquals(0, play(300));
	}

	@Test
	public void songPlaysCrossFadesAndStops() throws Exception {
		volumes(100, 100);
		server.sendSong(0);
		receive();
		assertTrue(play(800) > 1000);
		assertEquals(1, MidiManager.activeTracks.size());
		MusicSong first = (MusicSong) MidiManager.activeTracks.get(0);

		// The song that plays, sent again, plays on: nothing is queued.
		server.sendSong(0);
		receive();
		assertTrue(MidiManager.commandQueue.isEmpty());

		// Track 0 fades out over 100 steps while track 1 comes in; then track 0 is let go.
		server.sendSong(1);
		receive();
		// After 300 ms the fade is under way, so both tracks are still active.
		play(300);
		assertEquals(2, MidiManager.activeTracks.size());
		assertTrue(play(2000) > 1000);
		assertEquals(1, MidiManager.activeTracks.size());
		MusicSong second = (MusicSong) MidiManager.activeTracks.get(0);
		assertEquals(1, second.getMusicTrackGroupId());
		assertNotSame(first, second);

		server.sendSong(GameService.NO_SONG);
		receive();
		play(400);
		assertTrue(MidiManager.activeTracks.isEmpty());
		assertEquals(0, play(300));
	}

	@Test
	public void volumeZeroIsSilence() throws Exception {
		volumes(100, 0);
		server.sendSoundEffect(0, 1, 0);
		receive();
		assertEquals(0, play(400));

		server.sendSong(0);
		receive();
		assertTrue(play(400) > 1000);
		volumes(0, 0);
		// The short play lets the volume change take effect before the silence is measured.
		play(100);
		assertEquals(0, play(300));
		server.sendSong(GameService.NO_SONG);
		receive();
		// The song is stopped so that the next test starts with no active track.
		play(100);
	}

	/** Bits written least significant first, as BitReader reads them. */
	static final class Bits {
		byte[] data = new byte[128];
		int at;

		Bits put(int count, int value) {
			for (int i = 0; i < count; ++i, ++at) {
				// Bits go in least significant first: put(4, 8) sets bit 3 of byte 0, and a second
				// put(4, 8) sets bit 7, which makes byte 0 equal to 0x88.
				data[at >> 3] |= (value >>> i & 1) << (at & 7);
			}
			return this;
		}
	}

	/**
	 * No Vorbis encoder is at hand, so the test builds a tiny setup and sample by hand: 256-sample
	 * blocks, one codebook (two 1-bit entries with the values 0 and 1), a flat floor at full
	 * strength, a residue of 4 partitions of 32 bins, one mapping and one mode. Each audio packet
	 * sets one frequency bin to 1.
	 */
	@Test
	public void vorbisSampleDecodes() {
		Bits setup = new Bits().put(4, 8).put(4, 8).put(8, 0);
		setup.put(24, 0).put(16, 1).put(24, 2).put(1, 0).put(1, 0).put(5, 0).put(5, 0);
		setup.put(4, 1).put(32, 0).put(32, 788 << 21 | 1).put(4, 0).put(1, 0).put(1, 0).put(1, 1);
		setup.put(6, 0).put(16, 0);
		setup.put(6, 0).put(16, 1).put(5, 0).put(2, 0).put(4, 8);
		setup.put(6, 0).put(16, 1).put(24, 0).put(24, 128).put(24, 31).put(6, 0).put(8, 0).put(3, 1).put(1, 0).put(8, 0);
		setup.put(6, 0).put(16, 0).put(1, 0).put(1, 0).put(2, 0).put(8, 0).put(8, 0).put(8, 0);
		setup.put(6, 0).put(1, 0).put(16, 0).put(16, 0).put(8, 0);
		VorbisSample.readSetup(setup.data);

		Bits packet = new Bits().put(1, 0).put(1, 1).put(8, 255).put(8, 255);
		for (int partition = 0; partition < 4; ++partition) {
			packet.put(1, 0).put(32, partition == 0 ? 1 << 8 : 0);
		}
		// The bit count is rounded up to whole bytes: 1 + 1 + 8 + 8 + 4 × 33 = 150 bits, which
		// makes 19 bytes.
		int length = (packet.at + 7) >> 3;
		Buffer sample = new Buffer(128);
		// Rate, length, loop start and end, then three packets.
		sample.writeInt(22050, 0);
		sample.writeInt(256, 0);
		sample.writeInt(0, 0);
		sample.writeInt(0, 0);
		sample.writeInt(3, 0);
		for (int i = 0; i < 3; ++i) {
			// Each packet's length is written as a single byte before the packet itself, and 19
			// fits in it.
			sample.writeByte(length, 0);
			sample.writeBytes(packet.data, 0, length, 0);
		}
		RawSound sound = new VorbisSample(java.util.Arrays.copyOf(sample.data, sample.offset * -164706283)).decodeToPcm(null);
		assertEquals(256, sound.samples.length);
		// A tone of 8.5 cycles in 256 samples (bin 8 of 128) at full strength: 16 sign changes.
		int loudest = 0;
		int crossings = 0;
		for (int i = 0; i < 256; ++i) {
			loudest = Math.max(loudest, Math.abs(sound.samples[i]));
			crossings += i > 0 && (sound.samples[i] < 0) != (sound.samples[i - 1] < 0) ? 1 : 0;
		}
		assertTrue(loudest > 100);
		assertEquals(16, crossings);
	}
}
