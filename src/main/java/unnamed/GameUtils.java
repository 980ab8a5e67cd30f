/*
 * Static client helpers. One script op rewrites the top of the string stack. One routine closes
 * the sound streams of overlay entries and empties their list. One computes the standard normal
 * density. One steps pending scene objects on the current plane and either re-adds them to the
 * world scene or unlinks them.
 */
package unnamed;

public class GameUtils implements UtilityMarker {
   static int pendingCount;
   /** The mouse ray's half extent on z, read * -896189893. */
   static int mouseRayHalfZ;
   static final int MAX_PENDING = 5000000;
   static final int LIMIT_SCALE = 46;
   static final int FLAG_ONE = 1;

   /**
    * Returns 1 in both branches. The guard value 69838587 throws, but only when the widget type is
    * not 11.
    */
   static int runScriptOp(Widget2 widget, int guard) {
      try {
         if (widget.type * 1878130101 != 11) {
            if (guard == 69838587) {
               throw new IllegalStateException();
            }

            // For a widget type other than 11, the top string slot is overwritten with an empty
            // string in place.
            ScriptStack.stringStack[1385664005 * ScriptStack.stringStackSize - 1] = "";
            return 1;
         } else {
            // For type 11, the stack size is adjusted and the element at the new position is taken
            // as the name. A second adjustment then picks the slot that receives the resolved
            // text.
            String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.resolveText(name, -425629947);
            return 1;
         }
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "fq.ab(" + ')');
      }
   }

   /**
    * The guard must stay below 2062453027, or the method throws while iterating.
    */
   static void clearPendingSounds(int guard) {
      try {
         for(OverlayEntry entry = (OverlayEntry)OverlayEntry.entries.first(); null != entry; entry = (OverlayEntry)OverlayEntry.entries.next()) {
            if (guard >= 2062453027) {
               throw new IllegalStateException();
            }

            if (null != entry.ambientSound) {
               if (guard >= 2062453027) {
                  throw new IllegalStateException();
               }

               MixerHolder.mixer.closeStream(entry.ambientSound);
               // The entry's stream fields are nulled once their streams are handed to
               // closeStream.
               entry.ambientSound = null;
            }

            if (entry.effectSound != null) {
               MixerHolder.mixer.closeStream(entry.effectSound);
               entry.effectSound = null;
            }
         }

         // The list is emptied only after every entry's streams have been closed.
         OverlayEntry.entries.clear();
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "fq.aw(" + ')');
      }
   }

   static double gaussianDensity(double d) {
      try {
         // Computes exp(-d²/2)/√(2π). For example, d = 0 gives about 0.3989 and d = 1 gives about
         // 0.2420; the result is symmetric in d.
         return Math.exp(-d * d / 2.0D) / Math.sqrt(6.283185307179586D);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "fq.aw(" + ')');
      }
   }

   static final void processPendingMoves(byte b) {
      try {
         // Entries on another plane, and entries already finished when reached, drop through to
         // unlink. Unstarted entries on this plane are kept but not drawn.
         for(WidgetFontHelper helper = (WidgetFontHelper)client.pendingObjects.takeFirstAdvance(); null != helper; helper = (WidgetFontHelper)client.pendingObjects.takeCurrentBackward()) {
            if (1919905893 * helper.plane == 988841787 * ActiveWidgetSlot.plane) {
               if (b != 0) {
                  throw new IllegalStateException();
               }

               if (!helper.finished) {
                  // Advances only once the client cycle has reached the entry's start cycle,
                  // stepping it by the frame's cycle delta.
                  if (client.cycle * 1238765663 >= 532269849 * helper.startCycle) {
                     if (b != 0) {
                        throw new IllegalStateException();
                     }

                     helper.advance(-1194079031 * client.cycleDelta, (byte)-1);
                     // An entry that finishes during this step is unlinked right away instead of
                     // being added to the scene.
                     if (helper.finished) {
                        helper.unlink();
                        continue;
                     }

                     SortComparatorA.worldScene.addEntity(1919905893 * helper.plane, helper.x * -1123218449, helper.y * -1323044463, 1884140779 * helper.height, 60, helper, 0, -1L, false);
                  }
                  continue;
               }

               if (b != 0) {
                  throw new IllegalStateException();
               }
            }

            helper.unlink();
         }

      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "fq.ju(" + ')');
      }
   }
}
