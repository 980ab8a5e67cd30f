/*
 * Holds a slot index and a long value, read from a Buffer and written as one setValue call on a
 * CharNormalizer, with each field scaled by a constant on the way in and out. Separately, a static
 * dispatcher handles a range of script opcodes against the shared ScriptStack int and string
 * stacks. Every stack write in the dispatcher shifts the stack size by a constant and stores at
 * the slot just below the new scaled size. Every read shifts the size the opposite way and loads
 * at the scaled size itself.
 */
package unnamed;

public class ScriptVarRecord extends SettingsBase {

	static final int RECORD_CODE = 41;

	final ComponentSet owner;

	/**
	 * Stored as the read int times a constant; the write methods multiply it by another constant
	 * before passing it to setValue.
	 */
	int slotIndex;
	public static final int SLOT_CODE = 9;
	public static final int SLOT_WIDTH = 64;
	/**
	 * Stored as the read long times a constant and rescaled on write, like slotIndex.
	 */
	long slotValue;

	/**
	 * Runs the script opcodes 6500 to 6527; returns 1 when the opcode was handled, 2 otherwise.
	 */
	static int runIcSubInterfaceScriptOp(int opcode, ClientScript script, boolean extra, int guard) {
		try {
			// Writes 1 or 0 depending on what EntryListLoader.fetch returns; a guard of 215863877
			// throws, here and in the other opcode branches that check it.
			if (6500 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptStack.intStack;
				// The slot is computed once and the size shifted once, so a single value is
				// written.
				int slot = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int loaded;
				if (EntryListLoader.fetch(-1663341979)) {
					if (215863877 == guard) {
						throw new IllegalStateException();
					}
					loaded = 1;
				} else {
					loaded = 0;
				}
				stack[slot] = loaded;
				return 1;
			}
			if (opcode == 6501) {
				// Writes six values in a fixed order: id, flags, hostName, typeIndex, slotValue,
				// label, with ints to the int stack and strings to the string stack.
				ArchiveProvider entry = PcmPlayer.firstPoolEntry((byte) 1);
				if (null != entry) {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1537616355 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = entry.flags * -1550321977;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = entry.hostName;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1663377203 * entry.typeIndex;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1098841151 * entry.slotValue;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = entry.label;
				} else {
					// With no entry, the same six slots get -1, 0, empty string, 0, 0, empty
					// string, so the script always sees the same shape.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				}
				return 1;
			}
			if (opcode == 6502) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Same six-value layout and fallback as 6501, but the entry comes from
				// AuthScheme.pollPoolEntry.
				ArchiveProvider request = AuthScheme.pollPoolEntry(1237545484);
				if (request != null) {

					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1537616355 * request.id;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1550321977 * request.flags;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = request.hostName;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = request.typeIndex * 1663377203;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = request.slotValue * -1098841151;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = request.label;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				}
				return 1;
			}
			if (6506 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Reads one int id and searches for an entry whose scaled id equals it.
				int wid = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				ArchiveProvider found = null;

				// Linear scan up to the scaled totalCount; the first match wins, so a duplicate id
				// later in the array is never returned.
				for (int index = 0; index < 298002637 * ArchiveProvider.totalCount; ++index) {

					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					if (1537616355 * TextUtils.entries[index].id == wid) {
						if (215863877 == guard) {
							throw new IllegalStateException();
						}
						found = TextUtils.entries[index];
						break;
					}
				}


				// Writes the same six-value layout as 6501, or the -1 placeholder set when nothing
				// matched.
				if (null != found) {
					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = found.id * 1537616355;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1550321977 * found.flags;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = found.hostName;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = found.typeIndex * 1663377203;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1098841151 * found.slotValue;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = found.label;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				}
				return 1;
			}
			if (opcode == 6507) {
				// A single shift exposes four ints, read at the scaled size plus 0, 1, 2 and 3:
				// primary key, primary flag, secondary key, secondary flag.
				ScriptStack.intStackSize -= 137864628;

				int primaryKey = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
				boolean primaryFlag;
				// Only an exact 1 counts as true; any other value, such as 2, gives false.
				if (1 == ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1]) {
					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					primaryFlag = true;
				} else {
					primaryFlag = false;
				}

				boolean primaryOrder = primaryFlag;
				int secondaryKey = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 2];
				boolean secondaryOrder = ScriptStack.intStack[3 + -1226471323 * ScriptStack.intStackSize] == 1;
				// Both keys and both flags go to sortWorldList; nothing is written back to the
				// stack.
				WorldMapMaskCache.sortWorldList(primaryKey, primaryOrder, secondaryKey, secondaryOrder, (byte) -4);
				return 1;
			}
			if (opcode == 6511) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Reads one int and uses it as a direct array index.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				// The range check keeps the array access inside 0 to the scaled count; an index of
				// -1 or the count itself gets the placeholder values instead.
				if (index >= 0 && index < ArchiveProvider.totalCount * 298002637) {

					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					ArchiveProvider entry = TextUtils.entries[index];
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1537616355 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = entry.flags * -1550321977;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = entry.hostName;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = entry.typeIndex * 1663377203;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1098841151 * entry.slotValue;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = entry.label;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
				}
				return 1;
			}
			if (6512 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				boolean enabled;
				// Sets scriptOptionFlag true only when the read value is exactly 1.
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] == 1) {
					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				boolean flag = enabled;
				client.scriptOptionFlag = flag;
				return 1;
			}
			if (6513 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Reads two ints: the definition id at the base slot and a param id one above it.
				ScriptStack.intStackSize -= 68932314;
				int id = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
				// The param definition decides whether the result goes to the string stack or the
				// int stack.
				ParamDefinition param = MusicPatch2.getParamDefinition(paramId, 464375859);
				if (param.hasStringType(-791513096)) {
					// An NPC definition answers the param lookup, falling back to the param's
					// default string.
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = NpcDefinition.load(id).getStringParam(paramId, param.defaultStr, -802547226);
				} else {
					// Int params fall back to the param's default int, scaled before it is passed.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = NpcDefinition.load(id).getIntParam(paramId, param.defaultInt * -951631697, (byte) -17);
				}

				return 1;
			}
			if (opcode == 6514) {
				// Same id and param layout as 6513, but the lookup object comes from
				// CameraSpeedX.lookup.
				ScriptStack.intStackSize -= 68932314;
				int id = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
				ParamDefinition param = MusicPatch2.getParamDefinition(paramId, -2118140659);
				if (param.hasStringType(-294411971)) {

					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = CameraSpeedX.lookup(id, 416849999).getStringParam(paramId, param.defaultStr, (short) 2608);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = CameraSpeedX.lookup(id, -464404176).getIntParam(paramId, param.defaultInt * -951631697, (byte) -72);
				}

				return 1;
			}
			if (6515 == opcode) {
				// Same two-int layout, resolved through Placement.load.
				ScriptStack.intStackSize -= 68932314;
				int id = ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
				ParamDefinition param = MusicPatch2.getParamDefinition(paramId, -1592241093);
				if (param.hasStringType(-597611721)) {
					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = Placement.load(id, -1218756149).getStringParam(paramId, param.defaultStr, 1588687604);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = Placement.load(id, -1218756149).getIntParam(paramId, param.defaultInt * -951631697, 655176958);
				}

				return 1;
			}
			if (6516 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Same two-int layout, resolved through a struct definition from RouteFinder.
				ScriptStack.intStackSize -= 68932314;
				int id = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
				int paramId = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
				ParamDefinition param = MusicPatch2.getParamDefinition(paramId, -1981386689);
				if (param.hasStringType(-625886306)) {

					if (215863877 == guard) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = RouteFinder.getStructDefinition(id, (byte) -74).getStringParam(paramId, param.defaultStr, (byte) -86);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = RouteFinder.getStructDefinition(id, (byte) -70).getIntParam(paramId, -951631697 * param.defaultInt, -154725242);
				}

				return 1;
			}
			if (opcode == 6518) {
				// Writes 1 when platformFlag is set, otherwise 0.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.platformFlag ? 1 : 0;
				return 1;
			}
			if (opcode == 6519) {

				if (215863877 == guard) {
					throw new IllegalStateException();
				}

				// Writes the scaled platformType.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.platformType * -499824195;
				return 1;
			}
			// Handled with no stack change, so 1 is returned and nothing is read or written.
			if (opcode == 6520) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}
				return 1;
			}
			if (opcode == 6521) {
				return 1;
			}
			if (opcode == 6522) {
				// Shifts both stack sizes the way reads do, discarding one string and one int
				// without using them.
				ScriptStack.stringStackSize -= -829223219;
				ScriptStack.intStackSize -= -2113017491;
				return 1;
			}
			if (6523 == opcode) {
				// Discards values the same way as 6522.
				ScriptStack.stringStackSize -= -829223219;
				ScriptStack.intStackSize -= -2113017491;
				return 1;
			}
			if (6524 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}
				// Writes a constant -1 whatever the state.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
				return 1;
			}
			if (opcode == 6525) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}
				// Writes a constant 1.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
				return 1;
			}
			if (6526 == opcode) {
				if (215863877 == guard) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1;
				return 1;
			}
			if (opcode == 6527) {
				// Writes the scaled platformSetting.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.platformSetting * 1342177981;
				return 1;
			}

			// 2 tells the caller that this dispatcher did not handle the opcode, including numbers
			// inside 6500 to 6527 that have no branch here.
			return 2;
		} catch (RuntimeException e) {
			// Any RuntimeException from any branch is rethrown wrapped with a tag naming this
			// method.
			throw ErrorWrapper.wrap(e, "gr.bz(" + ')');
		}
	}

	/**
	 * Only the owner is set here; slotIndex and slotValue stay 0 until a read method fills them.
	 */
	ScriptVarRecord(ComponentSet owner) {
		this.owner = owner;
	}

	@Override
	void readState(Buffer buffer, byte guard) {
		try {
			// Reads the int and then the long, so the buffer must hold them in that order; every
			// read variant uses the same order.
			slotIndex = buffer.readInt(1331808958) * -145455561;
			slotValue = buffer.readLong(-1611141172) * 413428717760350805L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gr.aw(" + ')');
		}
	}

	@Override
	void readStateCompact(Buffer buffer) {
		// Same two reads as readState, without wrapping.
		slotIndex = buffer.readInt(-428933721) * -145455561;
		slotValue = buffer.readLong(1808802593) * 413428717760350805L;
	}

	@Override
	void readStateAlt(Buffer buffer) {
		// Same layout and scaling as readState.
		slotIndex = buffer.readInt(1589123238) * -145455561;
		slotValue = buffer.readLong(-1952206830) * 413428717760350805L;
	}

	@Override
	void readStateRaw(Buffer buffer) {
		// Same layout and scaling as readState.
		slotIndex = buffer.readInt(-122232331) * -145455561;
		slotValue = buffer.readLong(1638719762) * 413428717760350805L;
	}

	@Override
	void writeStateTo(CharNormalizer buffer) {
		// Undoes the storage scaling and hands the index and value to setValue together.
		buffer.setValue(233836423 * slotIndex, 212294045924827901L * slotValue);
	}

	@Override
	void writeStateCompact(CharNormalizer buffer) {
		// Same single setValue call as writeStateTo.
		buffer.setValue(233836423 * slotIndex, 212294045924827901L * slotValue);
	}

	@Override
	void writeStateFull(CharNormalizer buffer, byte guard) {
		try {
			// Same call as the other write methods, with failures wrapped with a tag.
			buffer.setValue(233836423 * slotIndex, 212294045924827901L * slotValue);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gr.ay(" + ')');
		}
	}
}
