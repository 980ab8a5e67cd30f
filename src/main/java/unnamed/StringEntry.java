/*
 * Holds one named entry (a string name, a scaled int value and a byte kind) that is read from a
 * Buffer by several near-identical readers and written out as a ContainerEntry added to a Clock2
 * target. Each reader first tests a leading byte against 255 and, when it differs, adjusts the
 * buffer offset and calls skipEntry before reading the three fields, then calls skipEntry again.
 * The writers build a Username from the name, copy the value under a factor and the kind as rank.
 */
package unnamed;

public class StringEntry extends StateSlotBase {

   static byte[][] landscapeData;
   int value;
   String name;
   final ChangeTracker owner;
   static final int VERSION = 3;
   static final int MARKER = 17;
   byte kind;

   /**
    * The name starts null, so writing before any read passes null to Username.
    */
   StringEntry(ChangeTracker owner) {
      this.name = null;
      this.owner = owner;
   }

   @Override
   void readChecked(Buffer buffer, byte check) {
      try {
         // Any leading byte other than 255 moves buffer.offset back and hands the position to
         // skipEntry before the fields are read.
         if(buffer.readUnsignedByte(-167838759) != 255) {
            // In the checked reader, a check of 1 or more at this point returns early, leaving
            // name, value and kind unchanged.
            if(check >= 1) {
               return;
            }
            buffer.offset -= 646629181;
            buffer.skipEntry(655219648);
         }

         this.name = buffer.readString(-1815742298);
         // The value is stored scaled; the writers multiply it again to produce the world number.
         this.value = buffer.readInt((short)326) * -269346097;
         this.kind = buffer.readByte((byte)91);
         buffer.skipEntry(-1690831001);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fi.aw(" + ')');
      }
   }

   @Override
   void writeChecked(Clock2 target, int check) {
      try {
         ContainerEntry entry = new ContainerEntry();
         entry.username = new Username(this.name);
         entry.world = this.value * 1570190529;
         entry.rank = this.kind;
         target.add(entry, -1094917033);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fi.ay(" + ')');
      }
   }

   @Override
   void writeDefault(Clock2 target) {
      ContainerEntry entry = new ContainerEntry();
      entry.username = new Username(this.name);
      // This writer uses a different read factor for the value than writeChecked, writeAlt and
      // writeFull.
      entry.world = this.value * -411689219;
      entry.rank = this.kind;
      target.add(entry, -264883126);
   }

   @Override
   void readHeader(Buffer buffer) {
      if(buffer.readUnsignedByte(-2084951366) != 255) {
         buffer.offset -= 646629181;
         buffer.skipEntry(1701093038);
      }

      this.name = buffer.readString(-849401980);
      this.value = buffer.readInt((short)326) * -269346097;
      this.kind = buffer.readByte((byte)114);
      buffer.skipEntry(1501012237);
   }

   @Override
   void writeAlt(Clock2 target) {
      ContainerEntry entry = new ContainerEntry();
      entry.username = new Username(this.name);
      entry.world = this.value * 1570190529;
      entry.rank = this.kind;
      target.add(entry, -442727354);
   }

   @Override
   void readLegacy(Buffer buffer) {
      if(buffer.readUnsignedByte(525279825) != 255) {
         buffer.offset -= 646629181;
         buffer.skipEntry(1894772631);
      }

      this.name = buffer.readString(-1703879817);
      this.value = buffer.readInt((short)326) * -269346097;
      this.kind = buffer.readByte((byte)15);
      buffer.skipEntry(1583667440);
   }

   @Override
   void writeFull(Clock2 target) {
      ContainerEntry entry = new ContainerEntry();
      entry.username = new Username(this.name);
      entry.world = this.value * 1570190529;
      entry.rank = this.kind;
      target.add(entry, -1037043284);
   }

   @Override
   void readCompact(Buffer buffer) {
      if(buffer.readUnsignedByte(1489058257) != 255) {
         buffer.offset -= 646629181;
         buffer.skipEntry(473136646);
      }

      this.name = buffer.readString(-1769426462);
      // This reader stores the value with a different factor than the other three readers.
      this.value = buffer.readInt((short)326) * 1348186519;
      this.kind = buffer.readByte((byte)95);
      buffer.skipEntry(-457741030);
   }
}
