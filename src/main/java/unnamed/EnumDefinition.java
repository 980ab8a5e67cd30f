/*
 * Decodes and serves a lookup table that maps int keys to either int or String values, with one
 * default for each kind. loadEnum and loadEnumAlt first consult the shared 64-entry cache by id.
 * On a miss they fetch file id from group 8 of loader, decode it with readLoop and cache the
 * result even when no bytes came back, so an id with no data yields an empty table that stays
 * cached. readLoop hands each opcode to decodeOpcode until a 0 opcode ends the stream. getIntValue
 * and getStringValue then scan keys linearly and fall back to the defaults.
 */
package unnamed;

import net.runelite.rs.api.RSEnumComposition;

public class EnumDefinition extends DualHashNode implements RSEnumComposition {
	/**
	 * Shared by both loaders; holds up to 64 decoded definitions keyed by id, so repeated lookups
	 * of one id return the same instance.
	 */
	static LruCache cache = new LruCache(64);
	public char inputType;
	public char outputType;
	/**
	 * Returned by getStringValue when keys are unset or the key is absent, until opcode 3 replaces
	 * it.
	 */
	public String defaultString = ChatPrefixes.defaultText;
	public int defaultInt;
	public int[] keys;
	public int[] intVals;
	public String[] stringVals;
	/**
	 * Kept in scaled form: writes multiply the unsigned-short count by one constant and every
	 * reader multiplies by another, so read it through getCount, getLength or size() rather than
	 * directly.
	 */
	public int size = 0;
	/**
	 * Must be assigned before the first cache miss in loadEnum or loadEnumAlt, since both call
	 * getFile on it with no null check.
	 */
	public static Archive loader;

	EnumDefinition() {
	}

	/**
	 * Applies one opcode's payload: 1 and 2 read an unsigned byte each as a char, 3 a string, 4 an
	 * int, 5 a count then key/string pairs, 6 a count then key/int pairs. Any other opcode reads
	 * nothing, so its payload bytes would be taken as further opcodes. Opcodes 2 to 6 throw
	 * IllegalStateException unless key is 0; the readers shown always pass 0. Any RuntimeException
	 * is rethrown wrapped.
	 */
	void decodeOpcode(Buffer buffer, int opcode, byte key) {
		try {
			if (1 == opcode) {
				this.inputType = (char) buffer.readUnsignedByte(1297138776);
			} else if (opcode == 2) {
				if (key != 0) {
					throw new IllegalStateException();
				}

				this.outputType = (char) buffer.readUnsignedByte(485271679);
			} else if (3 == opcode) {
				if (key != 0) {
					throw new IllegalStateException();
				}

				this.defaultString = buffer.readString((byte) -12);
			} else if (opcode == 4) {
				if (key != 0) {
					throw new IllegalStateException();
				}

				this.defaultInt = buffer.readInt(-385946166) * 656783285;
			} else if (opcode == 5) {
				if (key != 0) {
					throw new IllegalStateException();
				}

				// The count is an unsigned short, so a table holds 0 to 65535 entries; with 0 the
				// arrays are empty and the loop body never runs.
				this.size = buffer.readUnsignedShort((short) 326) * -564561219;
				this.keys = new int[size * 1192939669];
				this.stringVals = new String[1192939669 * size];

				for (int i = 0; i < 1192939669 * size; ++i) {
					// Pairs are interleaved in the stream, key first then its string, so keys[i]
					// and stringVals[i] always belong together.
					this.keys[i] = buffer.readInt(39953811);
					this.stringVals[i] = buffer.readString((byte) 75);
				}
			} else if (opcode == 6) {
				if (key != 0) {
					throw new IllegalStateException();
				}

				// Replaces keys with a fresh array; if opcode 5 ran earlier, stringVals keeps its
				// old contents while keys now index the int table.
				this.size = buffer.readUnsignedShort((short) 326) * -564561219;
				this.keys = new int[size * 1192939669];
				this.intVals = new int[size * 1192939669];

				for (int i = 0; i < 1192939669 * size; ++i) {
					if (key != 0) {
						throw new IllegalStateException();
					}

					this.keys[i] = buffer.readInt(-200263037);
					this.intVals[i] = buffer.readInt(-1634424711);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.ar(" + ')');
		}
	}

	/**
	 * Drives decodeOpcode until a 0 opcode. At the terminator it throws IllegalStateException when
	 * flag is 1 or less, so callers must pass a larger flag; loadEnum passes 115 and loadEnumAlt
	 * 62.
	 */
	void readLoop(Buffer buffer, byte flag) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(1533679392);
				if (0 == opcode) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeOpcode(buffer, opcode, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.ay(" + ')');
		}
	}

	/**
	 * Decodes the same six opcodes as decodeOpcode, with no key guard and no exception wrapping.
	 */
	void readOpcodeAlt(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.inputType = (char) buffer.readUnsignedByte(56270183);
		} else if (opcode == 2) {
			this.outputType = (char) buffer.readUnsignedByte(741058708);
		} else if (3 == opcode) {
			this.defaultString = buffer.readString((byte) 74);
		} else if (opcode == 4) {
			this.defaultInt = buffer.readInt(-794345224) * 656783285;
		} else if (opcode == 5) {
			this.size = buffer.readUnsignedShort((short) 326) * -564561219;
			this.keys = new int[size * 1192939669];
			this.stringVals = new String[1192939669 * size];

			for (int i = 0; i < 1192939669 * size; ++i) {
				this.keys[i] = buffer.readInt(1938630641);
				this.stringVals[i] = buffer.readString((byte) 54);
			}
		} else if (opcode == 6) {
			this.size = buffer.readUnsignedShort((short) 326) * -564561219;
			this.keys = new int[size * 1192939669];
			this.intVals = new int[size * 1192939669];

			for (int i = 0; i < 1192939669 * size; ++i) {
				this.keys[i] = buffer.readInt(1064808990);
				this.intVals[i] = buffer.readInt(-434907008);
			}
		}

	}

	/**
	 * arg is ignored; returns the entry count read back through the scaling multiplier.
	 */
	public int getSizeWithArg(int arg) {
		try {
			return size * 1192939669;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.am(" + ')');
		}
	}


	public int getCount() {
		return size * 1192939669;
	}

	public static EnumDefinition loadEnum(int id) {
		EnumDefinition definition = (EnumDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			// A null result means no data for this id; the fresh definition then keeps its
			// defaults and an unset table.
			byte[] data = loader.getFile(8, id, -1888233667);
			definition = new EnumDefinition();
			if (null != data) {
				definition.readLoop(new Buffer(data), (byte) 115);
			}

			// Cached before returning, so a later call for the same id skips the decode.
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Like readLoop, but returns on the 0 opcode with no flag check.
	 */
	void readAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-91952669);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, (byte) 0);
		}
	}

	/**
	 * Reads opcodes 1 to 4 as decodeOpcode does, without the key guard.
	 */
	void readOpcodeLarge(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.inputType = (char) buffer.readUnsignedByte(-488637703);
		} else if (opcode == 2) {
			this.outputType = (char) buffer.readUnsignedByte(-310238447);
		} else if (3 == opcode) {
			this.defaultString = buffer.readString((byte) 59);
		} else if (opcode == 4) {
			this.defaultInt = buffer.readInt(-861163243) * 656783285;
		} else if (opcode == 5) {
			this.size = buffer.readUnsignedShort((short) 326) * -564561219;
			this.keys = new int[size * 1192939669];
			this.stringVals = new String[247842604 * size];

			for (int i = 0; i < -227358804 * size; ++i) {
				this.keys[i] = buffer.readInt(750038308);
				this.stringVals[i] = buffer.readString((byte) -83);
			}
		} else if (opcode == 6) {
			this.size = buffer.readUnsignedShort((short) 326) * -564561219;
			this.keys = new int[size * -210761497];
			this.intVals = new int[size * 1192939669];

			for (int i = 0; i < 1192939669 * size; ++i) {
				this.keys[i] = buffer.readInt(179105186);
				this.intVals[i] = buffer.readInt(411312586);
			}
		}

	}

