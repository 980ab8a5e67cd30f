/*
 * Holds a floor colour decoded from an opcode stream and derives HSL-style components from it. The
 * read loops (readAttributes, readBlock, readBlockAlt, readLoop and decode) each pass opcodes to
 * decodeOpcode until a 0 byte, and opcode 1 stores a colour read with readRgb into textureId. The
 * recompute and refresh methods then feed that colour, read back through a multiplier, to
 * setHslFromRgbChecked, which fills hue, saturation, lightness and chroma. Those four fields are 0
 * on construction and, in the code shown, are only filled by the HSL methods, so one of them must
 * run after decoding.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlayDefinition extends DualHashNode implements RSFloorUnderlayDefinition
{

	/**
	 * Shared by every instance; clearCache and clearCacheAlt empty it.
	 */
	public static LruCache cache = new LruCache(64);

	public static Archive archive;

	/**
	 * Holds the colour from opcode 1 in scaled form; the HSL methods multiply it back and split it
	 * into red, green and blue bytes.
	 */
	int textureId = 0;

	/**
	 * hue, saturation, lightness and chroma are each written in scaled form by the HSL methods.
	 */
	public int hue;

	public int saturation;

	public int lightness;

	public int chroma;

	static SharedBuffer sharedBuffer;

	/**
	 * Only opcode 1 is understood; any other opcode consumes no bytes, so its payload would be
	 * read as further opcodes. key must be 1927 or opcode 1 throws IllegalStateException; every
	 * loop shown passes 1927, and arg is unused.
	 */
	void decodeOpcode(Buffer buffer, int opcode, int arg, short key) {
		try {
			if (opcode == 1) {
				if (key != 1927) {
					throw new IllegalStateException();
				}

				this.textureId = buffer.readRgb(-1468210337) * -707286229;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hj.ar(" + ')');
		}
	}

	/**
	 * arg is ignored. Call it after a read loop; otherwise the colour is still 0 (black), giving
	 * saturation and lightness 0, hue 0 and chroma forced to its minimum.
	 */
	public void recomputeHsl(int arg) {
		try {
			this.setHslFromRgbChecked(textureId * -1605256317, (short) -13737);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hj.aw(" + ')');
		}
	}

	/**
	 * Reads opcodes until the 0 terminator, which is itself consumed.
	 */
	public void readAttributes(Buffer buffer, int arg) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1776342307);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, arg, (short) 1927);
		}
	}

	// Converts a packed RGB colour to HSL and stores the encoded components.
	void setHslFromRgb(int rgb) {
		// Each channel is divided by 256, not 255, so a full 255 channel becomes 0.99609375 and no
		// fraction reaches 1.
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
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

		double hDiff = 0.0D;
		double sDiff = 0.0D;
		// Lightness is the midpoint of the largest and smallest channel; for 0x808080 it is 0.5.
		double lAverage = (min + max) / 2.0D;
		// A grey colour (all channels equal) skips this block, leaving the saturation and hue
		// fractions at 0 and avoiding a division by a zero spread.
		if (max != min) {
			// Saturation divides the spread by max + min below mid-lightness and by 2 - max - min
			// from 0.5 up; both branches are tested separately, but exactly one applies.
			if (lAverage < 0.5D) {
				sDiff = (max - min) / (max + min);
			}

			if (lAverage >= 0.5D) {
				sDiff = (max - min) / (2.0D - max - min);
			}

			// The hue sector comes from the largest channel, checked red, then green, then blue,
			// so ties go to the earlier channel. The red branch can go negative: 0xFF00FF gives
			// hDiff -1.
			if (max == red) {
				hDiff = (green - blue) / (max - min);
			} else if (max == green) {
				hDiff = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hDiff = (red - green) / (max - min) + 4.0D;
			}
		}

		// Turns the sector value into a fraction of a turn: 0 for red, 1/3 for green (hDiff 2),
		// 2/3 for blue (hDiff 4).
		double hue = hDiff / 6.0D;
		// Fractions are scaled by 256 and truncated; pure red 0xFF0000 gives saturation 256 and
		// lightness 127. The checks below read each field back and replace values outside 0 to
		// 255: 0 below the range, a fixed constant above it.
		this.saturation = -10995525 * (int) (sDiff * 256.0D);
		this.lightness = -1555445735 * (int) (lAverage * 256.0D);
		if (this.saturation * -22721421 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -22721421 > 255) {
			this.saturation = 1491108421;
		}

		if (2006258729 * this.lightness < 0) {
			this.lightness = 0;
		} else if (2006258729 * this.lightness > 255) {
			this.lightness = -1501671193;
		}

		// Chroma peaks at mid-lightness: it scales saturation by lightness up to 0.5 and by 1 -
		// lightness beyond it, times 512. Pure red gives 0.498046875 * 1 * 512 = 255.
		if (lAverage > 0.5D) {
			this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
		} else {
			this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
		}

		// Chroma below 1 (every grey, and very dark or very light colours) is replaced by 1
		// written with the same multiplier as other chroma writes.
		if (-1456057901 * this.chroma < 1) {
			this.chroma = 1 * -1578160549;
		}

		// Hue is the turn fraction times the read-back chroma, truncated toward zero: pure green
		// gives 1/3 * 255 = 85, and 0xFF00FF gives -1/6 * 255 = -42.
		this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
	}

	/**
	 * Same conversion as setHslFromRgb, with any RuntimeException rethrown wrapped. With mode 255
	 * every colour throws IllegalStateException: a non-grey one at the max != min check, a grey
	 * one at the chroma floor. The callers shown never pass 255.
	 */
	void setHslFromRgbChecked(int rgb, short mode) {
		try {
			double red = (double) (rgb >> 16 & 255) / 256.0D;
			double green = (double) (rgb >> 8 & 255) / 256.0D;
			double blue = (double) (rgb & 255) / 256.0D;
			double min = red;
			if (green < red) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				min = green;
			}

			if (blue < min) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				min = blue;
			}

			double max = red;
			if (green > red) {
				max = green;
			}

			if (blue > max) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			double hDiff = 0.0D;
			double sDiff = 0.0D;
			double lAverage = (min + max) / 2.0D;
			if (max != min) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				if (lAverage < 0.5D) {
					if (mode == 255) {
						throw new IllegalStateException();
					}

					sDiff = (max - min) / (max + min);
				}

				if (lAverage >= 0.5D) {
					if (mode == 255) {
						throw new IllegalStateException();
					}

					sDiff = (max - min) / (2.0D - max - min);
				}

				if (max == red) {
					if (mode == 255) {
						throw new IllegalStateException();
					}

					hDiff = (green - blue) / (max - min);
				} else if (max == green) {
					hDiff = (blue - red) / (max - min) + 2.0D;
				} else if (max == blue) {
					if (mode == 255) {
						throw new IllegalStateException();
					}

					hDiff = (red - green) / (max - min) + 4.0D;
				}
			}

			double hue = hDiff / 6.0D;
			this.saturation = -10995525 * (int) (sDiff * 256.0D);
			this.lightness = -1555445735 * (int) (lAverage * 256.0D);
			if (this.saturation * -22721421 < 0) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				this.saturation = 0;
			} else if (this.saturation * -22721421 > 255) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				this.saturation = 1491108421;
			}

			if (2006258729 * this.lightness < 0) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				this.lightness = 0;
			} else if (2006258729 * this.lightness > 255) {
				this.lightness = -1501671193;
			}

			if (lAverage > 0.5D) {
				this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
			} else {
				this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
			}

			if (-1456057901 * this.chroma < 1) {
				if (mode == 255) {
					throw new IllegalStateException();
				}

				this.chroma = 1 * -1578160549;
			}

			this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hj.am(" + ')');
		}
	}

	/**
	 * Runs the same conversion as recomputeHsl; the refresh variants differ only in their mode
	 * values, none of which is 255.
	 */
	public void refreshHsl() {
		this.setHslFromRgbChecked(textureId * -1605256317, (short) 28105);
	}

	public void refreshHslFromRgb() {
		this.setHslFromRgbChecked(textureId * -1605256317, (short) 17394);
	}

	public void refreshHslChecked() {
		this.setHslFromRgbChecked(textureId * -1605256317, (short) 15103);
	}

	/**
	 * Stores opcode 1's colour as decodeOpcode does, without the key check or wrapping; other
	 * opcodes read nothing.
	 */
	void readOpcode(Buffer buffer, int opcode, int arg) {
		if (opcode == 1) {
			this.textureId = buffer.readRgb(-1219085948) * -707286229;
		}

	}

	/**
	 * Same computation as setHslFromRgb.
	 */
	void setHslFromRgbMasked(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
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

		double hDiff = 0.0D;
		double sDiff = 0.0D;
		double lAverage = (min + max) / 2.0D;
		if (max != min) {
			if (lAverage < 0.5D) {
				sDiff = (max - min) / (max + min);
			}

			if (lAverage >= 0.5D) {
				sDiff = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hDiff = (green - blue) / (max - min);
			} else if (max == green) {
				hDiff = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hDiff = (red - green) / (max - min) + 4.0D;
			}
		}

		double hue = hDiff / 6.0D;
		this.saturation = -10995525 * (int) (sDiff * 256.0D);
		this.lightness = -1555445735 * (int) (lAverage * 256.0D);
		if (this.saturation * -22721421 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -22721421 > 255) {
			this.saturation = 1491108421;
		}

		if (2006258729 * this.lightness < 0) {
			this.lightness = 0;
		} else if (2006258729 * this.lightness > 255) {
			this.lightness = -1501671193;
		}

		if (lAverage > 0.5D) {
			this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
		} else {
			this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
		}

		if (-1456057901 * this.chroma < 1) {
			this.chroma = 1 * -1578160549;
		}

		this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
	}

	/**
	 * Same loop as readAttributes.
	 */
	public void readBlock(Buffer buffer, int arg) {
		while (true) {
			int opcode = buffer.readUnsignedByte(2146876660);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, arg, (short) 1927);
		}
	}

	/**
	 * Same loop as readAttributes.
	 */
	public void readBlockAlt(Buffer buffer, int arg) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1969812178);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(buffer, opcode, arg, (short) 1927);
		}
	}

	/**
	 * Same computation as setHslFromRgb.
	 */
	void setHslFromRgbPlain(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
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

		double hDiff = 0.0D;
		double sDiff = 0.0D;
		double lAverage = (min + max) / 2.0D;
		if (max != min) {
			if (lAverage < 0.5D) {
				sDiff = (max - min) / (max + min);
			}

			if (lAverage >= 0.5D) {
				sDiff = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hDiff = (green - blue) / (max - min);
			} else if (max == green) {
				hDiff = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hDiff = (red - green) / (max - min) + 4.0D;
			}
		}

		double hue = hDiff / 6.0D;
		this.saturation = -10995525 * (int) (sDiff * 256.0D);
		this.lightness = -1555445735 * (int) (lAverage * 256.0D);
		if (this.saturation * -22721421 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -22721421 > 255) {
			this.saturation = 1491108421;
		}

		if (2006258729 * this.lightness < 0) {
			this.lightness = 0;
		} else if (2006258729 * this.lightness > 255) {
			this.lightness = -1501671193;
		}

		if (lAverage > 0.5D) {
			this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
		} else {
			this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
		}

		if (-1456057901 * this.chroma < 1) {
			this.chroma = 1 * -1578160549;
		}

		this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
	}

	/**
	 * Same as readOpcode.
	 */
	void readOpcodeAlt(Buffer buffer, int opcode, int arg) {
		if (opcode == 1) {
			this.textureId = buffer.readRgb(-1608016460) * -707286229;
		}

	}

	public void refreshHslAlt() {
		this.setHslFromRgbChecked(textureId * -1605256317, (short) -2288);
	}

	public void refreshHslShort() {
		this.setHslFromRgbChecked(textureId * -1605256317, (short) -7157);
	}

	/**
	 * Both terminator branches simply return, so flag has no effect; a failure inside decodeOpcode
	 * is rethrown wrapped.
	 */
	public void readLoop(Buffer buffer, int arg, byte flag) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(1030149487);
				if (opcode == 0) {
					if (flag != 1) {
						return;
					}

					return;
				}

				this.decodeOpcode(buffer, opcode, arg, (short) 1927);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hj.ay(" + ')');
		}
	}

	/**
	 * Same computation as setHslFromRgb.
	 */
	void setHslFromRgbPacked(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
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

		double hDiff = 0.0D;
		double sDiff = 0.0D;
		double lAverage = (min + max) / 2.0D;
		if (max != min) {
			if (lAverage < 0.5D) {
				sDiff = (max - min) / (max + min);
			}

			if (lAverage >= 0.5D) {
				sDiff = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hDiff = (green - blue) / (max - min);
			} else if (max == green) {
				hDiff = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hDiff = (red - green) / (max - min) + 4.0D;
			}
		}

		double hue = hDiff / 6.0D;
		this.saturation = -10995525 * (int) (sDiff * 256.0D);
		this.lightness = -1555445735 * (int) (lAverage * 256.0D);
		if (this.saturation * -22721421 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -22721421 > 255) {
			this.saturation = 1491108421;
		}

		if (2006258729 * this.lightness < 0) {
			this.lightness = 0;
		} else if (2006258729 * this.lightness > 255) {
			this.lightness = -1501671193;
		}

		if (lAverage > 0.5D) {
			this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
		} else {
			this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
		}

		if (-1456057901 * this.chroma < 1) {
			this.chroma = 1 * -1578160549;
		}

		this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
	}

	/**
	 * Same computation as setHslFromRgb.
	 */
	void setHslFromRgbScrambled(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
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

		double hDiff = 0.0D;
		double sDiff = 0.0D;
		double lAverage = (min + max) / 2.0D;
		if (max != min) {
			if (lAverage < 0.5D) {
				sDiff = (max - min) / (max + min);
			}

			if (lAverage >= 0.5D) {
				sDiff = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hDiff = (green - blue) / (max - min);
			} else if (max == green) {
				hDiff = (blue - red) / (max - min) + 2.0D;
			} else if (max == blue) {
				hDiff = (red - green) / (max - min) + 4.0D;
			}
		}

		double hue = hDiff / 6.0D;
		this.saturation = -10995525 * (int) (sDiff * 256.0D);
		this.lightness = -1555445735 * (int) (lAverage * 256.0D);
		if (this.saturation * -22721421 < 0) {
			this.saturation = 0;
		} else if (this.saturation * -22721421 > 255) {
			this.saturation = 1491108421;
		}

		if (2006258729 * this.lightness < 0) {
			this.lightness = 0;
		} else if (2006258729 * this.lightness > 255) {
			this.lightness = -1501671193;
		}

		if (lAverage > 0.5D) {
			this.chroma = -1578160549 * (int) ((1.0D - lAverage) * (sDiff * 512.0D));
		} else {
			this.chroma = (int) (lAverage * sDiff * 512.0D) * -1578160549;
		}

		if (-1456057901 * this.chroma < 1) {
			this.chroma = 1 * -1578160549;
		}

		this.hue = 1785236139 * (int) (hue * (double) (-1456057901 * this.chroma));
	}

	/**
	 * Empties the cache shared by all instances; clearCacheAlt does the same.
	 */
	public static void clearCache() {
		cache.clear();
	}

	public static void clearCacheAlt() {
		cache.clear();
	}

	/** The same as readLoop: decodes the opcodes up to the terminating 0. */
	public void decode(Buffer buffer, int id, byte guard) {
		// id becomes readLoop's unused arg, and guard is ignored.
		this.readLoop(buffer, id, (byte) 1);
	}

	/** The same as recomputeHsl. */
	public void postDecode(int guard) {
		// Call after decode so the HSL fields reflect the newly read colour.
		this.recomputeHsl(guard);
	}
}
