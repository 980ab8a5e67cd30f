/*
 * Reads one record for a ChangeTracker and applies it to a ContainerEntry in a Clock2. Each reader
 * consumes a byte, an index, a signed kind, a count, a long, a label string and a trailing byte,
 * in that order, and keeps only index, kind, count and label. Each writer looks up the entry at
 * the stored index and sets its rank, world and username. The four readers and the four writers
 * differ only in their multiplier constants.
 */
package unnamed;

public class EntrySlot extends StateSlotBase {
   public static final int defaultCapacity = 33;
   byte kind;
   String label;
   int count;
   /**
    * Kept in scaled form. It is replaced by every reader, and every writer multiplies it again to
    * get the list position.
    */
   int index = 945302137;
   public static AbstractRaster rasterProvider;
   final ChangeTracker owner;

   EntrySlot(ChangeTracker owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      // The leading byte, the long after count and the trailing byte are discarded. They are still
      // read so that the buffer offset lands exactly at the end of the record.
      buffer.readUnsignedByte(628844051);
      this.index = buffer.readUnsignedShort((short) 326) * -945302137;
      this.kind = buffer.readSignedByte((byte) 16);
      this.count = buffer.readUnsignedShort((short) 326) * 1068840765;
      buffer.readLong(-928485801);
      this.label = buffer.readString((byte) 93);
      buffer.readUnsignedByte(742340876);
   }

   @Override
   void readCompact(Buffer buffer) {
      buffer.readUnsignedByte(1313684864);
      this.index = buffer.readUnsignedShort((short) 326) * -662366785;
      this.kind = buffer.readSignedByte((byte) 119);
      this.count = buffer.readUnsignedShort((short) 326) * -347628501;
      buffer.readLong(1824358671);
      this.label = buffer.readString((byte) -11);
      buffer.readUnsignedByte(316913108);
   }

   @Override
   void readLegacy(Buffer buffer) {
      buffer.readUnsignedByte(-1746002554);
      this.index = buffer.readUnsignedShort((short) 326) * 1818509209;
      this.kind = buffer.readSignedByte((byte) 103);
      this.count = buffer.readUnsignedShort((short) 326) * 1877553949;
      buffer.readLong(-1302963773);
      this.label = buffer.readString((byte) 4);
      buffer.readUnsignedByte(-1745978751);
   }

   @Override
   void readChecked(Buffer buffer, byte guard) {
      try {
         buffer.readUnsignedByte(332579521);
         this.index = buffer.readUnsignedShort((short) 326) * -945302137;
         this.kind = buffer.readSignedByte((byte) 38);
         this.count = buffer.readUnsignedShort((short) 326) * -347628501;
         buffer.readLong(-1786897610);
         this.label = buffer.readString((byte) 3);
         buffer.readUnsignedByte(563570990);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.aw(" + ')');
      }
   }

   @Override
   void writeDefault(Clock2 target) {
      // The cast requires the object at that position to be a ContainerEntry.
      ContainerEntry entry = (ContainerEntry)target.entries.get(1395447749 * this.index);
      entry.rank = this.kind;
      entry.world = -568886424 * this.count;
      // Each write builds a new Username from label, replacing the entry's previous username
      // object.
      entry.username = new Username(this.label);
   }

   @Override
   void writeFull(Clock2 target) {
      ContainerEntry entry = (ContainerEntry)target.entries.get(1707991095 * this.index);
      entry.rank = this.kind;
      entry.world = this.count * 239521460;
      entry.username = new Username(this.label);
   }

   @Override
   void writeAlt(Clock2 target) {
      ContainerEntry entry = (ContainerEntry)target.entries.get(1707991095 * this.index);
      entry.rank = this.kind;
      entry.world = -162355671 * this.count;
      entry.username = new Username(this.label);
   }

   @Override
   void writeChecked(Clock2 target, int guard) {
      try {
         ContainerEntry entry = (ContainerEntry)target.entries.get(1707991095 * this.index);
         entry.rank = this.kind;
         entry.world = this.count * 705997741;
         entry.username = new Username(this.label);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gc.ay(" + ')');
      }
   }
}
