package unnamed;

import java.util.ArrayList;

/**
 * Static state of the script interpreter: the int and string operand stacks with their sizes, the
 * event nesting depth and the queue of script-raised menu operations. The files also keep a few
 * unrelated statics here.
 */
public class ScriptStack {

	/**
	 * Int operands. intStackSize is stored multiplied: read it as intStackSize * -1226471323 and
	 * change it by multiples of -2113017491.
	 */
	static int[] intStack = new int[1000];
	/**
	 * Starts at 0, which reads as 0 under any multiplier.
	 */
	static int intStackSize = 0;
	/**
	 * String operands. stringStackSize is read as stringStackSize * 1385664005 and changed by
	 * multiples of -829223219.
	 */
	static String[] stringStack = new String[1000];
	static int stringStackSize = 0;

	/**
	 * Depth of nested script events, read as eventDepth * 767172181. Opcodes 1927/2927 refuse to
	 * queue a further event at depth 10.
	 */
	static int eventDepth = 0;
	/**
	 * Call frames of the running script (gosub): frameCount of them are in use, stored plain. At
	 * most frames.length nested calls.
	 */
	static ScriptFrame[] frames = new ScriptFrame[50];
	/**
	 * Stored plain, unlike the stack sizes above.
	 */
	static int frameCount = 0;
	/** Menu operations raised by scripts (opcodes 1928/2928), run by the client after the script. */
	static ArrayList<ScriptCharFolder> folderQueue = new ArrayList<ScriptCharFolder>();
	/** True while interfaces are being closed; see FormattedException. */
	static boolean busy = false;
	/** While set, opcode 3103 does not ask for a resume. */
	static boolean suspended = false;
	/** Set by opcode 3103: the client resumes the paused dialogue on its next cycle. */
	static boolean resumeRequested = false;
	/** Language id put in web addresses as "/l=". */
	static int language = 0;
	/** The client's language: chat packets and the language resources use it; set at start-up. */
	static ActionDispatcher clientLanguage;
	/** Natural log of 2, so that log(value) / logBase is log2(value). */
	static double logBase = Math.log(2.0D);
	/** The world map ground archive, created while loading. */
	static Archive worldMapGround;
	/** An archive reset when the game data is released. */
	static Archive stackSink;

	ScriptStack() {
	}

	/**
	 * Opcode 3202: plays jingle jingleId from the jingles archive (WorldOrderComparator.musicJinglesArchive)
	 * through the music player, starting after delay: the playing song fades out and the jingle
	 * is queued like a song (ThreadConfig.playSongs). Nothing plays at music volume 0 or
	 * for id -1. The guard is not read.
	 */
	static void playJingle(int jingleId, int delay, byte guard) {
		// Read on every call, so a volume change applies to the next jingle.
		int volume = SettingsCodec.cache.getVolume((byte) 0);
		// At volume 0 nothing is queued, and the song that is playing keeps going.
		if (volume == 0 || jingleId == -1) {
			return;
		}
		// playSongs takes a list; here it holds only the jingle.
		ArrayList songs = new ArrayList();
		songs.add(new MusicSong(WorldOrderComparator.musicJinglesArchive, jingleId, 0, volume, false));
		// A negative delay counts as 0.
		ThreadConfig.playSongs(songs, 0, 100, Math.max(delay, 0), 0, false, (byte) -40);
	}

	/**
	 * Sets the area sound volume (0..127), saved in the preferences; the area sounds read it as
	 * they play (AbstractNodeTable). The guard is not read.
	 */
	static void setMixVolume(int volume, byte guard) {
		// Set before the save, so the saved preferences hold the new volume.
		SettingsCodec.cache.areaSoundVolume = volume;
		ClientPreferences.save();
	}

	/**
	 * Hands the item definitions (Component2, group 10 of the config archive) their archives,
	 * whether the world is a members world, and the font of the stack counts on item icons.
	 */
	static void init(Archive configArchive, Archive modelArchive, boolean membersWorld, ClippedFont font, int guard) {
		// Static fields: a second call replaces what the first one set for every item definition.
		AnimationFrames.archive = configArchive;
		Component2.modelArchive = modelArchive;
		LongSerializer.enabled = membersWorld;
		Component2.smallFont = font;
	}
}
