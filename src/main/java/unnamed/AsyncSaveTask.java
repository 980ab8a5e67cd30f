/*
 * Decodes models for the owning AnimatedModel from a stored buffer and version. Each of call(),
 * loadState(), saveState() and syncState() calls decodeModels with only a different byte argument,
 * and each returns null. Two static helpers clear StructDefinition.cache and forward a menu entry
 * to AsyncLoader.queueMenuEntry.
 */
package unnamed;

import java.util.concurrent.Callable;

class AsyncSaveTask implements Callable {
   final Buffer buffer;
   public static int[] frameOffsetsY;
   final AnimatedModel owner;
   final int version;
   static final int retryLimit = 6;

   AsyncSaveTask(AnimatedModel owner, Buffer buffer, int version) {
      this.owner = owner;
      this.buffer = buffer;
      this.version = version;
   }

   @Override
   public Object call() {
      try {
         // The model is decoded in place, so the Callable's result is always null and a caller
         // learns only that decoding finished or failed. A RuntimeException is rethrown through
         // ErrorWrapper.wrap with a fixed label.
         this.owner.decodeModels(this.buffer, this.version, (byte) -79);
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fy.call(" + ')');
      }
   }

   public Object loadState() {
      this.owner.decodeModels(this.buffer, this.version, (byte) -23);
      return null;
   }

   public Object saveState() {
      this.owner.decodeModels(this.buffer, this.version, (byte) -126);
      return null;
   }

   public Object syncState() {
      this.owner.decodeModels(this.buffer, this.version, (byte) -98);
      return null;
   }

   public static void resetCaches(int guard) {
      try {
         StructDefinition.cache.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fy.az(" + ')');
      }
   }

   static final void insertMenuEntry(String action, String target, int opcode, int identifier, int argument1, int argument2, int itemId, int unused) {
      try {
         // Every value except the trailing int is forwarded, with a fixed false flag added before
         // the last argument.
         AsyncLoader.queueMenuEntry(action, target, opcode, identifier, argument1, argument2, itemId, false, 1335139982);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fy.lz(" + ')');
      }
   }
}
