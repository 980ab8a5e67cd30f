package unnamed;

/**
 * Sets the world tile at the south-west corner of the loaded scene: Archive.baseX (read
 * * -61873427) and RegionComponent.baseY (read * -607814879), the values that scene coordinates
 * are added to for world coordinates.
 */
public class SceneOrigin {

	SceneOrigin() {
	}

	/** Stores both corners with the fields' multipliers. The guard is not read. */
	static void set(int baseX, int baseY, short guard) {
		// Each argument is stored with the factor its field is read back with.
		Archive.baseX = baseX * 1795672805;
		RegionComponent.baseY = baseY * -1935816479;
	}
}
