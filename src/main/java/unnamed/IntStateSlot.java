/*
 * Reads an int state value for a ChangeTracker and passes it to Clock2.setValue. Each reader takes
 * an unsigned short, then a discarded byte, then a marker byte. A marker other than 255 is
 * followed by a long that is consumed and dropped. The four readers share one layout, and the four
 * writers differ only in the byte given to setValue.
 */
package unnamed;

public class IntStateSlot extends StateSlotBase {
   int stateValue = -851419063;
   public static final int maxLevel = 99;
   static final int archiveLimit = 19136899;
   static int sharedCount;
   /**
    * StateSlotBase.resetAll clears its files, so this field must be set before that call.
    */
   static Archive animationArchive;
   final ChangeTracker owner;

   IntStateSlot(ChangeTracker owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * 851419063;
      // Read only to advance the buffer.
      buffer.readUnsignedByte(677837317);
      // Marker 255 means no long follows. Otherwise the offset steps back and the long is read and
      // thrown away, so the buffer ends right after the record.
      if (buffer.readUnsignedByte(1212729386) != 255) {
         buffer.offset -= 646629181;
         buffer.readLong(-761372283);
      }
   }

   @Override
   void readCompact(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * 851419063;
      buffer.readUnsignedByte(1303025780);
      if (buffer.readUnsignedByte(1556050873) != 255) {
         buffer.offset -= 646629181;
         buffer.readLong(264239780);
      }
   }

   @Override
   void readLegacy(Buffer buffer) {
      this.stateValue = buffer.readUnsignedShort((short) 326) * 851419063;
      buffer.readUnsignedByte(-817412112);
      if (buffer.readUnsignedByte(-1392102688) != 255) {
         buffer.offset -= 646629181;
         buffer.readLong(-2121940133);
      }
   }

   @Override
   void readChecked(Buffer buffer, byte guard) {
      try {
         this.stateValue = buffer.readUnsignedShort((short) 326) * 851419063;
         buffer.readUnsignedByte(1342036345);
         // a marker other than 255 starts a long value: step back and consume it
         if (buffer.readUnsignedByte(-574971600) != 255) {
            // In readChecked, a guard of 1 or more throws here, so the long is consumed only when
            // guard is 0 or negative.
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            buffer.offset -= 646629181;
            buffer.readLong(-2068579713);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.aw(" + ')');
      }
   }

   @Override
   void writeDefault(Clock2 target) {
      // The scaled field is multiplied back into the number that setValue receives.
      target.setValue(-2031194617 * this.stateValue, (byte) -22);
   }

   @Override
   void writeFull(Clock2 target) {
      target.setValue(-2031194617 * this.stateValue, (byte) 24);
   }

   @Override
   void writeAlt(Clock2 target) {
      target.setValue(-2031194617 * this.stateValue, (byte) 1);
   }

   @Override
   void writeChecked(Clock2 target, int guard) {
      try {
         target.setValue(-2031194617 * this.stateValue, (byte) -35);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ft.ay(" + ')');
      }
   }
}
