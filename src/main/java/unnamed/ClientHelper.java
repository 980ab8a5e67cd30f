package unnamed;

/**
 * Holds the large font, set once the fonts are loaded, and the texture manager, built from the
 * textures archive while the client starts.
 */
public class ClientHelper {
	/**
	 * Null until the fonts are loaded.
	 */
	static ClippedFont largeFont;
	/**
	 * Null until the textures archive has been read.
	 */
	static TextureManager textureManager;
}
