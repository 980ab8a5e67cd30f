/*
 * Caches int-keyed values in a HashMap of KeyedPair entries and falls back to an ObjectLookup on a
 * miss. Every read (lengthOf, removeIntAt, compareAt) checks the map first, then calls
 * loader.lookupByKey and unboxes the result as an Integer without storing it. Every write upserts:
 * it creates the map on first use, adds a new KeyedPair for an unknown key, or overwrites the
 * value inside the existing pair. The three iterators walk the KeyedPair objects in the map, or an
 * empty list before any write.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntObjectMap implements ObjectArrayList {
   /**
    * Null until the first write; keys are boxed ints and values are KeyedPair holders whose value
    * field is read back as an Integer.
    */
   Map entries;
   /**
    * Consulted on every cache miss; its answers are not written into entries.
    */
   final ObjectLookup loader;
   static final int MAX_TYPE = 3;
   static final int MIN_TYPE = 0;

   /**
    * A cached value that is not an Integer throws ClassCastException; a null loader answer throws
    * NullPointerException on unboxing.
    */
   @Override
   public int lengthOf(int key) {
      if(null != this.entries) {
         KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
         if(null != pair) {
            return((Integer)pair.value).intValue();
         }
      }

      Object loaded = this.loader.lookupByKey(key, -535760151);
      return ((Integer)loaded).intValue();
   }

   /**
    * Upserts like setElement, except that check 476876283 throws IllegalStateException when the
    * map exists and the key is new; that exception goes to ErrorWrapper.wrap and the result is
    * thrown.
    */
   @Override
   public void insertElement(int key, Object value, int check) {
      try {
         if(null == this.entries) {
            this.entries = new HashMap();
            this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
         } else {
            KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
            if(null == pair) {
               if(check == 476876283) {
                  throw new IllegalStateException();
               }

               this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
            } else {
               // The existing pair is reused, so the object seen through the iterators stays the
               // same and only its value changes.
               pair.value = value;
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sj.ay(" + ')');
      }
   }

   public Iterator valueIterator() {
      return(Iterator)(null == this.entries?Collections.emptyList().iterator():this.entries.values().iterator());
   }

   @Override
   public Iterator iterator() {
      try {
         return(Iterator)(null == this.entries?Collections.emptyList().iterator():this.entries.values().iterator());
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sj.iterator(" + ')');
      }
   }

   public Iterator allValues() {
      return(Iterator)(null == this.entries?Collections.emptyList().iterator():this.entries.values().iterator());
   }

   public IntObjectMap(ObjectLookup loader) {
      super();
      this.loader = loader;
   }

   /**
    * Same lookup as lengthOf: the pair's value if cached, otherwise the loader's answer; the entry
    * is left in place.
    */
   @Override
   public int removeIntAt(int key) {
      if(null != this.entries) {
         KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
         if(null != pair) {
            return((Integer)pair.value).intValue();
         }
      }

      Object loaded = this.loader.lookupByKey(key, -1320241205);
      return ((Integer)loaded).intValue();
   }

   @Override
   public void replaceElement(int key, Object value) {
      if(null == this.entries) {
         this.entries = new HashMap();
         this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
      } else {
         KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
         if(null == pair) {
            this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
         } else {
            pair.value = value;
         }
      }

   }

   /**
    * Any check other than 2127277043 throws, but only once the map exists; with no writes yet the
    * loader is used directly.
    */
   @Override
   public int compareAt(int key, int check) {
      try {
         if(null != this.entries) {
            if(check != 2127277043) {
               throw new IllegalStateException();
            }

            KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
            if(null != pair) {
               return((Integer)pair.value).intValue();
            }
         }

         Object loaded = this.loader.lookupByKey(key, -692946397);
         return ((Integer)loaded).intValue();
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "sj.aw(" + ')');
      }
   }

   @Override
   public void setElement(int key, Object value) {
      if(null == this.entries) {
         this.entries = new HashMap();
         this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
      } else {
         KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
         if(null == pair) {
            this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
         } else {
            pair.value = value;
         }
      }

   }

   @Override
   public void addElement(int key, Object value) {
      if(null == this.entries) {
         this.entries = new HashMap();
         this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
      } else {
         KeyedPair pair = (KeyedPair)this.entries.get(Integer.valueOf(key));
         if(null == pair) {
            this.entries.put(Integer.valueOf(key), new KeyedPair(Integer.valueOf(key), value));
         } else {
            pair.value = value;
         }
      }

   }
}
