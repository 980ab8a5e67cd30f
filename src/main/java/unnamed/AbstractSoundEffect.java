/*
 * Abstract base extending HashNode that keeps a sample count for subclasses.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractSound;

public abstract class AbstractSoundEffect extends HashNode implements RSAbstractSound {
   int sampleCount;

   AbstractSoundEffect() {
   }
}
