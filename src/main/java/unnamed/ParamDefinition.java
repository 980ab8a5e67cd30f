/*
 * Describes one parameter: a type character, a default int or string, and a persistence flag.
 * getDefinition and getDefinitionAlt look the id up in the shared cache. On a miss they fetch
 * archive.getFile(11, id), decode it opcode by opcode until a 0 terminator, run postDecode and
 * cache the result. They cache the result even when the file is null, so a missing id yields a
 * definition that keeps its field defaults. Opcode 1 sets the type, 2 the default int, 4 clears
 * persistent and 5 sets the default string; any other opcode reads nothing further.
 */
package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends DualHashNode implements RSParamComposition {

	public String defaultStr;
	/**
	 * Keyed by param id and filled by both lookup methods; it is created with the argument 64.
	 */
	public static LruCache cache = new LruCache(64);
	// 's' marks a string param
	char type;
	// stored scaled; getDefaultInt undoes the scaling
	public int defaultInt;
	public static Archive archive;
	/**
	 * Starts true; only opcode 4 clears it, and no shown code sets it back.
	 */
	boolean persistent = true;
	static final int RESERVED_VALUE = 9;

	/**
	 * Handles opcodes the same way as decodeParamChecked but without its guard; none of the shown
	 * decode loops calls it.
	 */
	void decodeParamA(Buffer buffer, int opcode) {
		if (1 == opcode) {
			// The type is one unsigned byte turned into a char by Cp1252Codec, and the string
			// checks then compare that char against 's'.
			this.type = Cp1252Codec.byteToCp1252Char((byte) buffer.readUnsignedByte((byte) 62));
		} else if (opcode == 2) {
			// The four bytes from readInt are multiplied before they are stored, so the field
			// never holds the raw value.
			this.defaultInt = buffer.readInt(-1188120364) * 181147215;
		} else if (4 == opcode) {
			this.persistent = false;
		} else if (opcode == 5) {
			this.defaultStr = buffer.readString((byte) 29);
		}

	}

	/**
	 * Has an empty body, so the calls from the lookups change nothing.
	 */
	void postDecode(short check) {
		try {
			;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hq.ay(" + ')');
		}
	}

	/**
	 * Identical to decodeParamA apart from the byte arguments passed to the Buffer reads;
	 * decodeParamC and decodeParamD repeat it again.
	 */
	void decodeParamB(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.type = Cp1252Codec.byteToCp1252Char((byte) buffer.readUnsignedByte((byte) 50));
		} else if (opcode == 2) {
			this.defaultInt = buffer.readInt(1895844034) * 181147215;
		} else if (4 == opcode) {
			this.persistent = false;
		} else if (opcode == 5) {
			this.defaultStr = buffer.readString((byte) 32);
		}

	}

	/**
	 * Throws IllegalStateException on opcodes 1, 4 and 5 unless check is 243375101, the value
	 * every shown decode loop passes; opcode 2 has no guard.
	 */
	void decodeParamChecked(Buffer buffer, int opcode, int check) {
		try {
			if (1 == opcode) {
				if (check != 243375101) {
					throw new IllegalStateException();
				}

				this.type = Cp1252Codec.byteToCp1252Char((byte) buffer.readUnsignedByte((byte) 72));
			} else if (opcode == 2) {
				this.defaultInt = buffer.readInt(-2041870112) * 181147215;
			} else if (4 == opcode) {
				if (check != 243375101) {
					throw new IllegalStateException();
				}

				this.persistent = false;
			} else if (opcode == 5) {
				if (check != 243375101) {
					throw new IllegalStateException();
				}

				this.defaultStr = buffer.readString((byte) -13);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hq.am(" + ')');
		}
	}

	/**
	 * Returns true only for type 's', but in that case a check of -1079403518 or less throws
	 * instead.
	 */
	public boolean hasStringType(int check) {
		try {
			boolean result;
			if ('s' == this.type) {
				if (check <= -1079403518) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hq.as(" + ')');
		}
	}

	/**
	 * The first lookup of an id fixes its cached definition, and later calls return that same
	 * instance.
	 */
	public static ParamDefinition getDefinition(int id) {
		ParamDefinition definition = (ParamDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(11, id, -1888233667);
			definition = new ParamDefinition();
			if (data != null) {
				definition.decodeLoopChecked(new Buffer(data), 1931541536);
			}

			definition.postDecode((short) -27074);
			cache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Identical to getDefinition except for the argument given to postDecode, which postDecode
	 * ignores.
	 */
	public static ParamDefinition getDefinitionAlt(int id) {
		ParamDefinition definition = (ParamDefinition) cache.get(id);
		if (null != definition) {
			return definition;
		} else {
			byte[] data = archive.getFile(11, id, -1888233667);
			definition = new ParamDefinition();
			if (data != null) {
				definition.decodeLoopChecked(new Buffer(data), 1931541536);
			}

			definition.postDecode((short) -9174);
			cache.put(definition, id);
			return definition;
		}
	}

	void decodeParamC(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.type = Cp1252Codec.byteToCp1252Char((byte) buffer.readUnsignedByte((byte) 83));
		} else if (opcode == 2) {
			this.defaultInt = buffer.readInt(613904581) * 181147215;
		} else if (4 == opcode) {
			this.persistent = false;
		} else if (opcode == 5) {
			this.defaultStr = buffer.readString((byte) -16);
		}

	}

	void initDefaults() {
	}

	/**
	 * Reads unsigned-smart opcodes until a 0 and passes each one to decodeParamChecked;
	 * decodeAllAlt repeats the same loop.
	 */
	void decodeAll(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(-458352430);
			if (0 == opcode) {
				break;
			}

			this.decodeParamChecked(buffer, opcode, 243375101);
		}

	}

	void decodeAllAlt(Buffer buffer) {
		for (; ; ) {
			int opcode = buffer.readUnsignedSmart(-72732805);
			if (0 == opcode) {
				break;
			}

			this.decodeParamChecked(buffer, opcode, 243375101);
		}

	}

	public boolean isInteger() {
		return 1659258736 == this.type;
	}

	void decodeParamD(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.type = Cp1252Codec.byteToCp1252Char((byte) buffer.readUnsignedByte((byte) 43));
		} else if (opcode == 2) {
			this.defaultInt = buffer.readInt(557511014) * 181147215;
		} else if (4 == opcode) {
			this.persistent = false;
		} else if (opcode == 5) {
			this.defaultStr = buffer.readString((byte) -73);
		}

	}

	void finish() {
	}

	ParamDefinition() {
	}

	public boolean isStringChar() {
		return 's' == this.type;
	}

	public boolean isStringFlag() {
		return 's' == this.type;
	}

	/**
	 * The loop used by both lookups. A check other than 1931541536 throws only on reaching the
	 * terminator, after every field has already been set.
	 */
	void decodeLoopChecked(Buffer buffer, int check) {
		try {
			for (; ; ) {
				int opcode = buffer.readUnsignedSmart(1657689674);
				if (0 == opcode) {
					if (check != 1931541536) {
						throw new IllegalStateException();
					}

					break;
				}

				this.decodeParamChecked(buffer, opcode, 243375101);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hq.ar(" + ')');
		}
	}

	public boolean isStringValue() {
		return 's' == this.type;
	}

	// turns four control points into cubic coefficients
	static void computeHermite(float p0, float p1, float p2, float p3, CurveTrack track, int check) {
		try {
			// Power-basis coefficients of a cubic Bezier: offset = p0, rangeStart = 3(p1-p0),
			// rangeEnd = 3(p2-2p1+p0), tension = p3-3p2+3p1-p0. For example, points 0, 1, 2, 3
			// give 0, 3, 0, 0, a straight line, and evaluateCurve then solves 3t = progress.
			float delta0 = p1 - p0;
			float delta1 = p2 - p1;
			float delta2 = p3 - p2;
			float accel = delta1 - delta0;
			float jerk = delta2 - delta1 - accel;
			track.tension = jerk;
			track.rangeEnd = accel + accel + accel;
			track.rangeStart = delta0 + delta0 + delta0;
			track.offset = p0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hq.ag(" + ')');
		}
	}

	/**
	 * Same test as isStringChar, isStringFlag, isStringValue and hasStringType without a guard,
	 * reading the type through getType.
	 */
	@Override
	public boolean isString() {
		return this.getType() == 's';
	}

	public char getType() {
		return this.type;
	}

	/**
	 * Returns 0 when opcode 2 never appeared, since 0 times any constant is 0.
	 */
	@Override
	public int getDefaultInt() {
		return defaultInt * -951631697;
	}

	@Override
	public String getDefaultStr() {
		return this.defaultStr;
	}


}
