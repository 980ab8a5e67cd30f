/*
 * Defines seven shared SceneMarker constants, each built from an id and a matching Category, along
 * with three static helpers. addEntry registers a new HookTable and grows a running size total.
 * extractBits pulls a 7-bit field from a long. updateMovement moves an actor along a forced path
 * and then resets its movement state. Every helper rethrows runtime failures through ErrorWrapper
 * with a short location tag.
 */
package unnamed;

public class SceneMarker {
   static Archive configsArchive;
   static final SceneMarker SPRITE;
   static final SceneMarker LINE;
   static final SceneMarker ARC;
   static final SceneMarker BOX;
   static final SceneMarker TEXT;
   static final SceneMarker POLYGON;
   static final SceneMarker NONE;
   static long timestamp;

   static {
      // Ids run 0 to 6 in this order, from NONE to BOX.
      NONE = new SceneMarker(0, Category.NONE);
      SPRITE = new SceneMarker(1, Category.SPRITE);
      LINE = new SceneMarker(2, Category.LINE);
      ARC = new SceneMarker(3, Category.ARC);
      POLYGON = new SceneMarker(4, Category.POLYGON);
      TEXT = new SceneMarker(5, Category.TEXT);
      BOX = new SceneMarker(6, Category.BOX);
   }

   static void addEntry(Archive handler, String name, int unused) {
		try {
			HookTable entry = new HookTable(handler, name);
			client.entries.add(entry);
			client.totalSize += entry.size * -1469897283;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.he(" + ')');
		}
   }

   public static int extractBits(long value) {
		try {
			// Shifting right by 7 and masking with 127 keeps bits 7 through 13; for example 16256
			// (0x3F80) gives 127.
			return (int)(value >>> 7 & 127L);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.am(" + ')');
		}
   }

   SceneMarker(int id, Category category) {
   }

   static final void updateMovement(Actor2 actor, int check) {
		try {
			int flag;
			// flag is 0 only when the current cycle is not the forced-move end cycle, a sequence
			// is set and it has no delay. Any check other than the value the guards accept makes
			// the method throw or return before touching the actor.
			if (client.cycle * 1238765663 != -609952917 * actor.forceMoveEndCycle && 1584912307 * actor.sequence != -1) {
				if (check != -971627157) {
					throw new IllegalStateException();
				}

				if (0 == -665241399 * actor.sequenceDelay) {
					flag = 0;
				} else {
					if (check != -971627157) {
						throw new IllegalStateException();
					}

					flag = 1;
				}
			} else {
				flag = 1;
			}

			int update = flag;
			if (update == 0) {
				if (check != -971627157) {
					return;
				}

				EntityInfo sequence = SequenceTools.loadSequence(actor.sequence * 1584912307, -825741403);
				if (sequence != null) {
					if (check != -971627157) {
						throw new IllegalStateException();
					}

					// A non-special sequence delays interpolation until the next frame cycle would
					// pass the current frame's length; a missing or special sequence interpolates
					// at once.
					if (!sequence.isSpecial(1201970456)) {
						update = 1 + 1666737641 * actor.sequenceFrameCycle > sequence.frameCounts[512786407 * actor.sequenceFrame] ? 1 : 0;
					} else {
						if (check != -971627157) {
							return;
						}

						update = 1;
					}
				} else {
					update = 1;
				}
			}

			int duration;
			int elapsed;
			int fromX;
			int fromY;
			int toX;
			int toY;
			if (update != 0) {
				if (check != -971627157) {
					return;
				}

				// Interpolates the display position between the start and end points by elapsed time.
				duration = actor.forceMoveEndCycle * -609952917 - actor.forceMoveStartCycle * -287971117;
				elapsed = client.cycle * 1238765663 - -287971117 * actor.forceMoveStartCycle;
				fromX = -239978816 * actor.size + 1187706496 * actor.forceMoveStartX;
				fromY = actor.size * -239978816 + actor.forceMoveStartY * -1446113152;
				toX = actor.forceMoveEndX * -1063886720 + actor.size * -239978816;
				toY = 1777399424 * actor.forceMoveEndY + actor.size * -239978816;
				// Weighted average: with duration 10, elapsed 4, from 0 and to 1000, the result is
				// (4*1000 + 6*0)/10 = 400. A zero duration throws ArithmeticException, which the
				// catch wraps.
				actor.x = 1040100619 * ((elapsed * toX + (duration - elapsed) * fromX) / duration);
				actor.y = (fromY * (duration - elapsed) + toY * elapsed) / duration * 1653392501;
			}

			// Runs whether or not the position changed.
			actor.moving = 0;
			actor.lastCycle = -628261843 * actor.cycleCount;
			actor.lastCycleCopy = actor.lastCycle * 238536401;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hd.ie(" + ')');
		}
   }
}
