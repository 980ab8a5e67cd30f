/*
 * Decodes floor overlay definitions from entry (4, id) of a shared archive, caches them by id in a
 * static LRU cache, and derives HSL values from their colours. getDefinition checks the cache
 * first. On a miss it fetches the file, runs readDefinition, which passes each opcode to
 * readOpcode until a zero opcode, then calls computeHsl before caching the result. The colour and
 * texture fields are held in a scaled form, written and read through fixed int multipliers, so
 * code touching them must reuse the multiplier already paired with each field. The static archive
 * starts null and must be set through setArchive before any cache miss; the class also carries a
 * case- and accent-insensitive comparison and a listener notifier.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlayDefinition extends DualHashNode implements RSFloorOverlayDefinition {
	/**
	 * Base colour set by opcode 1; getPrimaryRgb and computeHsl read it back by multiplying with
	 * 993550227.
	 */
	public int primaryRgb;

	/**
	 * Set by computeHsl from the secondary colour's hue, copied before the primary conversion
	 * overwrites hue; hslSaturation and hslLightness follow the same rule.
	 */
	public int hslHue;

	public int hslSaturation;

	public int hslLightness;

	/**
	 * Scratch output of the rgbToHsl methods; after computeHsl it holds the primary colour's
	 * values, because that conversion runs last.
	 */
	public int hue;

	public int saturation;

	public int lightness;

	/**
	 * Optional second colour from opcode 7; computeHsl skips it when it reads back as -1 through
	 * its multiplier.
	 */
	public int secondaryRgb;

	/**
	 * Set from one unsigned byte by opcode 2; getTexture reads it back.
	 */
	public int texture;

	/**
	 * Starts true; opcode 5 clears it, and no shown code sets it back.
	 */
	public boolean visible;

	/**
	 * Keyed by id, filled by getDefinition and getDefinitionAlt, and emptied by the clear methods.
	 */
	public static LruCache definitions;

	/**
	 * Null until setArchive or setArchiveAlt runs.
	 */
	public static Archive archive;

	public static final int SHIFT_FLAG = 262144;

	static final int MAX_SIZE = 512;

	// Converts a packed RGB colour into scaled hue, saturation and lightness fields.
	void rgbToHsl(int rgb) {
		// Dividing by 256 keeps every channel below 1, so neither saturation denominator below can
		// reach zero; for example 0xFF0000 gives red 255/256, green 0 and blue 0.
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 255) / 256.0D;
		double blue = (double)(rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		// Continuing 0xFF0000: min is 0 and max about 0.996, so l is about 0.498, which takes the
		// first saturation formula and gives s = 1.
		double l = (max + min) / 2.0D;
		// Grey inputs, where all channels match, keep h and s at 0 and only set lightness.
		if (max != min) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			// h lies from -1 to 5 before the division by 6, so the final fraction ranges from -1/6
			// to 5/6; red as max with green and blue equal gives h 0.
			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = 2.0D + (blue - red) / (max - min);
			} else if (blue == max) {
				h = 4.0D + (red - green) / (max - min);
			}
		}

		h /= 6.0D;
		// Each fraction is scaled by 256 and truncated before the field multiplier; for pure red
		// that is hue 0, saturation 256 and lightness 127.
		this.hue = (int)(h * 256.0D) * 1719419959;
		this.saturation = (int)(s * 256.0D) * 107658551;
		this.lightness = (int)(l * 256.0D) * 876826561;
		// The bounds checks read the fields back through their multipliers and replace results
		// outside 0..255 with fixed stored values.
		if (14125191 * this.saturation < 0) {
			this.saturation = 0;
		} else if (this.saturation * 14125191 > 255) {
			this.saturation = 1683126729;
		}

		if (85508161 * this.lightness < 0) {
			this.lightness = 0;
		} else if (this.lightness * 85508161 > 255) {
			this.lightness = 252473663;
		}

	}

	/**
	 * Forces later getDefinition calls to reload from the archive.
	 */
	public static void clearCache() {
		definitions.clear();
	}

	/**
	 * Neither id nor the third argument is read. RuntimeExceptions are rethrown wrapped by
	 * ErrorWrapper with a short tag.
	 */
	public void readDefinition(Buffer buffer, int id, int garbage) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(-1432994029);
				// Zero ends a definition, so any field not named by an opcode keeps its
				// constructor default.
				if (opcode == 0) {
					return;
				}

				this.readOpcode(buffer, opcode, id, (byte) 25);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.am(" + ')');
		}
	}

	/**
	 * Opcode 1 sets the primary colour, 2 a texture byte, 5 hides the overlay and 7 sets the
	 * secondary colour; 8 and unknown opcodes read nothing. The guards pass for any check above 1,
	 * and the shown callers pass 25, 41, 53 or 116.
	 */
	void readOpcode(Buffer buffer, int opcode, int id, byte check) {
		try {
			if (opcode == 1) {
				this.primaryRgb = buffer.readMedium(-1437132590) * -1905617253;
			} else if (2 == opcode) {
				if (check <= 1) {
					return;
				}

				this.texture = buffer.readUnsignedByte(422912517) * -1814381931;
			} else if (opcode == 5) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				this.visible = false;
			} else if (opcode == 7) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				this.secondaryRgb = buffer.readMedium(-488623367) * 671533417;
			} else if (opcode == 8) {
				if (check <= 1) {
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.as(" + ')');
		}

	}

	/**
	 * Same HSL computation, multipliers and clamping as rgbToHsl, with guards that return or throw
	 * when check is at least -1853139993. Every shown caller passes a value below that, so the
	 * guards never fire and the result matches rgbToHsl.
	 */
	void rgbToHslChecked(int rgb, int check) {
		try {
			double red = (double)(rgb >> 16 & 255) / 256.0D;
			double green = (double)(rgb >> 8 & 255) / 256.0D;
			double blue = (double)(rgb & 255) / 256.0D;
			double min = red;
			if (green < red) {
				if (check >= -1853139993) {
					return;
				}

				min = green;
			}

			if (blue < min) {
				if (check >= -1853139993) {
					throw new IllegalStateException();
				}

				min = blue;
			}

			double max = red;
			if (green > red) {
				max = green;
			}

			if (blue > max) {
				if (check >= -1853139993) {
					return;
				}

				max = blue;
			}

			double h = 0.0D;
			double s = 0.0D;
			double l = (max + min) / 2.0D;
			if (max != min) {
				if (check >= -1853139993) {
					throw new IllegalStateException();
				}

				if (l < 0.5D) {
					s = (max - min) / (max + min);
				}

				if (l >= 0.5D) {
					if (check >= -1853139993) {
						throw new IllegalStateException();
					}

					s = (max - min) / (2.0D - max - min);
				}

				if (red == max) {
					if (check >= -1853139993) {
						throw new IllegalStateException();
					}

					h = (green - blue) / (max - min);
				} else if (green == max) {
					h = 2.0D + (blue - red) / (max - min);
				} else if (blue == max) {
					if (check >= -1853139993) {
						throw new IllegalStateException();
					}

					h = 4.0D + (red - green) / (max - min);
				}
			}

			h /= 6.0D;
			this.hue = (int)(h * 256.0D) * 1719419959;
			this.saturation = (int)(s * 256.0D) * 107658551;
			this.lightness = (int)(l * 256.0D) * 876826561;
			if (14125191 * this.saturation < 0) {
				if (check >= -1853139993) {
					throw new IllegalStateException();
				}

				this.saturation = 0;
			} else if (this.saturation * 14125191 > 255) {
				if (check >= -1853139993) {
					return;
				}

				this.saturation = 1683126729;
			}

			if (85508161 * this.lightness < 0) {
				if (check >= -1853139993) {
					throw new IllegalStateException();
				}

				this.lightness = 0;
			} else if (this.lightness * 85508161 > 255) {
				if (check >= -1853139993) {
					return;
				}

				this.lightness = 252473663;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.aj(" + ')');
		}

	}

	/**
	 * Decodes the same opcodes as readOpcode without guards or exception wrapping, but stores
	 * primaryRgb and texture with multipliers that differ from readOpcode's.
	 */
	void readOpcodeUnchecked(Buffer buffer, int opcode, int id) {
		if (opcode == 1) {
			this.primaryRgb = buffer.readMedium(-1996156617) * -591983300;
		} else if (2 == opcode) {
			this.texture = buffer.readUnsignedByte(-2130118409) * -136127365;
		} else if (opcode == 5) {
			this.visible = false;
		} else if (opcode == 7) {
			this.secondaryRgb = buffer.readMedium(-1950181448) * 671533417;
		}

	}

	/**
	 * The secondary colour is converted first and copied into the hsl fields; the primary
	 * conversion then overwrites hue, saturation and lightness, and reversing the order would
	 * leave the secondary values there. A check up to 1879982876 returns before any work; shown
	 * callers pass 1977407108, 1973878210 and 2116098894.
	 */
	public void computeHsl(int check) {
		try {
			if (-1 != this.secondaryRgb * 489051865) {
				if (check <= 1879982876) {
					return;
				}

				this.rgbToHslChecked(489051865 * this.secondaryRgb, -1944811115);
				this.hslHue = this.hue * 165054321;
				this.hslSaturation = -232531837 * this.saturation;
				this.hslLightness = -146407763 * this.lightness;
			}

			this.rgbToHslChecked(this.primaryRgb * 993550227, -1964246469);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.ar(" + ')');
		}
	}

	/**
	 * A hit returns the shared instance, so any change a caller makes is seen by every later
	 * caller. On a miss with no file, a defaulted definition is still converted and cached, so the
	 * id is not fetched again until it is evicted or cleared.
	 */
	public static FloorOverlayDefinition getDefinition(int id) {
		FloorOverlayDefinition cached = (FloorOverlayDefinition) definitions.get(id);
		if (cached != null) {
			return cached;
		}

		byte[] data = archive.getFile(4, id, -1888233667);
		FloorOverlayDefinition definition = new FloorOverlayDefinition();
		if (data != null) {
			definition.readDefinition(new Buffer(data), id, -120471705);
		}

		definition.computeHsl(1977407108);
		definitions.put(definition, id);
		return definition;
	}

	/**
	 * Same lookup as getDefinition; only the computeHsl argument differs, and both values pass its
	 * guard.
	 */
	public static FloorOverlayDefinition getDefinitionAlt(int id) {
		FloorOverlayDefinition cached = (FloorOverlayDefinition) definitions.get(id);
		if (cached != null) {
			return cached;
		}

		byte[] data = archive.getFile(4, id, -1888233667);
		FloorOverlayDefinition definition = new FloorOverlayDefinition();
		if (data != null) {
			definition.readDefinition(new Buffer(data), id, -120471705);
		}

		definition.computeHsl(1973878210);
		definitions.put(definition, id);
		return definition;
	}

	/**
	 * Recomputes the HSL fields as computeHsl does, without its early return; call it after
	 * changing primaryRgb or secondaryRgb.
	 */
	public void refreshHsl() {
		if (-1 != this.secondaryRgb * 489051865) {
			this.rgbToHslChecked(489051865 * this.secondaryRgb, -2054876858);
			this.hslHue = this.hue * 165054321;
			this.hslSaturation = -232531837 * this.saturation;
			this.hslLightness = -146407763 * this.lightness;
		}

		this.rgbToHslChecked(this.primaryRgb * 993550227, -1863243958);
	}

	// Compares two character sequences ignoring case, expanding characters that stand for two letters.
	public static int compareIgnoreCase(CharSequence first, CharSequence second, ActionDispatcher mode, int check) {
		// The first pass walks both sequences together, holding the second letter of an expanded
		// character in a pending slot and folding accents; the first difference decides. Only when
		// both run out equal does the second pass compare raw characters, then lengths, then exact
		// case. Any check other than -452810030 makes the guarded branches throw
		// IllegalStateException.
		try {
			int firstLength = first.length();
			int secondLength = second.length();
			int firstIndex = 0;
			int secondIndex = 0;
			char firstPending = 0;
			char secondPending = 0;

			while (true) {
				while (true) {
					// Subtracting a non-zero pending char from the index keeps a sequence counted
					// as unfinished until its pending letter is consumed.
					if (firstIndex - firstPending >= firstLength) {
						if (check != -452810030) {
							throw new IllegalStateException();
						}

						if (secondIndex - secondPending >= secondLength) {
							if (check != -452810030) {
								throw new IllegalStateException();
							}

							int minLength = Math.min(firstLength, secondLength);

							int lengthDifference;
							for (int position = 0; position < minLength; ++position) {
								if (check != -452810030) {
									throw new IllegalStateException();
								}

								int firstPosition;
								int secondPosition;
								// With ActionDispatcher.REVERSED, raw characters are compared from
								// the end of each sequence.
								if (ActionDispatcher.REVERSED == mode) {
									if (check != -452810030) {
										throw new IllegalStateException();
									}

									firstPosition = firstLength - 1 - position;
									secondPosition = secondLength - 1 - position;
								} else {
									firstPosition = position;
									secondPosition = position;
								}

								char firstChar = first.charAt(firstPosition);
								char secondChar = second.charAt(secondPosition);
								// Characters equal ignoring case are skipped here, so case alone
								// is decided only in the exact pass below.
								if (secondChar == firstChar || Character.toUpperCase(firstChar) == Character.toUpperCase(secondChar)) {
									continue;
								}

								firstChar = Character.toLowerCase(firstChar);
								secondChar = Character.toLowerCase(secondChar);
								if (secondChar != firstChar) {
									return AudioResampler.charCodeIndex(firstChar, mode, -316987264) - AudioResampler.charCodeIndex(secondChar, mode, -723690547);
								}
							}

							// Reached after every position up to the shorter length matched
							// ignoring case; the longer sequence sorts after.
							lengthDifference = firstLength - secondLength;
							if (0 != lengthDifference) {
								if (check != -452810030) {
									throw new IllegalStateException();
								}

								return lengthDifference;
							} else {
								// Example: "a" against "A" passes both earlier checks and has
								// length difference 0, so this loop returns charCodeIndex('a')
								// minus charCodeIndex('A').
								for (int position = 0; position < minLength; ++position) {
									if (check != -452810030) {
										throw new IllegalStateException();
									}

									char firstChar = first.charAt(position);
									char secondChar = second.charAt(position);
									if (firstChar != secondChar) {
										if (check != -452810030) {
											throw new IllegalStateException();
										}

										return AudioResampler.charCodeIndex(firstChar, mode, 188730893) - AudioResampler.charCodeIndex(secondChar, mode, 563542957);
									}
								}

								return 0;
							}
						}
					}

					// Here exactly one sequence is exhausted, and that shorter one sorts first.
					if (firstIndex - firstPending >= firstLength) {
						return -1;
					}

					if (secondIndex - secondPending >= secondLength) {
						if (check != -452810030) {
							throw new IllegalStateException();
						}

						return 1;
					}

					char firstCurrent;
					if (firstPending != 0) {
						if (check != -452810030) {
							throw new IllegalStateException();
						}

						firstCurrent = firstPending;
					} else {
						firstCurrent = first.charAt(firstIndex++);
					}

					char secondCurrent;
					if (secondPending != 0) {
						if (check != -452810030) {
							throw new IllegalStateException();
						}

						secondCurrent = secondPending;
					} else {
						secondCurrent = second.charAt(secondIndex++);
					}

					// A consumed character may leave a second letter in the pending slot, which is
					// compared on the next iteration before the index advances.
					firstPending = CharNormalizer.secondChar(firstCurrent, -422907991);
					secondPending = CharNormalizer.secondChar(secondCurrent, 2110020436);
					char firstFolded = ScriptCharFolder.foldAccent(firstCurrent, mode, (byte) -1);
					// firstCurrent is reused here to hold the folded character from the second
					// sequence.
					firstCurrent = ScriptCharFolder.foldAccent(secondCurrent, mode, (byte) -44);
					if (firstCurrent != firstFolded) {
						if (check != -452810030) {
							throw new IllegalStateException();
						}

						// Folded characters that match ignoring case continue the loop, so case
						// never decides this pass.
						if (Character.toUpperCase(firstFolded) != Character.toUpperCase(firstCurrent)) {
							if (check != -452810030) {
								throw new IllegalStateException();
							}

							firstFolded = Character.toLowerCase(firstFolded);
							firstCurrent = Character.toLowerCase(firstCurrent);
							if (firstFolded != firstCurrent) {
								return AudioResampler.charCodeIndex(firstFolded, mode, 153508941) - AudioResampler.charCodeIndex(firstCurrent, mode, 1602752847);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.aw(" + ')');
		}
	}

	/**
	 * Same loop as readDefinition without exception wrapping; readOpcodesAlt and readOpcodesLegacy
	 * differ only in the check byte, and each one passes readOpcode's guards.
	 */
	public void readOpcodes(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1982717272);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, id, (byte) 53);
		}
	}

	public static void setArchiveAlt(Archive archive) {
		FloorOverlayDefinition.archive = archive;
	}

	public void readOpcodesAlt(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-520684559);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, id, (byte) 41);
		}
	}

	public void refreshHslAlt() {
		if (-1 != this.secondaryRgb * 489051865) {
			this.rgbToHslChecked(489051865 * this.secondaryRgb, -1976613302);
			this.hslHue = this.hue * 165054321;
			this.hslSaturation = -232531837 * this.saturation;
			this.hslLightness = -146407763 * this.lightness;
		}

		this.rgbToHslChecked(this.primaryRgb * 993550227, -1883390507);
	}

	/**
	 * Like readOpcodeUnchecked, but primaryRgb, texture and secondaryRgb are stored with
	 * multipliers that differ from readOpcode's.
	 */
	void readOpcodeVariant(Buffer buffer, int opcode, int id) {
		if (opcode == 1) {
			this.primaryRgb = buffer.readMedium(-1974752862) * -1453019257;
		} else if (2 == opcode) {
			this.texture = buffer.readUnsignedByte(2129173388) * 1107069496;
		} else if (opcode == 5) {
			this.visible = false;
		} else if (opcode == 7) {
			this.secondaryRgb = buffer.readMedium(-1301406883) * -1197811724;
		}

	}

	/**
	 * Same HSL steps as rgbToHsl, but green and blue are extracted with other masks, and
	 * saturation and lightness are written and bounded with other multipliers.
	 */
	void rgbToHslLegacy(int rgb) {
		double red = (double)(rgb >> 16 & 255) / 256.0D;
		double green = (double)(rgb >> 8 & 0xb6d1e8bd) / 256.0D;
		double blue = (double)(rgb & 0xa164faa0) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (max + min) / 2.0D;
		if (max != min) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = 2.0D + (blue - red) / (max - min);
			} else if (blue == max) {
				h = 4.0D + (red - green) / (max - min);
			}
		}

		h /= 6.0D;
		this.hue = (int)(h * 256.0D) * 1719419959;
		this.saturation = (int)(s * 256.0D) * -1048842335;
		this.lightness = (int)(l * 256.0D) * 386069448;
		if (14125191 * this.saturation < 0) {
			this.saturation = 0;
		} else if (-572104517 * this.saturation > 255) {
			this.saturation = -223290258;
		}

		if (-361682539 * this.lightness < 0) {
			this.lightness = 0;
		} else if (this.lightness * 85508161 > 1163299292) {
			this.lightness = 252473663;
		}

	}

	public void readOpcodesLegacy(Buffer buffer, int id) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1012539442);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, id, (byte) 116);
		}
	}

	/**
	 * Defaults for an absent file or opcode: primary colour 0 (black), visible, and fixed stored
	 * values for texture and secondaryRgb.
	 */
	public FloorOverlayDefinition() {
		this.primaryRgb = 0;
		this.texture = 1814381931;
		this.visible = true;
		this.secondaryRgb = -671533417;
	}

	public static void clearCacheAlt() {
		definitions.clear();
	}

	/**
	 * Casts each entry of MidiManager.listeners to PcmSampleSink and calls applyEffect with first
	 * and second. A check other than 464683458 breaks before the first call, and an entry of
	 * another type throws ClassCastException, which is rethrown wrapped.
	 */
	public static void notifyListeners(int first, int second, int check) {
		try {
			Iterator iterator = MidiManager.listeners.iterator();

			while (iterator.hasNext()) {
				if (check != 464683458) {
					break;
				}

				PcmSampleSink listener = (PcmSampleSink) iterator.next();
				listener.applyEffect(first, second, (byte) 57);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ia.ar(" + ')');
		}
	}

	public static void setArchive(Archive archive) {
		FloorOverlayDefinition.archive = archive;
	}

	@Override
	public int getPrimaryRgb() {
		// Uses the same multiplier that computeHsl applies when converting the primary colour.
		return this.primaryRgb * 993550227;
	}

	@Override
	public int getTexture() {
		return this.texture * -324845379;
	}

	@Override
	public void postDecode() {
		// Runs computeHsl with a value that passes its guard, so the HSL fields reflect the
		// decoded colours.
		this.computeHsl(2116098894);
	}

	@Override
	public void decode(RSBuffer buffer, int id) {
		// The cast requires this package's Buffer; any other RSBuffer implementation throws
		// ClassCastException.
		this.readDefinition((Buffer) buffer, id, -120471705);
	}

	/** The same as readDefinition: decodes the opcodes; the guard is not read. */
	public void decode(Buffer buffer, int id, int guard) {
		this.readDefinition(buffer, id, -120471705);
	}

	/** The same as computeHsl. */
	public void postDecode(int guard) {
		this.computeHsl(2116098894);
	}

	static {
		// Built with 64 as its size argument. Static initializers run in textual order, so this
		// block runs before the cache field below is set; moving that field above this block would
		// leave cache null.
		definitions = new LruCache(64);
		archive = null;
	}

	/** The same cache as definitions. */
	public static LruCache cache = definitions;
}