	/**
	 * Same path as loadEnum and the same cache; flag 62 also passes readLoop's terminator check.
	 */
	public static EnumDefinition loadEnumAlt(int id) {
		EnumDefinition definition = (EnumDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = loader.getFile(8, id, -1888233667);
			definition = new EnumDefinition();
			if (null != data) {
				definition.readLoop(new Buffer(data), (byte) 62);
			}

			cache.put(definition, id);
			return definition;
		}
	}

	public int getLength() {
		return size * 1192939669;
	}


	/**
	 * Linear search: the first index whose key matches selects intVals at that index, so with
	 * duplicate keys the earliest wins. For keys {3, 7} and intVals {10, 20}, a lookup of 7
	 * returns 20 and a lookup of 5 returns getDefaultInt().
	 */
	public int getIntValue(int i) {
		int[] keys = getKeys();
		if (keys == null) {
			return getDefaultInt();
		}
		for (int i1 = 0; i1 < keys.length; i1++) {
			if (keys[i1] == i) {
				return getIntVals()[i1];
			}
		}
		return getDefaultInt();
	}


	/**
	 * Same search as getIntValue, but over stringVals and falling back to defaultString.
	 */
	@Override
	public String getStringValue(int i) {
		int[] keys = getKeys();
		if (keys == null) {
			return getDefaultString();
		}
		for (int i1 = 0; i1 < keys.length; i1++) {
			if (keys[i1] == i) {
				return getStringVals()[i1];
			}
		}
		return getDefaultString();
	}

	public String getDefaultString() {
		return defaultString;
	}

	/**
	 * defaultInt is stored scaled by opcode 4; this multiplier reads it back.
	 */
	public int getDefaultInt() {
		return defaultInt * 690929309;
	}

	public int[] getKeys() {
		return keys;
	}

	public int[] getIntVals() {
		return intVals;
	}

	public String[] getStringVals() {
		return stringVals;
	}

	/**
	 * Delegates to getSizeWithArg, whose argument is unused.
	 */
	public int size() {
		return getSizeWithArg(-1514549348);
	}
}
