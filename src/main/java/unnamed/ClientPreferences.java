package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player's settings that outlive a session, kept in the preferences file (read by
 * SplineMath.loadPreferences, written by GrandExchangeOffers.writePreferences after each change).
 * The client's one instance is SettingsCodec.cache.
 *
 * File layout, version 1: the version byte; a byte of flags (bit 0 the first device option,
 * 1 the second, 2 the third, 3 the first game option, 4 the second flag, 5 the flag mode,
 * 6 the username hidden, 7 the title music off); a second byte of flags (bit 0 the frame rate
 * shown); the fourth device option (int); the brightness times 100 (byte); the music volume
 * (byte, 0..255); the sound effect and area sound volumes (bytes, 0..127); the window mode
 * (byte); the accepted terms version (int); the remembered username (string, a lone 0 for
 * none); a count (short) of keyed flags, each a key (int) and a byte 0 or 1. A file of any
 * other version gives the defaults.
 */
public class ClientPreferences {
	static final int VERSION = 1;

	boolean deviceFlagA;
	boolean deviceFlagB;
	boolean deviceFlagC;
	int deviceValue;
	boolean gameFlag;
	boolean flagAlt;
	boolean flagMode;
	boolean usernameHidden;
	boolean titleMusicDisabled;
	/** Whether the frame rate and memory use are drawn (WidgetLayerRenderer, content type 1336). */
	boolean displayFps;
	/** The 3D brightness: 0.5 brightest to 1.0 darkest (DeviceActions.setBrightnessLevel). */
	double brightness = 0.8D;
	/**
	 * 255 is the loudest music volume and the largest value an unsigned byte holds; the other two
	 * volumes top out at 127.
	 */
	int musicVolume = 255;
	int soundEffectVolume = 127;
	int areaSoundVolume = 127;
	/** 1 fixed size, 2 resizable. */
	int windowMode = 1;
	int acceptedTermsVersion;
	String rememberedUsername;
	/** Flags kept per key (GameState.settingsKey), in the order first set. */
	final LinkedHashMap keyFlags = new LinkedHashMap();

	ClientPreferences() {
	}

	ClientPreferences(Buffer buffer) {
		// An empty file or any other version keeps the field defaults, such as brightness 0.8 and
		// music volume 255. The version byte is consumed by this check.
		if (buffer.data.length == 0 || buffer.readUnsignedByte(0) != VERSION) {
			return;
		}
		// The reads below must follow encode's write order byte for byte. One field out of place
		// shifts every later one.
		int flags = buffer.readUnsignedByte(0);
		this.deviceFlagA = (flags & 1) != 0;
		this.deviceFlagB = (flags & 2) != 0;
		this.deviceFlagC = (flags & 4) != 0;
		this.gameFlag = (flags & 8) != 0;
		this.flagAlt = (flags & 16) != 0;
		this.flagMode = (flags & 32) != 0;
		this.usernameHidden = (flags & 64) != 0;
		this.titleMusicDisabled = (flags & 128) != 0;
		this.displayFps = (buffer.readUnsignedByte(0) & 1) != 0;
		this.deviceValue = buffer.readInt(0);
		// Stored as a byte of hundredths, so 80 reads back as 0.8.
		this.brightness = buffer.readUnsignedByte(0) / 100.0D;
		this.musicVolume = buffer.readUnsignedByte(0);
		this.soundEffectVolume = buffer.readUnsignedByte(0);
		this.areaSoundVolume = buffer.readUnsignedByte(0);
		this.windowMode = buffer.readUnsignedByte(0);
		this.acceptedTermsVersion = buffer.readInt(0);
		// The lone 0 written for no name reads back as null here.
		this.rememberedUsername = buffer.readNullableString(0);
		for (int count = buffer.readUnsignedShort(0); count > 0; --count) {
			int key = buffer.readInt(0);
			// Any byte other than 1 reads as false. A repeated key replaces the earlier value but
			// keeps its first place in the order.
			this.keyFlags.put(Integer.valueOf(key), Boolean.valueOf(buffer.readUnsignedByte(0) == 1));
		}
	}

	/** The settings in the file layout above. The guard is not read. */
	Buffer encode(int guard) {
		// There are 18 fixed bytes: version 1, two flag bytes 2, deviceValue 4, brightness 1,
		// three volumes 3, window mode 1, terms version 4 and count 2. The name adds its length
		// plus a terminating 0, and each key flag adds 5 (an int and a byte). For example, the
		// name "abc" and two keys give 18 + 4 + 10 = 32.
		int size = 18 + (this.rememberedUsername == null ? 1 : this.rememberedUsername.length() + 1) + 5 * this.keyFlags.size();
		Buffer buffer = new Buffer(size);
		buffer.writeByte(VERSION, 0);
		int flags = (this.deviceFlagA ? 1 : 0) | (this.deviceFlagB ? 2 : 0) | (this.deviceFlagC ? 4 : 0) | (this.gameFlag ? 8 : 0)
				| (this.flagAlt ? 16 : 0) | (this.flagMode ? 32 : 0) | (this.usernameHidden ? 64 : 0) | (this.titleMusicDisabled ? 128 : 0);
		buffer.writeByte(flags, 0);
		buffer.writeByte(this.displayFps ? 1 : 0, 0);
		buffer.writeInt(this.deviceValue, 0);
		// Rounding rather than casting keeps 0.57 from being written as 56, since 0.57 * 100 is
		// just under 57 in double.
		buffer.writeByte((int) Math.round(this.brightness * 100.0D), 0);
		buffer.writeByte(this.musicVolume, 0);
		buffer.writeByte(this.soundEffectVolume, 0);
		buffer.writeByte(this.areaSoundVolume, 0);
		buffer.writeByte(this.windowMode, 0);
		buffer.writeInt(this.acceptedTermsVersion, 0);
		// A lone 0 byte stands for no name (Buffer.readNullableString).
		buffer.writeString(this.rememberedUsername == null ? "" : this.rememberedUsername, 0);
		buffer.writeShort(this.keyFlags.size(), 0);
		// Insertion order, so the file keeps the keys in the order they were first set.
		for (Iterator iterator = this.keyFlags.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			buffer.writeInt(((Integer) entry.getKey()).intValue(), 0);
			buffer.writeByte(((Boolean) entry.getValue()).booleanValue() ? 1 : 0, 0);
		}
		return buffer;
	}

