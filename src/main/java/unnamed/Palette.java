/*
 * Converts colours between 15-bit RGB (five bits each of red, green and blue) and a packed 16-bit
 * HSL form holding six bits of hue, three of saturation and seven of lightness, and keeps two
 * lookup tables for it. Class loading fills hslTable with the HSL value of every 15-bit colour,
 * then builds hslToRgb, which maps each packed HSL value back to 24-bit RGB. Several small helpers
 * sit alongside the colour code: an inverted low byte, a flush of EntityInfo caches, three script
 * opcodes that push key states, and widget actions that edit and send a character appearance.
 * Several methods rethrow runtime exceptions through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.awt.Image;

public class Palette {

	// Packed 16-bit HSL colour to 24-bit RGB.
	public static int[] hslToRgb;
	static final int ditherBits = 7;
	static final int shadeSteps = 2;
	/**
	 * Matches the shift used to pull red out of a 15-bit colour; greenShift below is the matching
	 * shift for green.
	 */
	public static final int redShift = 10;
	/**
	 * 64 buckets matches the six hue bits held in bits 10 to 15 of a packed HSL value.
	 */
	public static final int hueLevels = 64;
	// 15-bit RGB colour to packed HSL.
	static int[] hslTable = new int[32768];
	static Image image;
	static int hoverTileX;
	/** The x of the point the camera follows, read * -568930795. */
	static int cameraFocusX;
	static final int bitMask = 7;
	static final int rotationDegrees = 360;
	/**
	 * 896 is 7 << 7, selecting the three saturation bits 7 to 9 of a packed HSL value.
	 */
	public static final int saturationMask = 896;
	public static final int greenShift = 5;

	static {
		// Each of the 32768 possible 15-bit colours gets its HSL entry; the argument 94 is
		// positive, which rgbToHslGuarded needs to avoid throwing.
		int index = 0;
		while (index < 32768) {
			hslTable[index] = rgbToHslGuarded(index, (byte) 94);
			index++;
		}

		// The argument must be this exact value, or initPalette throws on its first entry.
		initPalette(1544009428);
	}

	/**
	 * Scales each five-bit channel to 0..1, computes standard HSL, then packs hue into bits 10 to
	 * 15, saturation into bits 7 to 9 and lightness into bits 0 to 6. For pure red 0x7C00:
	 * lightness 0.5, saturation 1 (scaled to 256, clamped to 255), hue 0, giving (0 * 8 + 7) << 7
	 * = 896 plus 64 lightness bits, so 960.
	 */
	static final int rgbToHsl(int rgb) {
		double red = (rgb >> 10 & 0x1f) / 31.0D;
		double green = (rgb >> 5 & 0x1f) / 31.0D;
		double blue = (rgb & 0x1f) / 31.0D;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		// Greys have min equal to max and keep hue and saturation at 0, which also avoids dividing
		// by zero.
		if (min != max) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}
			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}
			// Hue comes out in sextants from -1 to 5; a red-dominant colour with more blue than
			// green gives a negative value.
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}
		// The & 255 wraps negative hues: red 1, green 0, blue 0.5 gives hue -0.5, then
		// (int)(-21.33) = -21, which masks to 235.
		int hueByte = (int)(hue * 256.0D / 6.0D) & 255;
		double scaledSaturation = 256.0D * saturation;
		if (scaledSaturation < 0.0D) {
			scaledSaturation = 0.0D;
		} else if (scaledSaturation > 255.0D) {
			scaledSaturation = 255.0D;
		}
		// Light colours lose saturation stepwise: at lightness 0.8 both the 0.7 and 0.75 halvings
		// apply, so 255 becomes 127 and then 63.
		if (lightness > 0.7D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.75D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.85D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.95D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		// Capping lightness keeps 128 * lightness at most 127; white at 1.0 would give 128 and
		// carry into the saturation bits.
		if (lightness > 0.995D) {
			lightness = 0.995D;
		}
		// hueByte / 4 is integer division down to 64 hue steps, and scaledSaturation / 32 is at
		// most 7.97, which truncates to three bits.
		int hueSaturation = (int)(hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7;
		int lightnessBits = (int)(128.0D * lightness);
		int hsl = hueSaturation + lightnessBits;
		return hsl;
	}

	/**
	 * Returns MouseHandler.packedEntryCount multiplied by a fixed constant in wrapping int
	 * arithmetic; the parameter is not read.
	 */
	public static int getPackedEntryCount(int dummy) {
		try {
			return -1228596433 * MouseHandler.packedEntryCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.aw(").append(')').toString());
		}
	}

	/**
	 * Fills all 65536 hslToRgb entries by unpacking each index into hue, saturation and lightness,
	 * converting with the standard HSL-to-RGB formula and applying a 0.95 power before scaling to
	 * bytes. The dummy value must equal the one the static block passes, otherwise the loop throws
	 * IllegalStateException, which is wrapped on the way out.
	 */
	static void initPalette(int dummy) {
		try {
			// A table that already exists is kept, so the work happens once.
			if (null != hslToRgb) {
				;
			} else {
				hslToRgb = new int[65536];
				double gamma = 0.94999998807907104D;
				int index = 0;
				while (index < 65536) {
					if (dummy == 1544009428) {
						// Adding half a bucket (1/128 of hue, 1/16 of saturation) places each
						// value in the middle of the range its bits stand for; saturation is
						// therefore never below 0.0625, so the grey branch below is always
						// entered.
						double hue = (index >> 10 & 63) / 64.0D + 0.0078125D;
						double saturation = (index >> 7 & 7) / 8.0D + 0.0625D;
						double lightness = (index & 127) / 128.0D;
						double red = lightness;
						double green = lightness;
						double blue = lightness;
						if (0.0D != saturation) {
							double q;
							if (lightness < 0.5D) {
								q = lightness * (1.0D + saturation);
							} else {
								q = lightness + saturation - saturation * lightness;
							}
							// q and p are the upper and lower channel levels; each channel is then
							// a piecewise function of the hue shifted by a third of a turn, with
							// red and blue brought back into 0..1.
							double p = 2.0D * lightness - q;
							double redHue = hue + 0.3333333333333333D;
							if (redHue > 1.0D) {
								redHue--;
							}
							double greenHue = hue;
							double blueHue = hue - 0.3333333333333333D;
							if (blueHue < 0.0D) {
								blueHue++;
							}
							// Trace index 960: hue 1/128, saturation 0.9375, lightness 0.5 give q
							// 0.96875 and p 0.03125; red's hue 0.341 passes 2t < 1 so red = q,
							// green rises to about 0.075, and blue's wrapped hue 0.674 falls
							// through to p.
							if (redHue * 6.0D < 1.0D) {
								red = p + redHue * (6.0D * (q - p));
							} else if (2.0D * redHue < 1.0D) {
								red = q;
							} else if (3.0D * redHue < 2.0D) {
								red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
							} else {
								red = p;
							}
							if (greenHue * 6.0D < 1.0D) {
								green = p + (q - p) * 6.0D * greenHue;
							} else if (2.0D * greenHue < 1.0D) {
								green = q;
							} else if (3.0D * greenHue < 2.0D) {
								green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
							} else {
								green = p;
							}
							if (blueHue * 6.0D < 1.0D) {
								blue = p + (q - p) * 6.0D * blueHue;
							} else if (2.0D * blueHue < 1.0D) {
								blue = q;
							} else if (3.0D * blueHue < 2.0D) {
								blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
							} else {
								blue = p;
							}
						}
						// Exponent 0.95 lifts each channel slightly; for index 960 the bytes
						// become 248, 21 and 9.
						double redPow = Math.pow(red, gamma);
						double greenPow = Math.pow(green, gamma);
						double bluePow = Math.pow(blue, gamma);
						// Red goes to bits 16 to 23, green to 8 to 15 and blue to 0 to 7, and the
						// mask keeps only those 24 bits.
						int rgb = (int)(bluePow * 256.0D) + ((int)(redPow * 256.0D) << 16) + ((int)(greenPow * 256.0D) << 8);
						rgb &= 16777215;
						hslToRgb[index] = rgb;
						index++;
						continue;
					}
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.ay(").append(')').toString());
		}
	}

	/**
	 * Uses only the low byte of value, so the result is always 0..255: 0x1FF gives 0 and 0x100
	 * gives 255. The second parameter is not read.
	 */
	public static int invertAlpha(int value, int dummy) {
		try {
			return 255 - (value & 255);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.ar(").append(')').toString());
		}
	}

	/**
	 * Repeats the rgbToHsl steps line for line, so any input gives the same packed HSL as
	 * rgbToHsl.
	 */
	static final int packHsl(int rgb) {
		double red = (rgb >> 10 & 0x1f) / 31.0D;
		double green = (rgb >> 5 & 0x1f) / 31.0D;
		double blue = (rgb & 0x1f) / 31.0D;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (min != max) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}
			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}
		int hueByte = (int)(hue * 256.0D / 6.0D) & 255;
		double scaledSaturation = 256.0D * saturation;
		if (scaledSaturation < 0.0D) {
			scaledSaturation = 0.0D;
		} else if (scaledSaturation > 255.0D) {
			scaledSaturation = 255.0D;
		}
		if (lightness > 0.7D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.75D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.85D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.95D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.995D) {
			lightness = 0.995D;
		}
		int hueSaturation = (int)(hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7;
		int lightnessBits = (int)(128.0D * lightness);
		int hsl = hueSaturation + lightnessBits;
		return hsl;
	}

	/**
	 * Performs the same computation as rgbToHsl and returns the same value for every input.
	 */
	static final int packHslMasked(int rgb) {
		double red = (rgb >> 10 & 0x1f) / 31.0D;
		double green = (rgb >> 5 & 0x1f) / 31.0D;
		double blue = (rgb & 0x1f) / 31.0D;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (min != max) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}
			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}
		int hueByte = (int)(hue * 256.0D / 6.0D) & 255;
		double scaledSaturation = 256.0D * saturation;
		if (scaledSaturation < 0.0D) {
			scaledSaturation = 0.0D;
		} else if (scaledSaturation > 255.0D) {
			scaledSaturation = 255.0D;
		}
		if (lightness > 0.7D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.75D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.85D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.95D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.995D) {
			lightness = 0.995D;
		}
		int hueSaturation = (int)(hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7;
		int lightnessBits = (int)(128.0D * lightness);
		int hsl = hueSaturation + lightnessBits;
		return hsl;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	Palette() throws Throwable {
		throw new Error();
	}

	// Converts a 15-bit RGB colour into a packed HSL value.
	static final int rgbToHslGuarded(int rgb, byte dummy) {
		// Returns the same value as rgbToHsl when dummy is positive; with zero or a negative
		// dummy, any branch that checks it throws IllegalStateException, which is rewrapped below.
		try {
			double red = (rgb >> 10 & 0x1f) / 31.0D;
			double green = (rgb >> 5 & 0x1f) / 31.0D;
			double blue = (rgb & 0x1f) / 31.0D;
			double min = red;
			if (green < min) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				min = green;
			}

			if (blue < min) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				min = blue;
			}

			double max = red;
			if (green > max) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				max = green;
			}

			if (blue > max) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			double hue = 0.0D;
			double saturation = 0.0D;
			double lightness = (min + max) / 2.0D;
			if (min != max) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				if (lightness < 0.5D) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					}

					saturation = (max - min) / (max + min);
				}

				if (lightness >= 0.5D) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					}

					saturation = (max - min) / (2.0D - max - min);
				}

				if (red == max) {
					hue = (green - blue) / (max - min);
				} else if (green == max) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					}

					hue = (blue - red) / (max - min) + 2.0D;
				} else if (blue == max) {
					if (dummy <= 0) {
						throw new IllegalStateException();
					}

					hue = (red - green) / (max - min) + 4.0D;
				}
			}

			int hueByte = (int)(hue * 256.0D / 6.0D) & 255;
			double scaledSaturation = 256.0D * saturation;
			if (scaledSaturation < 0.0D) {
				scaledSaturation = 0.0D;
			} else if (scaledSaturation > 255.0D) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				scaledSaturation = 255.0D;
			}

			if (lightness > 0.7D) {
				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.75D) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.85D) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.95D) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.995D) {
				if (dummy <= 0) {
					throw new IllegalStateException();
				}

				lightness = 0.995D;
			}

			int hueSaturation = (int)(hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7;
			int lightnessBits = (int)(128.0D * lightness);
			int hsl = hueSaturation + lightnessBits;
			return hsl;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.aw(").append(')').toString());
		}
	}

	/**
	 * Builds hslToRgb with HSL-to-RGB steps like those of initPalette but without a parameter
	 * check. Because the static block runs initPalette first and leaves the table non-null, this
	 * method skips its work whenever that initialization has completed.
	 */
	static void initPaletteFast() {
		if (null != hslToRgb) {
			;
		} else {
			hslToRgb = new int[1717819966];
			double gamma = 0.94999998807907104D;
			int index = 0;
			while (index < 65536) {
				double hue = (index >> 10 & 63) / 64.0D + 0.0078125D;
				double saturation = (index >> 7 & 7) / 8.0D + 0.0625D;
				double lightness = (index & 0x2c655e9d) / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0D != saturation) {
					double q;
					if (lightness < 0.5D) {
						q = lightness * (1.0D + saturation);
					} else {
						q = lightness + saturation - lightness * saturation;
					}
					double p = 2.0D * lightness - q;
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D) {
						redHue--;
					}
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D) {
						blueHue++;
					}
					if (redHue * 6.0D < 1.0D) {
						red = p + redHue * (6.0D * (q - p));
					} else if (2.0D * redHue < 1.0D) {
						red = q;
					} else if (3.0D * redHue < 2.0D) {
						red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
					} else {
						red = p;
					}
					if (greenHue * 6.0D < 1.0D) {
						green = p + (q - p) * 6.0D * greenHue;
					} else if (2.0D * greenHue < 1.0D) {
						green = q;
					} else if (3.0D * greenHue < 2.0D) {
						green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
					} else {
						green = p;
					}
					if (blueHue * 6.0D < 1.0D) {
						blue = p + (q - p) * 6.0D * blueHue;
					} else if (2.0D * blueHue < 1.0D) {
						blue = q;
					} else if (3.0D * blueHue < 2.0D) {
						blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
					} else {
						blue = p;
					}
				}
				double redPow = Math.pow(red, gamma);
				double greenPow = Math.pow(green, gamma);
				double bluePow = Math.pow(blue, gamma);
				int rgb = (int)(bluePow * 256.0D) + ((int)(redPow * 256.0D) << 16) + ((int)(greenPow * 256.0D) << 8);
				rgb &= 16777215;
				hslToRgb[index] = rgb;
				index++;
			}
		}
	}

	/**
	 * The unwrapped form of invertAlpha, with identical arithmetic.
	 */
	public static int invertAlphaByte(int value) {
		return 255 - (value & 255);
	}

	/**
	 * Clears EntityInfo.definitions, cache and animationCache in turn; the dummy parameter is not
	 * read.
	 */
	public static void flushCaches(byte dummy) {
		try {
			EntityInfo.definitions.clear();
			EntityInfo.cache.clear();
			EntityInfo.animationCache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.ab(").append(')').toString());
		}
	}

	/**
	 * Handles three key-state opcodes: 3500 tests isKeyHeld, 3501 isPressed and 3502 isReleased,
	 * each replacing the key argument on ScriptStack.intStack with 1 or 0 and returning 1. Any
	 * other opcode returns 2 and leaves the stack alone. dummy must equal 1878130101 for the
	 * handled opcodes, or IllegalStateException is thrown and wrapped.
	 */
	static int runClientScriptOp(int opcode, ClientScript script, boolean flag, int dummy) {
		try {
			int value;
			int[] stack;
			int slot;
			if (opcode == 3500) {
				if (dummy != 1878130101) {
					throw new IllegalStateException();
				}

				// This statement adjusts intStackSize and reads the argument at the resulting
				// position; the next one adjusts it again to choose the result slot, so the two
				// must stay in this order.
				value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				stack = ScriptStack.intStack;
				slot = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int result;
				if (client.keyHandler.isKeyHeld(value, 1392271778)) {
					if (dummy != 1878130101) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[slot] = result;
				return 1;
			} else if (opcode == 3501) {
				if (dummy != 1878130101) {
					throw new IllegalStateException();
				}

				value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				stack = ScriptStack.intStack;
				slot = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int result;
				if (client.keyHandler.isPressed(value)) {
					if (dummy != 1878130101) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[slot] = result;
				return 1;
			} else if (3502 == opcode) {
				if (dummy != 1878130101) {
					throw new IllegalStateException();
				}

				value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
				stack = ScriptStack.intStack;
				slot = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
				int result;
				if (client.keyHandler.isReleased(value)) {
					if (dummy != 1878130101) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[slot] = result;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.bn(").append(')').toString());
		}
	}

	static final int convertRgbToHsl(int rgb) {
		double red = (rgb >> 10 & 31) / 31.0D;
		double green = (rgb >> 5 & 31) / 31.0D;
		double blue = (rgb & 31) / 31.0D;
		double min = red;
		if (green < min) {
			min = green;
		}
		if (blue < min) {
			min = blue;
		}
		double max = red;
		if (green > max) {
			max = green;
		}
		if (blue > max) {
			max = blue;
		}
		double hue = 0.0D;
		double saturation = 0.0D;
		double lightness = (min + max) / 2.0D;
		if (min != max) {
			if (lightness < 0.5D) {
				saturation = (max - min) / (max + min);
			}
			if (lightness >= 0.5D) {
				saturation = (max - min) / (2.0D - max - min);
			}
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hue = (red - green) / (max - min) + 4.0D;
			}
		}
		int hueByte = (int)(hue * 256.0D / 6.0D) & 255;
		double scaledSaturation = 256.0D * saturation;
		if (scaledSaturation < 0.0D) {
			scaledSaturation = 0.0D;
		} else if (scaledSaturation > 255.0D) {
			scaledSaturation = 255.0D;
		}
		if (lightness > 0.7D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.75D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.85D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.95D) {
			scaledSaturation = Math.floor(scaledSaturation / 2.0D);
		}
		if (lightness > 0.995D) {
			lightness = 0.995D;
		}
		int hueSaturation = (int)(hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7;
		int lightnessBits = (int)(128.0D * lightness);
		int hsl = hueSaturation + lightnessBits;
		return hsl;
	}

	/**
	 * Dispatches on widget.contentType scaled by a fixed multiplier. Returns true only for 205,
	 * which sets client.pendingAction, and 326, which sends the appearance; types 300 to 325
	 * change the design but still return false, as does every other type. dummy must be 0 in any
	 * branch taken.
	 */
	static final boolean processDesignAction(Widget2 widget, byte dummy) {
		try {
			int type = 1430877071 * widget.contentType;
			if (205 == type) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				client.pendingAction = -905692198;
				return true;
			} else {
				if (type >= 300) {
					if (type <= 313) {
						if (dummy != 0) {
							throw new IllegalStateException();
						}
						// Each slot has two adjacent types whose low bit picks the direction: 303
						// gives slot (303 - 300) / 2 = 1 with direction 1, so true is passed,
						// while 302 gives slot 1 with false.
						int slot = (type - 300) / 2;
						int direction = type & 1;
						client.appearanceDesign.cycleKitToMatch(slot, 1 == direction, -2138181432);
					}
				}
				if (type >= 314) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					if (type <= 323) {
						if (dummy != 0) {
							throw new IllegalStateException();
						}
						// Same pairing starting at 314: 317 gives slot 1 with the odd bit set and
						// 316 gives slot 1 with it clear; the range 314 to 323 yields slots 0 to
						// 4.
						int slot = (type - 314) / 2;
						int direction = type & 1;
						client.appearanceDesign.cycleSlotChecked(slot, 1 == direction, 953473118);
					}
				}
				if (type == 324) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					client.appearanceDesign.setGenderIfChanged(0, 1643075322);
				}
				if (type == 325) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					client.appearanceDesign.setGenderIfChanged(1, 1643075322);
				}
				if (326 == type) {
					if (dummy != 0) {
						throw new IllegalStateException();
					}
					// The appearance is written into the packet's buffer before the packet is
					// passed to send, so these three steps must stay in this order.
					OutgoingPacket packet = ValueType.createPacket(PacketType.APPEARANCE_UPDATE, client.packetWriter.cipher, (byte) -12);
					client.appearanceDesign.writeAppearanceChecked(packet.buffer, -1001147090);
					client.packetWriter.send(packet, 499259155);
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rz.np(").append(')').toString());
		}
	}
}
