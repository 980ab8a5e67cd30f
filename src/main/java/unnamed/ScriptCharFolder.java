/*
 * Stores two corner points, start and end x/y. The constructor keeps each in a scaled form, and
 * the getters multiply by a constant to read it back; several getters repeat the same read.
 * Alongside are static helpers: foldAccent reduces accented Latin characters to a plain letter,
 * popValueOfType resolves a ValueType by id and pops a value of it, getWorldMap returns the shared
 * world map, and registerListener adds a MidiManager listener only once.
 */
package unnamed;

public class ScriptCharFolder {
	int startX;

	int endX;

	int startY;

	int endY;

	static final int FLAG_DEFAULT = 1;

	int getScaledY() {
		return startY * -2120391721;
	}

	int getScaledX(byte dummy) {
		try {
			return startX * -1665815423;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.aw(" + ')');
		}
	}

	public static final byte NO_VALUE = -1;

	int getStartY(int dummy) {
		try {
			return startY * -2120391721;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.ay(" + ')');
		}
	}

	int getEndX(int dummy) {
		try {
			return endX * -2010984175;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.ar(" + ')');
		}
	}

	/**
	 * Searches ValueType.valuesB for the given id, casts the match and hands it to
	 * BoolStateSlot.popValueOfType2, which produces the returned object.
	 */
	static Object popValueOfType(int id, byte dummy) {
		try {
			return BoolStateSlot.popValueOfType2((ValueType) SearchUtils.findById(ValueType.valuesB((byte) -75), id, -1663118664), -1359810813);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.cj(" + ')');
		}
	}

	int getEndY(int dummy) {
		try {
			return 1089250169 * endY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.am(" + ')');
		}
	}

	/**
	 * getStartYOffset and getStartYDelta multiply startY by constants other than the one getStartY
	 * uses.
	 */
	int getStartYOffset() {
		return startY * 713623522;
	}

	int getStartYDelta() {
		return startY * -372595179;
	}

	int getEndXScaled() {
		return endX * -2010984175;
	}

	/**
	 * The parameter order is startX, startY, endX, endY, while the fields are declared as startX,
	 * endX, startY, endY.
	 */
	ScriptCharFolder(int startX, int startY, int endX, int endY) {
		this.startX = startX * 2070320001;
		this.startY = startY * 2126462951;
		this.endX = endX * 1768308721;
		this.endY = -1101965623 * endY;
	}

	int getEndXRaw() {
		return endX * -2010984175;
	}

	int getEndXAlt() {
		return endX * -2010984175;
	}

	int getEndYScaled() {
		return 1089250169 * endY;
	}

	static ArchiveSpriteLoader getWorldMap(int dummy) {
		try {
			return ModelSet.worldMap;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.gq(" + ')');
		}
	}

	public static void registerListener(PcmSampleSink listener, int dummy) {
		try {
			// The contains check uses equals, so a listener equal to one already registered is not
			// added a second time.
			if (!MidiManager.listeners.contains(listener)) {
				MidiManager.listeners.add(listener);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.ay(" + ')');
		}
	}

	int getStartXScaled() {
		return startX * -1665815423;
	}

	// Maps accented Latin letters to their plain ASCII letter.
	static char foldAccent(char c, ActionDispatcher isHtml, byte dummy) {
		try {
			// Range 192 to 255 is handled first. Any char there that matches no rule falls through
			// to the dummy check before the final 255 test, and then returns unchanged.
			if (c >= 192) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				if (c <= 255) {
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					if (c >= 192) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 198) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'A';
						}
					}
					if (c == 199) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						return 'C';
					}
					if (c >= 200) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 203) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'E';
						}
					}
					if (c >= 204) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 207) {
							return 'I';
						}
					}
					// 209 and 241 fold to 'N' and 'n' only when isHtml is not
					// ActionDispatcher.KEEP_TILDE. With KEEP_TILDE they match no later rule and
					// come back unchanged.
					if (c == 209) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (isHtml != ActionDispatcher.KEEP_TILDE) {
							return 'N';
						}
					}
					if (c >= 210 && c <= 214) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						return 'O';
					}
					if (c >= 217) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 220) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'U';
						}
					}
					if (c == 221) {
						return 'Y';
					}
					// 223 becomes lowercase 's' even though it lies in the upper-case block.
					if (c == 223) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						return 's';
					}
					if (c >= 224) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 230) {
							return 'a';
						}
					}
					if (c == 231) {
						return 'c';
					}
					if (c >= 232) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 235) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'e';
						}
					}
					if (c >= 236) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 239) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'i';
						}
					}
					if (c == 241) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (ActionDispatcher.KEEP_TILDE != isHtml) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'n';
						}
					}
					if (c >= 242) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						if (c <= 246) {
							if (dummy >= 1) {
								throw new IllegalStateException();
							}
							return 'o';
						}
					}
					if (c >= 249 && c <= 252) {
						return 'u';
					}
					if (c == 253) {
						return 'y';
					}
					if (dummy >= 1) {
						throw new IllegalStateException();
					}
					if (c == 255) {
						if (dummy >= 1) {
							throw new IllegalStateException();
						}
						return 'y';
					}
				}
			}
			// Only three code points above 255 are folded: 338 to 'O', 339 to 'o' and 376 to 'Y'.
			if (c == 338) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				return 'O';
			}
			if (c == 339) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				return 'o';
			}
			if (c == 376) {
				if (dummy >= 1) {
					throw new IllegalStateException();
				}
				return 'Y';
			}
			// Every other char is returned as given, including 208, 215, 216, 222, 240, 247, 248
			// and 254 inside the Latin range, for example 215 stays 215.
			return c;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "db.ay(" + ')');
		}
	}
}