	/** Writes the settings to the preferences file. */
	static void save() {
		// Every setter below calls this, so each single change rewrites the whole file.
		GrandExchangeOffers.writePreferences((byte) 0);
	}

	// ---- the device options (ViewportMath: kinds 1 to 3 on/off, 4 a number) ----

	boolean readBoolean(int guard) {
		return this.deviceFlagA;
	}

	void writeBoolean(boolean value, int guard) {
		this.deviceFlagA = value;
		save();
	}

	boolean readBooleanB(int guard) {
		return this.deviceFlagB;
	}

	void writeBooleanB(boolean value, int guard) {
		this.deviceFlagB = value;
		save();
	}

	boolean readBooleanC(byte guard) {
		return this.deviceFlagC;
	}

	void writeBooleanC(boolean value, int guard) {
		this.deviceFlagC = value;
		save();
	}

	int readInt(short guard) {
		return this.deviceValue;
	}

	void writeInt(int value, int guard) {
		this.deviceValue = value;
		save();
	}

	// ---- brightness ----

	double getCached(byte guard) {
		return this.brightness;
	}

	void setBrightness(double brightness) {
		this.brightness = brightness;
		save();
	}

	// ---- the on/off game option (ViewportMath game option 1, script opcodes 3111 and 3112) ----

	boolean readFlag(byte guard) {
		return this.gameFlag;
	}

	void writeFlag(boolean value, byte guard) {
		this.gameFlag = value;
		save();
	}

	// ---- flags set by script opcodes 3141 and 3146 ----

	boolean readFlagAlt(int guard) {
		return this.flagAlt;
	}

	void setFlagAlt(boolean value, int guard) {
		this.flagAlt = value;
		save();
	}

	boolean isFlagSet(int guard) {
		return this.flagMode;
	}

	void setFlagMode(boolean value, int guard) {
		this.flagMode = value;
		save();
	}

	// ---- volumes: music 0..255, sound effects and area sounds 0..127 ----

	int readFloatByte(byte guard) {
		return this.musicVolume;
	}

	int getVolume(byte guard) {
		return this.musicVolume;
	}

	int readFloatB(int guard) {
		return this.soundEffectVolume;
	}

	int getSoundEffectVolume(int guard) {
		return this.soundEffectVolume;
	}

	/** Sets the sound effect volume (ClanMate.setClampedVolume clamps it to 0..127 first). */
	void setVolume(int volume, byte guard) {
		this.soundEffectVolume = volume;
		save();
	}

	int readFloatC(int guard) {
		return this.areaSoundVolume;
	}

	int getValue(int guard) {
		return this.areaSoundVolume;
	}

	// ---- the window mode (script opcodes 5308 and 5309) ----

	int getOption(byte guard) {
		return this.windowMode;
	}

	void setOption(int mode, int guard) {
		this.windowMode = mode;
		save();
	}

	// ---- login ----

	String getRememberedUsername(int guard) {
		return this.rememberedUsername;
	}

	String getSavedUsername(int guard) {
		return this.rememberedUsername;
	}

	void setRememberedUsername(String name, short guard) {
		this.rememberedUsername = name;
		save();
	}

	/**
	 * Same as setRememberedUsername, and saves once.
	 */
	void writeTextFlag(String name, short guard) {
		this.setRememberedUsername(name, guard);
	}

	boolean isUsernameHidden(int guard) {
		return this.usernameHidden;
	}

	void setUsernameHidden(boolean hidden, int guard) {
		this.usernameHidden = hidden;
		save();
	}

	int getStoredValue(int guard) {
		return this.acceptedTermsVersion;
	}

	void setAcceptedTermsVersion(int version, int guard) {
		this.acceptedTermsVersion = version;
		save();
	}

	boolean isTitleMusicDisabled(int guard) {
		return this.titleMusicDisabled;
	}

	void setTitleMusicDisabled(boolean disabled, int guard) {
		this.titleMusicDisabled = disabled;
		save();
	}

	/** Whether the frame rate is shown. The guard is not read. */
	boolean isEnabled(byte guard) {
		return this.displayFps;
	}

	/** The flag kept for key; false for a key never set. */
	boolean isEnabled(int key, int guard) {
		Boolean value = (Boolean) this.keyFlags.get(Integer.valueOf(key));
		return value != null && value.booleanValue();
	}
}
