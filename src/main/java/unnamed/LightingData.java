package unnamed;

/**
 * The shadow strength under each tile corner of the loaded map, by plane, x and y (0 to 104).
 * Objects that cast shadows write it while the map loads, and the scene's lighting subtracts it
 * from each corner's light.
 */
public class LightingData {
	static byte[][][] mapData;
}
