// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.kit.KitType;

public interface RSPlayerComposition {
	boolean isFemale();
	int getEquipmentId(KitType type);
	int getKitId(KitType type);
	int[] getEquipmentIds();
	int[] getColors();
	int getGender();
	long getHash();
	RSPlayerCompositionColorTextureOverride[] getColorTextureOverrides();
	void setHash();
}
