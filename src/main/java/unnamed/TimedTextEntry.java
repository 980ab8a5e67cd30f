/*
 * Holds an optional 64-bit id and a string that are read from a Buffer and written to a
 * CharNormalizer through the SettingsBase hooks; a static cubic curve evaluator sits alongside.
 * Every read hook uses one layout. A leading byte of 255 means no id. Any other value moves the
 * offset back before readLong, and the string follows.
 */
package unnamed;

public class TimedTextEntry extends SettingsBase {
   static final int FLAG_A = 4;
   static LoginScreenFire flameEffect;
   final ComponentSet owner;
   long id = -3175666237959234607L;
   public static final int VERSION = 87;
   public static final int OPCODE = 4;
   String text = null;
   static int lockedCameraPitch;

   @Override
   void writeEntry(CharNormalizer normalizer) {
      // The three write hooks pass the same id and text to addEntry.
      normalizer.addEntry(5869356690923119311L * id, this.text, (byte)14);
   }

   @Override
   void readEntry(Buffer buffer, byte guard) {
      try {
         if(buffer.readUnsignedByte(-1976648651) != 255) {
            // With a guard other than 1, a non-255 leading byte makes the method return, leaving
            // id and text unchanged. A 255 byte reads the text whatever the guard.
            if(guard != 1) {
               return;
            }

            buffer.offset -= 646629181;
            this.id = buffer.readLong(429758688) * 3175666237959234607L;
         }

         this.text = buffer.readString(255464562);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.aw(").append(')').toString());
      }
   }

   @Override
   void writeEntryFlagged(CharNormalizer normalizer, byte guard) {
      try {
         normalizer.addEntry(5869356690923119311L * this.id, this.text, (byte)14);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ay(").append(')').toString());
      }
   }

   @Override
   void readEntryBody(Buffer buffer) {
      if(buffer.readUnsignedByte(1808652038) != 255) {
         buffer.offset -= 646629181;
         this.id = buffer.readLong(430578175) * 3175666237959234607L;
      }

      this.text = buffer.readString(274080253);
   }

   @Override
   void readEntryAlt(Buffer buffer) {
      if(buffer.readUnsignedByte(199357662) != 255) {
         buffer.offset -= 646629181;
         this.id = buffer.readLong(-847672301) * 3175666237959234607L;
      }

      this.text = buffer.readString(614266025);
   }

   @Override
   void readEntryLegacy(Buffer buffer) {
      if(buffer.readUnsignedByte(-1208268456) != 255) {
         buffer.offset -= 646629181;
         this.id = buffer.readLong(79840312) * 3175666237959234607L;
      }

      this.text = buffer.readString(-291787156);
   }

   @Override
   void writeEntryAlt(CharNormalizer normalizer) {
      normalizer.addEntry(5869356690923119311L * this.id, this.text, (byte)14);
   }

   TimedTextEntry(ComponentSet owner) {
      this.owner = owner;
   }

   /**
    * Computes ((offset * d + rangeStart) * d + rangeEnd) * d + tension with d = time - stepSize, a
    * cubic in d evaluated by Horner's rule. For example, offset 1, rangeStart 0, rangeEnd 0,
    * tension 2 and d = 3 give 27 + 2 = 29. A null track returns 0 when guard is -655918907 and
    * throws otherwise.
    */
   static float evaluateCurve(CurveTrack track, float time, int guard) {
      try {
         if(null == track) {
            if(guard != -655918907) {
               throw new IllegalStateException();
            } else {
               return 0.0F;
            }
         } else {
            float delta = time - track.stepSize;
            return (track.rangeEnd + (track.offset * delta + track.rangeStart) * delta) * delta + track.tension;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ar(").append(')').toString());
      }
   }
}
