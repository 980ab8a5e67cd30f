/*
 * Decodes an index table from an archive file: for each column it keeps a value type and a map
 * from each decoded value to the list of row ids that hold it. Both constructors fetch bytes from
 * an Archive, wrap them in a Buffer and pass them to loadChecked, which fills tables and columns
 * in one pass. The lookup methods then index columns by position and the map by key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.rs.api.RSDBTable;

public class DbTable extends DualHashNode implements RSDBTable {
   // One map per column, from a column value to the row ids holding it.
   List columns;
   public static final int ZERO_INDEX = 0;
   /**
    * Per column, the value type whose decoder reads that column's keys; it is filled in the same
    * loop as columns, so tables[i] matches columns.get(i).
    */
   ValueType[] tables;
   static final int ZERO_FLAG = 0;

   /**
    * Returns the table's own list of row ids for key in that column, not a copy, or null when the
    * key never occurred. A negative column falls back to column 0, while one at or past the column
    * count throws IndexOutOfBoundsException.
    */
   public List getRowValues(Object key, int column) {
      if(column < 0) {
         column = 0;
      }

      List values = (List)((Map)this.columns.get(column)).get(key);
      return values;
   }

   /**
    * Every count is read as a var int: a column count, then per column a type id and an entry
    * count, then per entry a key in that type's encoding, a row count and that many row ids. For
    * example, a column count of 2 with entry counts 3 and 1 yields two maps holding 3 and 1 keys.
    * Each call replaces tables and columns outright.
    */
   void load(Buffer buffer) {
      int columnCount = buffer.readVarInt(-1939600489);
      this.tables = new ValueType[columnCount];
      this.columns = new ArrayList(columnCount);

      for(int column = 0; column < columnCount; ++column) {
         // The column's type must be resolved before its entries, since every key below is decoded
         // with it.
         this.tables[column] = (ValueType)SearchUtils.findById(ValueType.valuesB((byte)-92), buffer.readTypeId(1805217823), -1351112894);
         int entryCount = buffer.readVarInt(-1933311121);
         Map entries = new HashMap(entryCount);

         while(entryCount-- > 0) {
            Object key = this.tables[column].decodeB(buffer, (byte) -12);
            int rowCount = buffer.readVarInt(-2056506433);
            ArrayList rows = new ArrayList();

            while(rowCount-- > 0) {
               rows.add(Integer.valueOf(buffer.readVarInt(-2132516415)));
            }

            entries.put(key, rows);
         }

         // Columns are added in order, so the index passed always equals the list size and each
         // map lands at its column number.
         this.columns.add(column, entries);
      }

   }

   /**
    * Parses the same layout as load, but any RuntimeException is rethrown through ErrorWrapper. A
    * guard at or below -147079426 throws IllegalStateException inside every loop iteration; both
    * constructors pass positive guards, so for them it never fires.
    */
   void loadChecked(Buffer buffer, int guard) {
      try {
         int columnCount = buffer.readVarInt(-1950523962);
         this.tables = new ValueType[columnCount];
         this.columns = new ArrayList(columnCount);

         for(int column = 0; column < columnCount; ++column) {
            if(guard <= -147079426) {
               throw new IllegalStateException();
            }

            this.tables[column] = (ValueType)SearchUtils.findById(ValueType.valuesB((byte) -66), buffer.readTypeId(-1740352059), -1463313971);
            int entryCount = buffer.readVarInt(-2143614432);
            Map entries = new HashMap(entryCount);

            while(entryCount-- > 0) {
               if(guard <= -147079426) {
                  throw new IllegalStateException();
               }

               Object key = this.tables[column].decodeB(buffer, (byte) -32);
               int rowCount = buffer.readVarInt(-1939267695);
               ArrayList rows = new ArrayList();

               while(rowCount-- > 0) {
                  if(guard <= -147079426) {
                     throw new IllegalStateException();
                  }

                  rows.add(Integer.valueOf(buffer.readVarInt(-2034921872)));
               }

               entries.put(key, rows);
            }

            this.columns.add(column, entries);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.aw(" + ')');
      }
   }

   /**
    * Reads file number file + 1 of the group, so a file argument of 0 loads archive file 1.
    */
   public DbTable(Archive archive, int group, int file) {
      byte[] data = archive.getFile(group, file + 1, -1888233667);
      this.loadChecked(new Buffer(data), 702803819);
   }

   /**
    * Performs the same lookup as getRowValues, but a bad column index surfaces wrapped by
    * ErrorWrapper; guard is not read.
    */
   public List getRowValuesChecked(Object key, int column, byte guard) {
      try {
         if(column < 0) {
            column = 0;
         }

         List values = (List)((Map)this.columns.get(column)).get(key);
         return values;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.ay(" + ')');
      }
   }

   void loadLegacy(Buffer buffer) {
      int columnCount = buffer.readVarInt(-1951836239);
      this.tables = new ValueType[columnCount];
      this.columns = new ArrayList(columnCount);

      for(int column = 0; column < columnCount; ++column) {
         this.tables[column] = (ValueType)SearchUtils.findById(ValueType.valuesB((byte) -17), buffer.readTypeId(-1396421030), -2020401249);
         int entryCount = buffer.readVarInt(-2045967137);
         Map entries = new HashMap(entryCount);

         while(entryCount-- > 0) {
            Object key = this.tables[column].decodeB(buffer, (byte) -91);
            int rowCount = buffer.readVarInt(-1995294153);
            ArrayList rows = new ArrayList();

            while(rowCount-- > 0) {
               rows.add(Integer.valueOf(buffer.readVarInt(-1948786099)));
            }

            entries.put(key, rows);
         }

         this.columns.add(column, entries);
      }

   }

   public DbTable(Archive archive, int group) {
      byte[] data = archive.getFile(group, 0, -1888233667);
      this.loadChecked(new Buffer(data), 354975582);
   }

   public List getKeyedValues(Object key, int column) {
      if(column < 0) {
         column = 0;
      }

      List values = (List)((Map)this.columns.get(column)).get(key);
      return values;
   }

   public List getIndexedValues(Object key, int column) {
      if(column < 0) {
         column = 0;
      }

      List values = (List)((Map)this.columns.get(column)).get(key);
      return values;
   }

   public List getMappedValues(Object key, int column) {
      if(column < 0) {
         column = 0;
      }

      List values = (List)((Map)this.columns.get(column)).get(key);
      return values;
   }

   /**
    * Exposes the live list of per-column maps, so changes made through it change the table.
    */
   @Override
   public List getColumns() {
      return this.columns;
   }
}
