package unnamed;

import net.runelite.rs.api.RSAbstractSound;

/**
 * Shared base for sound types; it adds only a sample count to BaseConfig.
 */
public abstract class AbstractSoundEffect extends BaseConfig implements RSAbstractSound {
   int sampleCount;

   AbstractSoundEffect() {
   }
}
