package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

/**
 * The colours and textures that replace those of one worn item in a PlayerComposition
 * (colorTextureOverrides, indexed by equipment slot): colors pairs entry for entry with the item's
 * recolorFrom, textures with its retextureFrom. A null array, or one whose length differs from the
 * item's, leaves that part of the item as it is.
 */
public class VolumeConfig implements RSPlayerCompositionColorTextureOverride {
	/**
	 * Each array is checked against the item on its own, so colours can be replaced while textures
	 * stay.
	 */
	short[] colors;
	short[] textures;
}
