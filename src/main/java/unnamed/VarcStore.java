/*
 * Holds client variables keyed by integer id, with values such as Integer and String. It saves the
 * ones whose definition marks them persistent to a preferences file. The constructor sizes the
 * persistent flags from the configs archive and then loads the file, so the flags exist before any
 * load filters records by them. Setters store into the shared map and raise the dirty flag for
 * persistent ids. The timed checks write the file once it is dirty and the last save is old
 * enough. Every save method writes the same version 2 layout that the loaders decode, and a
 * separate deprecated string array is cleared alongside transient values.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarcs;

public class VarcStore implements RSVarcs
{
	/**
	 * Set by the int setters for persistent ids only. Cleared after every save attempt and after a
	 * load that runs to its end. The timed save checks read it.
	 */
	boolean dirty = false;
	/**
	 * Raw map from varc id to its current value. Only Integer and String values are sized for
	 * saving, and the getters return -1 or "" when the stored type doesn't match.
	 */
	Map varcs;
	/**
	 * Indexed by varc id and filled from each definition's enabled flag. Ids at or beyond its
	 * length are never loaded and must not be passed to the setters.
	 */
	boolean[] persistent;

	/**
	 * Name handed to openPreferencesFile by every open helper in this class.
	 */
	static final String archiveName = "2";
	@Deprecated
	String[] stringVarcs;
	/**
	 * Equals the version byte every save method writes and the highest version the loaders accept.
	 */
	static final int saveVersion = 2;
	// kept in encoded form, decoded by multiplying with 5293513076002707973L
	long lastSaveTime;
	static ResourceHandle resourceHandle;
	// The world map archive (areas, details and overview sprites).
	static Archive worldMapArchive;
	static final int bufferSize = 1024;

	VarcStore()
	{
		// The file count of group 19 fixes how many int varc ids exist; each id gets a persistence
		// flag from its definition.
		int count = SceneMarker.configsArchive.getGroupFileCount(19, 465311862);
		this.varcs = new HashMap();
		this.persistent = new boolean[count];

		for (int index = 0; index < count; ++index)
		{
			VarcIntDefinition definition = SlotType.getVarcIntDefinition(index, 2013282869);
			// This loop must finish before loadVarcs below, which keeps only records whose id is
			// flagged here.
			this.persistent[index] = definition.enabled;
		}

		int stringVarcCount = 0;
		// When group 15 is not valid the legacy array stays empty, so the legacy getters and
		// setters throw for any index.
		if (SceneMarker.configsArchive.isGroupValid(15, (byte) 1))
		{
			stringVarcCount = SceneMarker.configsArchive.getGroupFileCount(15, 1606328230);
		}
		this.stringVarcs = new String[stringVarcCount];
		// Runs last so the flags and the empty map are in place. A read or parse failure inside
		// loadVarcs is swallowed, leaving whatever was decoded before it.
		this.loadVarcs(-908905971);
	}

	/**
	 * Writes every persistent entry as a version byte and an unsigned short count. Each entry
	 * follows as a short id, a type byte and the value encoded by ValueType. Any exception during
	 * sizing or writing is dropped, and the file is still closed in finally.
	 */
	void save()
	{
		CacheFile archive = openSaveFile(true, (byte)-49);

		try
		{
			// Starts at 3 for the version byte plus the two-byte count. Each entry adds 2 for its
			// id and 1 for its type byte, then 4 for an int or the measured length of a string.
			// Example: one int and one string give 3 + (3+4) + (3 + measureLength of the string).
			int persistentSize = 3;
			int entryCount = 0;
			Iterator it = this.varcs.entrySet().iterator();

			Map.Entry entry;
			int id;
			while (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					Object value = entry.getValue();
					persistentSize += 3;
					if (value instanceof Integer)
					{
						persistentSize += 4;
					}
					else if (value instanceof String)
					{
						persistentSize += TextUtils.measureLength((String) value, (short) -1198108439);
					}

					++entryCount;
				}
			}

			// The buffer is sized exactly from the first pass, so this pass must pick the same
			// entries. Nothing modifies the map between the two iterations, so both see the same
			// set in the same order.
			Buffer varcBuffer = new Buffer(persistentSize);
			varcBuffer.writeByte(2, 284515590);
			varcBuffer.writeShort(entryCount, 1823724155);

			for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					varcBuffer.writeShort(id, 1808033591);
					Object value = entry.getValue();
					ValueType type = ValueType.forClass(value.getClass(), -1478026936);
					// Only the type's id is stored, as one byte, so a loader can find the matching
					// ValueType by id and decode the value.
					varcBuffer.writeByte(type.id * 1427007715, 1477223810);
					ValueType.writeChecked(value, varcBuffer, 1551075495);
				}
			}

			// Writes only the bytes filled so far, as given by the buffer's current offset.
			archive.write(varcBuffer.data, 0, varcBuffer.offset * -164706283, 2053818000);
		}
		catch (Exception ignored)
		{
		}
		finally
		{
			try
			{
				archive.closeStream(1963983809);
			}
			catch (Exception ignored)
			{
			}
		}

		// Reached even when the write threw, so a failed save still clears the flag and restarts
		// the timer that the timed save checks compare against.
		this.dirty = false;
		this.lastSaveTime = Clock.nextTimestamp(1989286984) * -5509061768014470451L;
	}

	boolean isDirty(byte b)
	{
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			// Wraps any runtime failure with a tag naming this method before rethrowing; the
			// wrappers below follow the same pattern.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.at(").append(')').toString());
		}
	}

	/**
	 * Returns "" when the id is absent or holds an Integer, so callers cannot tell an empty string
	 * from a missing one.
	 */
	String getStringVarc(int index)
	{
		Object value = this.varcs.get(index);
		if (value instanceof String)
		{
			return (String)value;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Stores the value and posts a string-changed event. Unlike the int setters it leaves the
	 * dirty flag as it is, so a string change alone does not trigger a timed save.
	 */
	void setStringVarc(int index, String value, byte b)
	{
		try {
			this.varcs.put(index, value);
			this.onVarCStrChanged(index, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.ar(").append(')').toString());
		}
	}

	@Deprecated
	String getLegacyString(int index)
	{
		// Throws ArrayIndexOutOfBoundsException for indexes outside the array sized in the
		// constructor.
		return this.stringVarcs[index];
	}

	@Deprecated
	String getLegacyStringChecked(int index, int b)
	{
		try {
			return this.stringVarcs[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.aj(").append(')').toString());
		}
	}

	/**
	 * Drops every non-persistent int varc from the map and nulls each legacy string, keeping
	 * persistent entries for the next save. Both loops go ahead only when sentinel is not
	 * 2016647676.
	 */
	void resetVarcs(int sentinel)
	{
		try {
			int index;
			for (index = 0; index < this.persistent.length; ++index)
			{
				if (sentinel != 2016647676)
				{
					if (!this.persistent[index])
					{
						if (sentinel != 2016647676)
						{
							// Only ids below persistent.length are visited, so map entries with
							// larger ids stay.
							this.varcs.remove(index);
						}
						else {
							throw new IllegalStateException();
						}
					}
				}
				else {
					throw new IllegalStateException();
				}
			}

			for (index = 0; index < this.stringVarcs.length; ++index)
			{
				if (sentinel != 2016647676)
				{
					this.stringVarcs[index] = null;
				}
				else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.ag(").append(')').toString());
		}
	}

	/**
	 * Opens the preferences file named by archiveName under the game name. Save methods pass true
	 * and load methods pass false for intoDirectory.
	 */
	CacheFile openSaveFile(boolean intoDirectory, byte b)
	{
		try {
			return AudioResampler.openPreferencesFile(archiveName, CacheDirectory.gameName, intoDirectory, (byte)0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.az(").append(')').toString());
		}
	}

	/**
	 * Returns a stored String only when b is 91278440; a stored String with any other b raises
	 * IllegalStateException, wrapped below. Absent or Integer values give "" without checking b.
	 */
	String getStringVarcChecked(int index, int b)
	{
		try {
			Object value = this.varcs.get(index);
			if (value instanceof String) {
				if (b != 91278440) {
					throw new IllegalStateException();
				}

				return (String)value;
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.am(").append(')').toString());
		}
	}

	/**
	 * Reads the whole file into memory, then decodes it by version. Version 2 is the typed layout
	 * the save methods write. Lower versions hold int records followed by string records that are
	 * read and discarded, and anything above 2 loads nothing. Every sentinel check passes only for
	 * -908905971, the value the constructor supplies.
	 */
	void loadVarcs(int sentinel)
	{
		try {
			CacheFile archive = this.openSaveFile(false, (byte)-69);

			try {
				// The array is sized from the file length, so an empty file skips the read loop
				// and fails the length check below.
				byte[] data = new byte[(int)archive.fileLengthSafe(-611739643)];

				int bytesRead;
				for (int offset = 0; offset < data.length; offset += bytesRead)
				{
					if (sentinel != -908905971) {
						throw new IllegalStateException();
					}

					// Loops because one read may return fewer bytes than asked. A -1 before the
					// array is full raises EOFException, which the catch below swallows.
					bytesRead = archive.readChecked(data, offset, data.length - offset, -1962195631);
					if (-1 == bytesRead) {
						if (sentinel != -908905971) {
							return;
						}

						throw new EOFException();
					}
				}

				Buffer buffer = new Buffer(data);
				// At least one byte is needed for the version. With fewer the method returns
				// early: the file is closed in finally, but the dirty reset after it is skipped.
				if (buffer.data.length - buffer.offset * -164706283 < 1) {
					return;
				}

				int version = buffer.readUnsignedByte(-732624573);
				if (version < 0) {
					return;
				}

				if (sentinel != -908905971) {
					throw new IllegalStateException();
				}

				if (version > 2) {
					if (sentinel != -908905971) {
						throw new IllegalStateException();
					}

					return;
				}

				if (version >= 2) {
					int count = buffer.readUnsignedShort((short) 326);

					for (int record = 0; record < count; ++record) {
						if (sentinel != -908905971) {
							return;
						}

						int key = buffer.readUnsignedShort((short) 326);
						int typeId = buffer.readUnsignedByte(-1540747352);
						// Finds the ValueType whose id equals the stored type byte and lets it
						// decode the value, advancing the buffer. This must happen even for
						// records that are dropped next, or the following records would be
						// misread.
						Object value = ((ValueType) SearchUtils.findById(ValueType.valuesB((byte) -57), typeId, -1962643343)).decodeB(buffer, (byte) -37);
						if (key >= 0) {
							if (sentinel != -908905971) {
								throw new IllegalStateException();
							}

							if (key < this.persistent.length) {
								if (sentinel != -908905971) {
									throw new IllegalStateException();
								}

								// Keeps a record only for an in-range id flagged persistent; any
								// other id is skipped.
								if (this.persistent[key]) {
									if (sentinel != -908905971) {
										throw new IllegalStateException();
									}

									this.varcs.put(key, value);
								}
							}
						}
					}
				} else {
					// Older layout: a count, then that many pairs of an unsigned short id and a
					// four-byte int.
					int keyId = buffer.readUnsignedShort((short)326);

					for (int entryIndex = 0; entryIndex < keyId; ++entryIndex) {
						if (sentinel != -908905971) {
							throw new IllegalStateException();
						}

						int key = buffer.readUnsignedShort((short) 326);
						int value = buffer.readInt(175753232);
						if (key >= 0) {
							if (sentinel != -908905971) {
								throw new IllegalStateException();
							}

							if (key < this.persistent.length && this.persistent[key]) {
								if (sentinel != -908905971) {
									throw new IllegalStateException();
								}

								this.varcs.put(key, value);
							}
						}
					}

					// The string section of the older layout is consumed and discarded; nothing
					// from it reaches the map or the legacy array.
					int keyId2 = buffer.readUnsignedShort((short)326);

					for (int skipIndex = 0; skipIndex < keyId2; ++skipIndex) {
						if (sentinel != -908905971) {
							return;
						}

						buffer.readUnsignedShort((short) 326);
						buffer.readString((byte) 71);
					}
				}
			} catch (Exception ignored) {
			} finally {
				try {
					archive.closeStream(1963983809);
				} catch (Exception ignored) {
				}
			}

			// Also reached after a swallowed parse failure, so entries decoded before the failure
			// stay in the map.
			this.dirty = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.ap(").append(')').toString());
		}
	}

	/**
	 * hasChanges, isDirty, isChanged, needsSave and isModified all return this same flag.
	 */
	boolean hasChanges()
	{
		return this.dirty;
	}

	/**
	 * Only ids flagged persistent mark the store dirty; transient ids change the map without ever
	 * causing a save. The id must be below persistent.length, and the put happens before that
	 * index is read.
	 */
	void setIntVarc(int index, int value)
	{
		this.varcs.put(index, value);
		if (this.persistent[index]) {
			this.dirty = true;
		}
	}

	void setIntVarcDirty(int index, int value)
	{
		this.varcs.put(index, value);
		if (this.persistent[index])
		{
			this.dirty = true;
		}

	}

	void setIntVarcMarked(int index, int value)
	{
		this.varcs.put(index, value);
		if (this.persistent[index])
		{
			this.dirty = true;
		}

	}

	/**
	 * Returns -1 when the id is absent or holds a String, so a stored -1 reads the same as no
	 * value.
	 */
	int getIntVarc(int id)
	{
		Object value = this.varcs.get(id);
		if (value instanceof Integer)
		{
			return (Integer)value;
		}
		else
		{
			return -1;
		}
	}

	int getIntVarcSafe(int id)
	{
		Object value = this.varcs.get(id);
		if (value instanceof Integer)
		{
			return (Integer)value;
		}
		else
		{
			return -1;
		}
	}

	int getIntVarcChecked(int id)
	{
		Object value = this.varcs.get(id);
		if (value instanceof Integer)
		{
			return (Integer)value;
		}
		else
		{
			return -1;
		}
	}

	int getIntVarcQuiet(int id)
	{
		Object obj = this.varcs.get(id);
		if (obj instanceof Integer)
		{
			return (Integer)obj;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Same layout and two-pass sizing as save, plus a check that b exceeds 64. A failing check
	 * throws inside the inner try and would skip the write silently. Every caller in this class
	 * passes 72 or more.
	 */
	void saveImmediately(byte b)
	{
		try {
			CacheFile archive = this.openSaveFile(true, (byte)-68);

			try {
				int persistentSize = 3;
				int entryCount = 0;
				Iterator it = this.varcs.entrySet().iterator();

				Map.Entry entry;
				int id;
				while (it.hasNext())
				{
					if (b <= 64) {
						throw new IllegalStateException();
					}

					entry = (Map.Entry)it.next();
					id = (Integer)entry.getKey();
					if (this.persistent[id]) {
						Object value = entry.getValue();
						persistentSize += 3;
						if (value instanceof Integer) {
							if (b <= 64) {
								throw new IllegalStateException();
							}

							persistentSize += 4;
						} else if (value instanceof String) {
							if (b <= 64) {
								throw new IllegalStateException();
							}

							persistentSize += TextUtils.measureLength((String) value, (short) 2140596796);
						}

						++entryCount;
					}
				}

				Buffer varcBuffer = new Buffer(persistentSize);
				varcBuffer.writeByte(2, 1783594656);
				varcBuffer.writeShort(entryCount, 1565420110);

				for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
				{
					entry = (Map.Entry)it.next();
					id = (Integer)entry.getKey();
					if (this.persistent[id])
					{
						varcBuffer.writeShort(id, 1775727146);
						Object value = entry.getValue();
						ValueType type = ValueType.forClass(value.getClass(), -1095130595);
						varcBuffer.writeByte(type.id * 1427007715, 444331060);
						ValueType.writeChecked(value, varcBuffer, 472817950);
					}
				}

				archive.write(varcBuffer.data, 0, varcBuffer.offset * -164706283, 462084196);
			} catch (Exception ignored) {
			} finally {
				try {
					archive.closeStream(1963983809);
				} catch (Exception ignored) {
				}
			}

			// As in save, the flag and timestamp are reset even when nothing was written.
			this.dirty = false;
			this.lastSaveTime = Clock.nextTimestamp(1653930565) * -5509061768014470451L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.av(").append(')').toString());
		}
	}

	/**
	 * Stores without an event or the dirty flag, so the value reaches the file only when some
	 * later persistent int change triggers a save.
	 */
	void setStringVarcQuiet(int id, String value)
	{
		this.varcs.put(id, value);
	}

	void setStringVarcNoEvent(int id, String value)
	{
		this.varcs.put(id, value);
	}

	boolean isChanged()
	{
		return this.dirty;
	}

	String getStringVarcOrBlank(int id)
	{
		Object obj = this.varcs.get(id);
		if (obj instanceof String)
		{
			return (String)obj;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Returns a stored Integer only when b is above -1165549376; otherwise it raises a wrapped
	 * IllegalStateException. Absent or String values give -1 without checking b.
	 */
	int getIntVarcStrict(int id, int b)
	{
		try {
			Object value = this.varcs.get(id);
			if (value instanceof Integer) {
				if (b <= -1165549376) {
					throw new IllegalStateException();
				}

				return (Integer)value;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.ay(").append(')').toString());
		}
	}

	String getStringVarcSafe(int index)
	{
		Object obj = this.varcs.get(index);
		if (obj instanceof String)
		{
			return (String)obj;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Writes the legacy array only; the map and the save file never see it.
	 */
	@Deprecated
	void setLegacyString(int index, String value)
	{
		this.stringVarcs[index] = value;
	}

	@Deprecated
	void setLegacyStringAlt(int index, String value)
	{
		this.stringVarcs[index] = value;
	}

	@Deprecated
	String getLegacyStringAlt(int index)
	{
		return this.stringVarcs[index];
	}

	boolean needsSave()
	{
		return this.dirty;
	}

	/**
	 * Same decoding as loadVarcs without the sentinel checks. Versions outside 0 to 2 return
	 * before anything is loaded.
	 */
	void loadFromFile()
	{
		CacheFile archive = this.openSaveFile(false, (byte)-61);

		try {
			byte[] data = new byte[(int)archive.fileLengthSafe(-611739643)];

			int bytesRead;
			for (int offset = 0; offset < data.length; offset += bytesRead) {
				bytesRead = archive.readChecked(data, offset, data.length - offset, -1165147624);
				if (-1 == bytesRead) {
					throw new EOFException();
				}
			}

			Buffer buffer = new Buffer(data);
			if (buffer.data.length - buffer.offset * -164706283 < 1) {
				return;
			}

			int version = buffer.readUnsignedByte(920679944);
			if (version < 0 || version > 2) {
				return;
			}

			int varcCount;
			int valueRaw;
			int varcType;
			if (version >= 2) {
				varcCount = buffer.readUnsignedShort((short) 326);
				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw) {
					int varcId = buffer.readUnsignedShort((short) 326);
					varcType = buffer.readUnsignedByte(1671302883);
					Object value = ((ValueType) SearchUtils.findById(ValueType.valuesB((byte) -65), varcType, -1872149859)).decodeB(buffer, (byte) -83);
					// The bounds test runs before the array read, so ids past the flag array are
					// skipped instead of throwing.
					if (varcId >= 0 && varcId < this.persistent.length && this.persistent[varcId])
					{
						this.varcs.put(varcId, value);
					}
				}
			} else {
				varcCount = buffer.readUnsignedShort((short)326);
				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw) {
					varcType = buffer.readUnsignedShort((short) 326);
					int val = buffer.readInt(83745827);
					if (varcType >= 0 && varcType < this.persistent.length && this.persistent[varcType]) {
						this.varcs.put(varcType, val);
					}
				}

				int strVarcCount = buffer.readUnsignedShort((short)326);
				for (int j = 0; j < strVarcCount; ++j) {
					buffer.readUnsignedShort((short)326);
					buffer.readString((byte)56);
				}
			}
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
	}

	/**
	 * Same clearing as resetVarcs without the sentinel check. Persistent ints survive, so they can
	 * still be saved afterwards.
	 */
	void clearTransient()
	{
		int index;
		for (index = 0; index < this.persistent.length; ++index)
		{
			if (!this.persistent[index])
			{
				this.varcs.remove(index);
			}
		}

		for (index = 0; index < this.stringVarcs.length; ++index)
		{
			this.stringVarcs[index] = null;
		}

	}

	/**
	 * Posts the int-changed event for every id, persistent or not. It sets the dirty flag only
	 * when the id is persistent and guard is below -912774138.
	 */
	void setIntVarcNotify(int index, int value, int guard)
	{
		try {
			this.varcs.put(index, value);
			if (this.persistent[index]) {
				if (guard < -912774138) {
					this.dirty = true;
				}
			}

			this.onVarCIntChanged(index, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.aw(").append(')').toString());
		}
	}

	/**
	 * This helper, openBackupArchive and openTempArchive pass the same arguments as openSaveFile,
	 * so all of them reach the same file.
	 */
	CacheFile openArchive(boolean intoDirectory)
	{
		return AudioResampler.openPreferencesFile("2", CacheDirectory.gameName, intoDirectory, (byte)0);
	}

	CacheFile openBackupArchive(boolean intoDirectory)
	{
		return AudioResampler.openPreferencesFile(archiveName, CacheDirectory.gameName, intoDirectory, (byte)0);
	}

	/**
	 * Same two-pass version 2 write as save, including the flag and timestamp reset when writing
	 * fails.
	 */
	void saveBuffered()
	{
		CacheFile archive = this.openSaveFile(true, (byte)-75);

		try {
			int persistentSize = 3;
			int entryCount = 0;
			Iterator it = this.varcs.entrySet().iterator();

			Map.Entry entry;
			int id;
			while (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					persistentSize += 3;
					if (value instanceof Integer) {
						persistentSize += 4;
					} else if (value instanceof String) {
						persistentSize += TextUtils.measureLength((String) value, (short) -424057634);
					}

					++entryCount;
				}
			}

			Buffer varcBuffer = new Buffer(persistentSize);
			varcBuffer.writeByte(2, 453170462);
			varcBuffer.writeShort(entryCount, 1539692270);

			for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					varcBuffer.writeShort(id, 1834991366);
					Object value = entry.getValue();
					ValueType type = ValueType.forClass(value.getClass(), 1612889614);
					varcBuffer.writeByte(type.id * 1427007715, 9813368);
					ValueType.writeChecked(value, varcBuffer, -1706253870);
				}
			}

			archive.write(varcBuffer.data, 0, varcBuffer.offset * -164706283, 1045351798);
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Clock.nextTimestamp(1635540775) * -5509061768014470451L;
	}

	/**
	 * Does nothing unless dirty is set and sentinel equals 2109482276. The write goes through
	 * saveImmediately with 72, which passes its check.
	 */
	void saveIfDue(int sentinel)
	{
		try {
			if (this.dirty) {
				if (sentinel == 2109482276) {
					// saves once the last save is more than a minute old
					if (5293513076002707973L * this.lastSaveTime < Clock.nextTimestamp(2054143106) - 60000L)
					{
						if (sentinel != 2109482276) {
							throw new IllegalStateException();
						}

						this.saveImmediately((byte) 72);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.aq(").append(')').toString());
		}
	}

	/**
	 * Same two-pass version 2 write as save.
	 */
	void saveCompact()
	{
		CacheFile archive = this.openSaveFile(true, (byte)-98);

		try {
			int persistentSize = 3;
			int entryCount = 0;
			Iterator it = this.varcs.entrySet().iterator();

			Map.Entry entry;
			int id;
			while (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					persistentSize += 3;
					if (value instanceof Integer) {
						persistentSize += 4;
					} else if (value instanceof String) {
						persistentSize += TextUtils.measureLength((String) value, (short) 1620662152);
					}

					++entryCount;
				}
			}

			Buffer varcBuffer = new Buffer(persistentSize);
			varcBuffer.writeByte(2, 1546356037);
			varcBuffer.writeShort(entryCount, 1473836045);

			for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					varcBuffer.writeShort(id, 1586580173);
					Object value = entry.getValue();
					ValueType type = ValueType.forClass(value.getClass(), -662312180);
					varcBuffer.writeByte(type.id * 1427007715, 1652409674);
					ValueType.writeChecked(value, varcBuffer, 205634573);
				}
			}

			archive.write(varcBuffer.data, 0, varcBuffer.offset * -164706283, 1760057045);
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Clock.nextTimestamp(1718592295) * -5509061768014470451L;
	}

	/**
	 * Same two-pass version 2 write as save.
	 */
	void saveFull()
	{
		CacheFile archive = this.openSaveFile(true, (byte)-15);

		try {
			int persistentSize = 3;
			int entryCount = 0;
			Iterator it = this.varcs.entrySet().iterator();

			Map.Entry entry;
			int id;
			while (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					persistentSize += 3;
					if (value instanceof Integer) {
						persistentSize += 4;
					} else if (value instanceof String) {
						persistentSize += TextUtils.measureLength((String) value, (short) -1874035409);
					}

					++entryCount;
				}
			}

			Buffer varcBuffer = new Buffer(persistentSize);
			varcBuffer.writeByte(2, 1924984223);
			varcBuffer.writeShort(entryCount, 1694037806);

			for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					varcBuffer.writeShort(id, 1580621120);
					Object value = entry.getValue();
					ValueType type = ValueType.forClass(value.getClass(), 49736115);
					varcBuffer.writeByte(type.id * 1427007715, 1059920656);
					ValueType.writeChecked(value, varcBuffer, -717641506);
				}
			}

			archive.write(varcBuffer.data, 0, varcBuffer.offset * -164706283, 1118717182);
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Clock.nextTimestamp(1335283167) * -5509061768014470451L;
	}

	/**
	 * Same two-pass version 2 write as save, with the buffer under a different local name.
	 */
	void saveWithScale()
	{
		CacheFile archive = this.openSaveFile(true, (byte)-95);

		try {
			int persistentSize = 3;
			int entryCount = 0;
			Iterator it = this.varcs.entrySet().iterator();

			Map.Entry entry;
			int id;
			while (it.hasNext())
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id]) {
					Object value = entry.getValue();
					persistentSize += 3;
					if (value instanceof Integer) {
						persistentSize += 4;
					} else if (value instanceof String) {
						persistentSize += TextUtils.measureLength((String) value, (short) 1024705493);
					}

					++entryCount;
				}
			}

			Buffer buffer = new Buffer(persistentSize);
			buffer.writeByte(2, 891711874);
			buffer.writeShort(entryCount, 1854186077);

			for (it = this.varcs.entrySet().iterator(); it.hasNext(); )
			{
				entry = (Map.Entry)it.next();
				id = (Integer)entry.getKey();
				if (this.persistent[id])
				{
					buffer.writeShort(id, 1664090787);
					Object value = entry.getValue();
					ValueType type = ValueType.forClass(value.getClass(), 227770875);
					buffer.writeByte(type.id * 1427007715, -370277404);
					ValueType.writeChecked(value, buffer, -1758521363);
				}
			}

			archive.write(buffer.data, 0, buffer.offset * -164706283, 604342626);
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
		this.lastSaveTime = Clock.nextTimestamp(2064388067) * -5509061768014470451L;
	}

	/**
	 * Checks the time only when dirty, comparing the decoded last save time with the current
	 * timestamp less 60000. saveImmediately then clears the flag, so repeated calls do nothing
	 * until another persistent change.
	 */
	void autoSave()
	{
		if (this.dirty)
		{
			if (5293513076002707973L * this.lastSaveTime < Clock.nextTimestamp(1758508183) - 60000L)
			{
				this.saveImmediately((byte) 116);
			}
		}

	}

	/**
	 * Same decoding as loadFromFile, reading the same file through openSaveFile.
	 */
	void loadDirect()
	{
		CacheFile archive = this.openSaveFile(false, (byte)-52);

		try {
			byte[] data = new byte[(int)archive.fileLengthSafe(-611739643)];

			int bytesRead;
			for (int offset = 0; offset < data.length; offset += bytesRead)
			{
				bytesRead = archive.readChecked(data, offset, data.length - offset, -2007962600);
				if (-1 == bytesRead)
				{
					throw new EOFException();
				}
			}

			Buffer buffer = new Buffer(data);
			if (buffer.data.length - buffer.offset * 752195295 < 1) {
				return;
			}

			int version = buffer.readUnsignedByte(1747179539);
			if (version < 0 || version > 2) {
				return;
			}

			int varcCount;
			int valueRaw;
			int varcType;
			if (version >= 2) {
				varcCount = buffer.readUnsignedShort((short) 326);

				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw)
				{
					int varcId = buffer.readUnsignedShort((short)326);
					varcType = buffer.readUnsignedByte(-520666353);
					Object value = ((ValueType) SearchUtils.findById(ValueType.valuesB((byte) -8), varcType, -2099379987)).decodeB(buffer, (byte) -48);
					if (varcId >= 0 && varcId < this.persistent.length && this.persistent[varcId])
					{
						this.varcs.put(varcId, value);
					}
				}
			} else {
				varcCount = buffer.readUnsignedShort((short)326);

				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw) {
					varcType = buffer.readUnsignedShort((short)326);
					int value = buffer.readInt(1193736760);
					if (varcType >= 0 && varcType < this.persistent.length && this.persistent[varcType])
					{
						this.varcs.put(varcType, value);
					}
				}

				int longKeyCount = buffer.readUnsignedShort((short)326);

				for (int j = 0; j < longKeyCount; ++j)
				{
					buffer.readUnsignedShort((short) 326);
					buffer.readString((byte) 77);
				}
			}
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
	}

	/**
	 * Despite its name, opens the same file as every other loader and decodes it the same way.
	 */
	void loadBackup()
	{
		CacheFile archive = this.openSaveFile(false, (byte)-10);

		try {
			byte[] data = new byte[(int)archive.fileLengthSafe(-611739643)];

			int bytesRead;
			for (int offset = 0; offset < data.length; offset += bytesRead)
			{
				bytesRead = archive.readChecked(data, offset, data.length - offset, -1015401452);
				if (-1 == bytesRead)
				{
					throw new EOFException();
				}
			}

			Buffer buffer = new Buffer(data);
			if (buffer.data.length - buffer.offset * -164706283 < 1) {
				return;
			}

			int version = buffer.readUnsignedByte(-808242505);
			if (version < 0 || version > 2) {
				return;
			}

			int varcCount;
			int valueRaw;
			int varcType;
			if (version >= 2) {
				varcCount = buffer.readUnsignedShort((short)326);

				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw) {
					int varcId = buffer.readUnsignedShort((short) 326);
					varcType = buffer.readUnsignedByte(1914321626);
					Object value = ((ValueType) SearchUtils.findById(ValueType.valuesB((byte) -107), varcType, -1845920270)).decodeB(buffer, (byte) -30);
					if (varcId >= 0 && varcId < this.persistent.length && this.persistent[varcId])
					{
						this.varcs.put(varcId, value);
					}
				}
			} else {
				varcCount = buffer.readUnsignedShort((short)326);

				for (valueRaw = 0; valueRaw < varcCount; ++valueRaw) {
					varcType = buffer.readUnsignedShort((short) 326);
					int value = buffer.readInt(1159408032);
					if (varcType >= 0 && varcType < this.persistent.length && this.persistent[varcType])
					{
						this.varcs.put(varcType, value);
					}
				}

				int longKeyCount = buffer.readUnsignedShort((short)326);

				for (int i = 0; i < longKeyCount; ++i)
				{
					buffer.readUnsignedShort((short) 326);
					buffer.readString((byte)-27);
				}
			}
		} catch (Exception ignored) {
		} finally {
			try {
				archive.closeStream(1963983809);
			} catch (Exception ignored) {
			}
		}

		this.dirty = false;
	}

	/**
	 * Same check and save path as autoSave.
	 */
	void autoSaveCheck()
	{
		if (this.dirty)
		{
			if (5293513076002707973L * this.lastSaveTime < Clock.nextTimestamp(2043577016) - 60000L)
			{
				this.saveImmediately((byte) 79);
			}
		}

	}

	CacheFile openTempArchive(boolean intoDirectory)
	{
		return AudioResampler.openPreferencesFile(archiveName, CacheDirectory.gameName, intoDirectory, (byte)0);
	}

	/**
	 * Same check and save path as autoSave.
	 */
	void autoSaveFlush()
	{
		if (this.dirty)
		{
			if (5293513076002707973L * this.lastSaveTime < Clock.nextTimestamp(1915361982) - 60000L)
			{
				this.saveImmediately((byte) 79);
			}
		}

	}

	/**
	 * Same condition as autoSave written as one test; the left operand short-circuits, so the
	 * clock is read only when dirty.
	 */
	void saveIfStale()
	{
		if (this.dirty && 5293513076002707973L * this.lastSaveTime < Clock.nextTimestamp(1407382878) - 60000L)
		{
			this.saveImmediately((byte) 84);
		}
	}

	@Deprecated
	String getLegacyStringRaw(int index)
	{
		return this.stringVarcs[index];
	}

	/**
	 * Like setLegacyString, but an out-of-range index is wrapped with this method's tag.
	 */
	@Deprecated
	void setLegacyStringChecked(int index, String value, byte b)
	{
		try {
			this.stringVarcs[index] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ew.as(").append(')').toString());
		}
	}

	boolean isModified()
	{
		return this.dirty;
	}

	/**
	 * Returns "" for an absent id or a stored Integer, like getStringVarc.
	 */
	String getStringVarcLenient(int id)
	{
		Object value = this.varcs.get(id);
		if (value instanceof String)
		{
			return (String)value;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Posts a VarClientIntChanged carrying only the index through the client's callbacks.
	 */
	public void onVarCIntChanged(int index, int value)
	{
		RSClient client = (RSClient) ClientHolder.client;
		client.getCallbacks().post(new VarClientIntChanged(index));
	}

	/**
	 * Posts a VarClientStrChanged carrying only the index, the string counterpart of
	 * onVarCIntChanged.
	 */
	public void onVarCStrChanged(int index, String value)
	{
		RSClient client = (RSClient) ClientHolder.client;
		client.getCallbacks().post(new VarClientStrChanged(index));
	}

	/**
	 * Returns the field itself, so writes through it skip the dirty flag and the change events.
	 */
	@Override
	public Map getVarcMap()
	{
		return varcs;
	}
}
