/*
 * Orders chat entries by world value, ascending or descending by the constructor flag, and also
 * holds two static helpers: a key packer and a point clamp. compare, compareAlt and compareAlt2
 * cast both arguments and go through compareChecked. compareChecked returns the difference of the
 * scaled worlds when they differ and leaves ties to compareElements. clampUnit clamps a point in
 * flipped coordinates and may pass it to SecureRandomTask.constrainControlPoints. resetCaches
 * empties both NpcDefinition caches.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator3;

public class SplineClamp extends ChainedComparator implements RSUserComparator3 {
	public static final int MAX_SIZE = 4096;
	static final int DEFAULT_DEPTH = 24;

	/**
	 * Fixed at construction; decides which operand's world is subtracted from the other's.
	 */
	final boolean ascending;

	public static final int MIN_DEPTH = 12;

	int compareWeighted(ChatEntryBase chatEntryA, ChatEntryBase chatEntryB) {
		if(-888402897 * chatEntryB.world != -888402897 * chatEntryA.world) {
			return ascending ? chatEntryA.world * 1262430064 - chatEntryB.world * 1722925945 : 1706099023 * chatEntryB.world - chatEntryA.world * -1109003469;
		} else {
			return compareElements(chatEntryA, chatEntryB, 1122922904);
		}
	}

	int compareSize(ChatEntryBase chatEntryA, ChatEntryBase chatEntryB) {
		// Both worlds carry the same factor; ascending returns A minus B, descending B minus A,
		// and equal worlds go to compareElements.
		if(-888402897 * chatEntryB.world != -888402897 * chatEntryA.world) {
			return ascending ? chatEntryA.world * -888402897 - chatEntryB.world * -888402897 : -888402897 * chatEntryB.world - chatEntryA.world * -888402897;
		} else {
			return compareElements(chatEntryA, chatEntryB, 672665350);
		}
	}

	@Override
	public int compare(Object chatEntryA, Object chatEntryB) {
		try {
			return compareChecked((ChatEntryBase) chatEntryA, (ChatEntryBase) chatEntryB, (byte) 121);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "eg.compare(" + ')');
		}
	}

	public int compareAlt(Object chatEntryA, Object chatEntryB) {
		return compareChecked((ChatEntryBase) chatEntryA, (ChatEntryBase) chatEntryB, (byte) 124);
	}

	public int compareAlt2(Object chatEntryA, Object chatEntryB) {
		return compareChecked((ChatEntryBase) chatEntryA, (ChatEntryBase) chatEntryB, (byte) 119);
	}

	public SplineClamp(boolean direction) {
		this.ascending = direction;
	}

	int compareSizeChecked(ChatEntryBase chatEntryA, ChatEntryBase chatEntryB) {
		if(-888402897 * chatEntryB.world != -888402897 * chatEntryA.world) {
			return ascending ? chatEntryA.world * -888402897 - chatEntryB.world * -888402897 : -888402897 * chatEntryB.world - chatEntryA.world * -888402897;
		} else {
			return compareElements(chatEntryA, chatEntryB, 1390798754);
		}
	}

	public static int packKey(int row, int collision, int occupiedBy) {
		try {
			// Row sits in bits 8 and above, with collision added below it; for example, row 3 and
			// collision 5 give 3 * 256 + 5 = 773, and a collision over 255 spills into the row
			// bits.
			return collision + (row << 8);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "eg.aw(" + ')');
		}
	}

	static void clampUnit(float[] point, int validSurface) {
		try {
			// Clamping works on point[1] replaced by 1 - point[1], which is flipped back before
			// the normal exits; for example, 0.3 becomes 0.7 here.
			point[1] = 1.0F - point[1];
			if(point[0] < 0.0F) {
				if(validSurface == -265825527) {
					return;
				}

				point[0] = 0.0F;
			}

			if(point[1] < 0.0F) {
				if(validSurface == -265825527) {
					throw new IllegalStateException();
				}

				point[1] = 0.0F;
			}

			// If point[0] is not above 1 and point[1] is at most 1, the point is restored and
			// returned; otherwise the length test below decides.
			if(!(point[0] > 1.0F)) {
				if(validSurface == -265825527) {
					return;
				}

				if(!(point[1] > 1.0F)) {
					point[1] = 1.0F - point[1];
					return;
				}
			}

			// This expands to x² + y² + xy - 2x - 2y + 1 in flipped coordinates; for example, x =
			// 1.5 and y = 0.5 give 0.25.
			float length = (float)((point[1] - 2.0) * point[1] + point[0] * (point[0] - 2.0F + point[1]) + 1.0);
			// When EPSILON plus that value is positive, the still-flipped point goes to
			// constrainControlPoints before the final flip back.
			if(SplineMath.EPSILON + length > 0.0F) {
				if(validSurface == -265825527) {
					throw new IllegalStateException();
				}

				SecureRandomTask.constrainControlPoints(point, -1364633543);
			}

			point[1] = 1.0F - point[1];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "eg.aj(" + ')');
		}
	}

	public static void resetCaches(int unused) {
		try {
			NpcDefinition.cache.clear();
			NpcDefinition.modelCache.clear();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "eg.at(" + ')');
		}
	}

	int compareChecked(ChatEntryBase chatEntryA, ChatEntryBase chatEntryB, byte b) {
		try {
			if(-888402897 * chatEntryB.world != -888402897 * chatEntryA.world) {
				// compare, compareAlt and compareAlt2 pass 121, 124 and 119, all above 99, so this
				// guard does not throw for them.
				if(b <= 99) {
					throw new IllegalStateException();
				} else {
					int result;
					if(ascending) {
						if(b <= 99) {
							throw new IllegalStateException();
						}

						// For example, scaled worlds 10 and 4 give 6 here, so A sorts after B, and
						// the descending branch would give -6.
						result = chatEntryA.world * -888402897 - chatEntryB.world * -888402897;
					} else {
						result = -888402897 * chatEntryB.world - chatEntryA.world * -888402897;
					}

					return result;
				}
			} else {
				return compareElements(chatEntryA, chatEntryB, 623244929);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "eg.aw(" + ')');
		}
	}
}
