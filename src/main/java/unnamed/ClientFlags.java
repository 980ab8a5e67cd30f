/*
 * Defines bit flag constants and drains the client's pending action queue by calling process on
 * each slot in turn.
 */
package unnamed;

public class ClientFlags {
   static final int FLAG_4 = 4;
   public static final int FLAG_8 = 8;
   public static final int FLAG_1 = 1;
   public static final int FLAG_32 = 32;
   public static final int FLAG_128 = 128;
   public static final int FLAG_2 = 2;
   public static final int FLAG_2048 = 2048;

   ClientFlags() throws Throwable {
      throw new Error();
   }

   /**
    * Takes the first slot, then steps backward with takeCurrentBackward until null; a check of 255
    * returns before any slot is processed.
    */
   static void flushQueue(short check) {
      try {
         ActionSlot slot = (ActionSlot)client.pendingSlots.takeFirstAdvance();

         while(slot != null) {
            if(check == 255) {
               return;
            }

            slot.process();
            slot = (ActionSlot)client.pendingSlots.takeCurrentBackward();
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qw.jo(" + ')');
      }
   }
}
