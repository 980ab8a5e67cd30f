/*
 * Static helpers that cannot be instantiated: the constructor throws Error. loadSequence fetches a
 * sequence definition and returns it only if it has frame ids or a cached model id set. packKey
 * combines two ints into one key.
 */
package unnamed;

import net.runelite.rs.api.RSSequenceDefinition;

public class SequenceTools {
   public static final int defaultSize = 84;
   static IntTransformer activeLoader;
   static int[][] tileLightness;

    public static EntityInfo loadSequence(int sequenceId, int modelId){
        RSSequenceDefinition definition = EntityInfo.copy$SequenceDefinition_get(sequenceId, -825741403);

        // A definition with neither frame ids nor a cached model id is treated as unusable, and
        // the method returns null.
        if (definition.getFrameIDs() != null || definition.isCachedModelIdSet())
        {
            // The returned definition is stamped with the id it was requested by.
            definition.setId(sequenceId);
            return (EntityInfo) definition;
        }

        return null;
    }

   SequenceTools() throws Throwable {
      throw new Error();
   }

   /**
    * Shift binds looser than subtraction, so the key is ((-3 - base) << 8) + value. For example,
    * base 0 and value 5 give -768 + 5 = -763, and base 2 and value 10 give -1280 + 10 = -1270.
    */
   public static int packKey(int base, int value, int guard) {
      try {
         return (-3 - base << 8) + value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fw.ay(" + ')');
      }
   }
}
