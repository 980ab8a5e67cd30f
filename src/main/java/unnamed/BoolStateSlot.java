/*
 * Holds an int state value and an enabled flag for a ComponentSet. Each reader takes an unsigned
 * short and then one byte from a Buffer, and each writer hands both values to
 * CharNormalizer.setFlag. The static helpers read a client flag, pop one value from the script int
 * or string stack by type, and filter MusicSong lists into the MidiManager selected track and
 * queue lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class BoolStateSlot extends SettingsBase {
   /**
    * Kept in scaled form. Each reader multiplies the unsigned short by a constant, and the
    * constant differs between readHeader, readCompact and the other two readers. Every writer
    * multiplies the field again before passing it on.
    */
   int stateValue = 409107545;
   final ComponentSet owner;
   boolean enabled;
   static final int flagOn = 1;
   static final int bitCode = 66;

   BoolStateSlot(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * -1163583020;
      // Only a byte equal to 1 turns enabled on. Any other value, for example 0 or 2, turns it
      // off.
      this.enabled = buffer.readUnsignedByte(1121793988) == 1;
   }

   @Override
   void readCompact(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * -218027054;
      this.enabled = buffer.readUnsignedByte(49267474) == 1;
   }

   @Override
   void readLegacy(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * -409107545;
      this.enabled = buffer.readUnsignedByte(801776237) == 1;
   }

   @Override
   void readChecked(Buffer buffer, byte guard) {
      try {
         this.stateValue = buffer.readUnsignedShort((short) 326) * -409107545;
         boolean flag;
         // When the byte is 1 but guard is not 1, the method returns before assigning enabled.
         // stateValue is already updated at that point, while enabled keeps its previous value.
         if (buffer.readUnsignedByte(-971626711) == 1) {
            if (guard != 1) {
               return;
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fu.aw(" + ')');
      }
   }

   @Override
   void writeDefault(CharNormalizer target) {
      target.setFlag(-109906921 * this.stateValue, this.enabled, -1827616964);
   }

   @Override
   void writeFull(CharNormalizer target) {
      target.setFlag(-109906921 * this.stateValue, this.enabled, -1993637252);
   }

   @Override
   void writeChecked(CharNormalizer target, byte guard) {
      try {
         target.setFlag(-109906921 * this.stateValue, this.enabled, -2064740841);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fu.ay(" + ')');
      }
   }

   static boolean isTrackingEnabled(int guard) {
      try {
         return client.trackingEnabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fu.mm(" + ')');
      }
   }

   /**
    * A null type throws IllegalStateException, and the message is attached only when guard is
    * below -446543155. Type id 0 pops from the int stack, id 2 pops from the string stack, and any
    * other id throws.
    */
   static Object popValueOfType2(ValueType type, int guard) {
      try {
         if (type == null) {
            if (guard >= -446543155) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("popValueOfType() failure - null baseVarType");
            }
         } else {
            switch(type.typeId * 110782213) {
            case 0:
               // The compound assignment updates the stored stack size first. The updated value,
               // multiplied, then selects the element that is returned.
               return ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            case 2:
               return ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
            default:
               throw new IllegalStateException("popValueOfType() failure - unsupported type");
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fu.cs(" + ')');
      }
   }

   /**
    * If guard is 1811869817 or lower, the method throws when queueOnly is false and otherwise
    * returns before any song is handled.
    */
   static void collectEntries(ArrayList entries, boolean queueOnly, int guard) {
      try {
         if (!queueOnly) {
            if (guard <= 1811869817) {
               throw new IllegalStateException();
            }

            // selectedTracks is cleared only when queueOnly is false. selectedQueue is never
            // cleared here, so repeated calls append to it.
            MidiManager.selectedTracks.clear();
         }

         Iterator iterator = entries.iterator();

         while(true) {
            while(true) {
               if (!iterator.hasNext()) {
                  return;
               }

               if (guard <= 1811869817) {
                  return;
               }

               MusicSong song = (MusicSong)iterator.next();
               // A song is skipped if its scaled groupId is -1 or its scaled fileId is -1. For
               // example, with queueOnly false, a song with group 3 and file 5 goes into both
               // selectedTracks and selectedQueue, while a song with group -1 goes into neither.
               if (-1 != song.groupId * 1260242075) {
                  if (guard <= 1811869817) {
                     throw new IllegalStateException();
                  }

                  if (-1 == -1235114521 * song.fileId) {
                     if (guard <= 1811869817) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }

                  if (!queueOnly) {
                     if (guard <= 1811869817) {
                        return;
                     }

                     MidiManager.selectedTracks.add(song);
                  }

                  MidiManager.selectedQueue.add(song);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fu.aq(" + ')');
      }
   }
}
