/*
 * Fixed-size hash table of HashNode chains where each bucket is a sentinel head whose next and
 * previous start at itself. A key picks bucket key & (size - 1) and is stored in the node's hash
 * field, so lookups compare full 64-bit keys. bucketIndex and cursor form one shared iteration
 * state used by the reset methods and the nextNode family, and scan is left behind by each lookup.
 * Insertions unlink a node from any list it is in before adding it at the tail of its bucket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable2 implements RSNodeHashTable {
   /**
    * Number of buckets already entered by iteration; the current bucket is bucketIndex - 1.
    */
   int bucketIndex = 0;
   /**
    * Node to return next inside the current bucket; equals that bucket's head when the bucket is
    * used up.
    */
   HashNode cursor;
   /**
    * After a hit, the node following the match; after a miss, null.
    */
   HashNode scan;
   HashNode[] buckets;
   int size;

   public HashNode firstBucketNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * The mask only reaches every bucket when size is a power of two: size 8 sends key 21 to 21 & 7
    * = 5.
    */
   public NodeHashTable2(int size) {
      this.size = size;
      this.buckets = new HashNode[size];

      for(int index = 0; index < size; ++index) {
         HashNode head = this.buckets[index] = new HashNode();
         head.next = head;
         head.previous = head;
      }

   }

   /**
    * Duplicate keys can share a bucket, and the scan returns the one nearest the head, which is
    * the earliest added.
    */
   public HashNode lookup(long key) {
      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];

      for(this.scan = head.next; this.scan != head; this.scan = this.scan.next) {
         if(this.scan.hash == key) {
            HashNode found = this.scan;
            this.scan = this.scan.next;
            return found;
         }
      }

      this.scan = null;
      return null;
   }

   /**
    * Returns the cursor node while the current bucket has more; otherwise moves bucketIndex to the
    * next non-empty bucket and returns its first node. The cursor moves to the successor before
    * the node is returned. Null once every bucket is done; nextNode, advance and nextEntry behave
    * the same.
    */
   public HashNode nextBucketNode() {
      if(this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
         HashNode current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         while(this.bucketIndex < this.size) {
            HashNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.cursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   /**
    * Resetting bucketIndex alone is enough, since a zero index makes nextNode skip the stale
    * cursor.
    */
   public HashNode restartIteration() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public HashNode rewindIteration() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public HashNode find(long key) {
      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];

      for(this.scan = head.next; this.scan != head; this.scan = this.scan.next) {
         if(this.scan.hash == key) {
            HashNode found = this.scan;
            this.scan = this.scan.next;
            return found;
         }
      }

      this.scan = null;
      return null;
   }

   /**
    * A node with non-null previous is taken out of its old list first; the node then goes before
    * the head, at the bucket's tail. appendNode, prependNode and linkNode do the same.
    */
   public void insertNode(HashNode node, long key) {
      if(node.previous != null) {
         node.unlinkNode();
      }

      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   public void appendNode(HashNode node, long key) {
      if(node.previous != null) {
         node.unlinkNode();
      }

      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   public void prependNode(HashNode node, long key) {
      if(node.previous != null) {
         node.unlinkNode();
      }

      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Visits every bucket and node, so the cost grows with size plus the node count.
    */
   public int countNodes() {
      int count = 0;

      for(int index = 0; index < this.size; ++index) {
         HashNode head = this.buckets[index];

         for(HashNode node = head.next; node != head; node = node.next) {
            ++count;
         }
      }

      return count;
   }

   public void linkNode(HashNode node, long key) {
      if(node.previous != null) {
         node.unlinkNode();
      }

      HashNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      node.previous = head.previous;
      node.next = head;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   public HashNode nextNode() {
      if(this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
         HashNode current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         while(this.bucketIndex < this.size) {
            HashNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.cursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public HashNode advance() {
      if(this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
         HashNode current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         while(this.bucketIndex < this.size) {
            HashNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.cursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public HashNode nextEntry() {
      if(this.bucketIndex > 0 && this.cursor != this.buckets[this.bucketIndex - 1]) {
         HashNode current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         while(this.bucketIndex < this.size) {
            HashNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.cursor = first.next;
               return first;
            }
         }

         return null;
      }
   }

   @Override
   public Iterator iterator() {
      return new RuneLiteIterableNodeHashTable(this);
   }

   /**
    * Collects nodes through the RSNode interface, skipping bucket heads, into a fresh list in
    * bucket order.
    */
   public Collection getNodes() {
      List list = new ArrayList();
      RSNode[] bucketArray = this.getBuckets();

      for(int index = 0; index < bucketArray.length; ++index) {
         Node head = bucketArray[index];

         for(Node node = head.getNext(); node != head; node = node.getNext()) {
            list.add(node);
         }
      }

      return list;
   }

   public int getSize() {
      return this.size;
   }

   /**
    * Hands out the live bucket array, heads included; writes to it change the table.
    */
   @Override
   public RSNode[] getBuckets() {
      return this.buckets;
   }

   @Override
   public RSNode get(long key) {
      return this.lookup(key);
   }
}
