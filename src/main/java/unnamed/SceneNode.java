package unnamed;

/**
 * The bounding box of a model turned by one orientation: its centre and half extents, in model
 * units. ViewportMath tests it against the ray under the mouse. Each field is stored multiplied
 * by the inverse of the factor that ViewportMath reads it with (sizeZ, read as is since
 * its factors there were even slips, is stored as is).
 */
public class SceneNode {
	final int x;
	final int y;
	final int z;
	final int sizeX;
	final int sizeY;
	final int sizeZ;

	/**
	 * The arguments are plain values. Each is stored with the factor its field is read back with.
	 */
	SceneNode(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
		this.x = x * -1938183039;
		this.y = y * 1599602069;
		this.z = z * 616218569;
		this.sizeX = sizeX * -874754609;
		this.sizeY = sizeY * 1733997707;
		// sizeZ is read back as is, so it takes no factor here.
		this.sizeZ = sizeZ;
	}
}
