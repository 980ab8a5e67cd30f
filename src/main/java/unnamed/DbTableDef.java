/*
 * Holds one table definition decoded from a file in group 39 of the provider archive. It keeps,
 * per column, the type ids in types and, for columns flagged in the data, decoded default values
 * in defaultValues. load and loadCached look the index up in a 64-entry LruCache. On a miss they
 * fetch the bytes, decode them through an opcode loop into decodeProperty, call reset, and cache
 * the result. provider starts null, so setProvider must run before the first miss or getFile
 * throws NullPointerException.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTableDef extends DualHashNode implements RSDbTableType {

   // Mended: the cache was never made, so both loaders failed on their first lookup.
   static LruCache cache = new LruCache(64);
   /**
    * Indexed by column. Each entry is the list of type ids read for that column, or null if the
    * column never appeared.
    */
   public int[][] types;
   static Sprite[] entries;
   /**
    * Same length as types when created. Only columns whose property byte had the high bit set get
    * an entry.
    */
   public Object[][] defaultValues;
   static Archive provider;


   /**
    * Empty hook that both loaders call after decoding and before caching.
    */
   void reset(int dummy) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.as(" + ')');
      }
   }

   DbTableDef() {}

   /**
    * Reads opcodes until 0 and passes every other opcode to decodeProperty. An opcode other than 1
    * reads no further bytes there, so the next byte is taken as the next opcode. The terminator
    * throws IllegalStateException only when dummy is at most -1254674596. The loaders pass
    * -672804916 and 868805888, both above that, so they reach the break.
    */
   void decodeAll(Buffer buffer, int dummy) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(941468471);
            if(opcode == 0) {
               if(dummy <= -1254674596) {
                  throw new IllegalStateException();
               }
               break;
            }
            this.decodeProperty(buffer, opcode, (byte)-2);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.ar(" + ')');
      }

   }

   /**
    * Opcode 1 reads a column count, then column entries until a 255 byte. Each entry is a property
    * byte, a length byte and that many 4-byte ints of type ids, then, if flagged, default values
    * read by PackingUtils.readValues against those type ids. The dummy == 1 branches return or
    * throw; the callers shown pass -2, 110 and 11.
    */
   void decodeProperty(Buffer buffer, int opcode, byte dummy) {
      try {
         if(opcode == 1) {
            if(dummy == 1) {
               return;
            }

            int count = buffer.readUnsignedByte(-1218827967);
            // The count sizes types only the first time. A later opcode 1 reads its count byte but
            // reuses the existing array. A column index at or above the count throws
            // ArrayIndexOutOfBoundsException.
            if(null == this.types) {
               if(dummy == 1) {
                  return;
               }

               this.types = new int[count][];
            }

            int property;
            for(property = buffer.readUnsignedByte(793863788); property != 255; property = buffer.readUnsignedByte(-2047334592)) {
               if(dummy == 1) {
                  return;
               }

               // low 7 bits: column index, high bit: column has default values
               int typeId = property & 127;
               // Example: property byte 131 gives column 3 with defaults, and 3 gives column 3
               // without. Column 127 with defaults cannot be written, because 255 ends the loop.
               boolean hasDefaults = (property & 128) != 0;
               int[] values = new int[buffer.readUnsignedByte(-155416165)];

               for(int j = 0; j < values.length; ++j) {
                  if(dummy == 1) {
                     throw new IllegalStateException();
                  }

                  values[j] = buffer.readInt((byte)-123);
               }

               // A column seen twice has its type ids replaced. Its old defaults stay unless the
               // new entry is flagged too.
               this.types[typeId] = values;
               if(hasDefaults) {
                  if(dummy == 1) {
                     return;
                  }

                  if(this.defaultValues == null) {
                     if(dummy == 1) {
                        throw new IllegalStateException();
                     }

                     // Sized from types.length, so every column index valid for types is valid
                     // here.
                     this.defaultValues = new Object[this.types.length][];
                  }

                  this.defaultValues[typeId] = PackingUtils.readValues(buffer, values);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.am(" + ')');
      }
   }

   public static void setProvider(Archive arc) {
      provider = arc;
   }

   public static void setProviderB(Archive arc) {
      provider = arc;
   }

   /**
    * A miss with no file data still caches an empty table with null arrays, so that index is not
    * fetched again while it stays in the cache.
    */
   public static DbTableDef load(int index) {
      DbTableDef table = (DbTableDef)cache.get(index);
      if(table != null) {
         return table;
      } else {
         byte[] data = provider.getFile(39, index, -1888233667);
         table = new DbTableDef();
         if(data != null) {
            table.decodeAll(new Buffer(data), -672804916);
         }

         table.reset(-1574876599);
         cache.put(table, index);
         return table;
      }
   }

   /**
    * Same flow as load.
    */
   public static DbTableDef loadCached(int index) {
      DbTableDef table = (DbTableDef)cache.get(index);
      if(table != null) {
         return table;
      } else {
         byte[] data = provider.getFile(39, index, -1888233667);
         table = new DbTableDef();
         if(data != null) {
            // Same decode as load; this dummy value also passes the terminator guard.
            table.decodeAll(new Buffer(data), 868805888);
         }

         table.reset(-1574876599);
         cache.put(table, index);
         return table;
      }
   }

   /**
    * decode and decodeBody run the same loop as decodeAll without the guard and stop at opcode 0
    * by returning.
    */
   void decode(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-185710624);
         if(opcode == 0) {
            return;
         }

         this.decodeProperty(buffer, opcode, (byte)110);
      }
   }

   /**
    * clearCache and its B, C and D variants all empty the shared cache, so the next load of any
    * index fetches and decodes again.
    */
   public static void clearCache() {
      cache.clear();
   }

   /**
    * Repeats the opcode 1 parsing of decodeProperty without dummy checks; any other opcode is
    * ignored and reads nothing.
    */
   void decodeV2(Buffer buffer, int opcode) {
      if(opcode == 1) {
         int count = buffer.readUnsignedByte(1200135704);
         if(null == this.types) {
            this.types = new int[count][];
         }

         for(int property = buffer.readUnsignedByte(872505870); property != 255; property = buffer.readUnsignedByte(1557214825)) {
            int typeId = property & 127;
            boolean hasDefaults = (property & 128) != 0;
            int[] values = new int[buffer.readUnsignedByte(866241305)];

            for(int j = 0; j < values.length; ++j) {
               values[j] = buffer.readInt((byte)-81);
            }

            this.types[typeId] = values;
            if(hasDefaults) {
               if(this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[typeId] = PackingUtils.readValues(buffer, values);
            }
         }
      }
   }

   /**
    * Same parsing as decodeV2.
    */
   void decodeV3(Buffer buffer, int opcode) {
      if(opcode == 1) {
         int count = buffer.readUnsignedByte(681669208);
         if(null == this.types) {
            this.types = new int[count][];
         }

         for(int property = buffer.readUnsignedByte(596015302); property != 255; property = buffer.readUnsignedByte(-1387921030)) {
            int typeId = property & 127;
            boolean hasDefaults = (property & 128) != 0;
            int[] values = new int[buffer.readUnsignedByte(-542562120)];

            for(int j = 0; j < values.length; ++j) {
               values[j] = buffer.readInt((byte)-87);
            }

            this.types[typeId] = values;
            if(hasDefaults) {
               if(this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[typeId] = PackingUtils.readValues(buffer, values);
            }
         }
      }

   }

   /**
    * Same parsing as decodeV2.
    */
   void decodeV4(Buffer buffer, int opcode) {
      if(opcode == 1) {
         int count = buffer.readUnsignedByte(562495058);
         if(null == this.types) {
            this.types = new int[count][];
         }

         for(int property = buffer.readUnsignedByte(1688442590); property != 255; property = buffer.readUnsignedByte(-1228887900)) {
            int typeId = property & 127;
            boolean hasDefaults = (property & 128) != 0;
            int[] values = new int[buffer.readUnsignedByte(1286919508)];

            for(int j = 0; j < values.length; ++j) {
               values[j] = buffer.readInt((byte)10);
            }

            this.types[typeId] = values;
            if(hasDefaults) {
               if(this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[typeId] = PackingUtils.readValues(buffer, values);
            }
         }
      }

   }

   void init() {}

   void decodeBody(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(830761748);
         if(opcode == 0) {
            return;
         }

         this.decodeProperty(buffer, opcode, (byte)11);
      }
   }

   public static void clearCacheB() {
      cache.clear();
   }

   public static void clearCacheC() {
      cache.clear();
   }

   public static void clearCacheD() {
      cache.clear();
   }

   /**
    * Sets six static references held in other classes to null; code reading them afterwards sees
    * null until they are assigned again.
    */
   public static void resetStatics(int dummy) {
      try {
         ClientVersion.frameOffsetsX = null;
         AsyncSaveTask.frameOffsetsY = null;
         PathFinder.frameWidths = null;
         FrameHeader.frameHeights = null;
         FrameHeader.palette = null;
         ArchiveRequest.pixelData = (byte[][])null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tk.aq(" + ')');
      }
   }

   /**
    * Returns the field itself, so a caller's changes alter this cached definition for every later
    * load of the same index.
    */
   @Override
   public int[][] getTypes() {
      return this.types;
   }

   @Override
   public Object[][] getDefaultValues() {
      return this.defaultValues;
   }

   static {
      cache = new LruCache(64);
   }
}
