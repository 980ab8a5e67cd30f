/*
 * Wraps an int in immutable instances, with shared DEFAULT (1) and NONE (0) states and buffer size
 * constants.
 */
package unnamed;

public class SyncState {
   final int value;
   static int lockedCameraX;
   static final int BUFFER_LIMIT;
   static final int PAGE_SIZE;
   public static final SyncState DEFAULT;
   static final SyncState NONE;
   static final int MAX_BUFFER_SIZE;

   static {
      BUFFER_LIMIT = 100;
      PAGE_SIZE = 256;
      DEFAULT = new SyncState(1);
      MAX_BUFFER_SIZE = 1536;
      NONE = new SyncState(0);
   }

   SyncState(int value) {
      // The field stores the argument times a constant, not the raw value.
      this.value = value * -1362998167;
   }
}
