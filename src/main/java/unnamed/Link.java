/*
 * Node of a circular doubly linked list. unlink, unlinkSafe, detach and remove all splice the node
 * out by joining its neighbours and clearing both fields; a node whose next is null counts as
 * unlinked, so a second call does nothing.
 */
package unnamed;

import net.runelite.rs.api.RSLink;

public class Link implements RSLink {
   public Link next;
   public Link previous;

   public void unlink() {
      if(this.next != null) {
         this.next.previous = this.previous;
         this.previous.next = this.next;
         this.previous = null;
         this.next = null;
      }
   }

   public void unlinkSafe() {
      if(this.next != null) {
         this.next.previous = this.previous;
         this.previous.next = this.next;
         this.previous = null;
         this.next = null;
      }
   }

   public void detach() {
      if(this.next != null) {
         this.next.previous = this.previous;
         this.previous.next = this.next;
         this.previous = null;
         this.next = null;
      }
   }

   @Override
   public RSLink getPrevious() {
      return this.previous;
   }

   /**
    * Casts to Link, so passing another RSLink implementation throws ClassCastException; setNext
    * does the same.
    */
   @Override
   public void setPrevious(RSLink link) {
      this.previous = (Link)link;
   }

   @Override
   public void remove() {
      this.unlink();
   }

   public RSLink next() {
      return this.next;
   }

   @Override
   public RSLink getNext() {
      return this.next;
   }

   @Override
   public void setNext(RSLink link) {
      this.next = (Link)link;
   }
}
