/*
 * Declares a key-to-index lookup plus count and size queries for implementing collections.
 */
package unnamed;

public interface IndexedCollection {
   int lookupIndex(int key);

   int count();

   int size();
}
