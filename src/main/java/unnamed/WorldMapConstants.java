/*
 * Holds shared static int constants and one static Archive reference; the constructor always
 * throws an Error, so no instance can be created.
 */
package unnamed;

public class WorldMapConstants {
    static final int FLAG_VISIBLE = 1;
    static final int FLAG_CLICKABLE = 4;
    static final int ICON_PADDING = 24;
    static final int NONE = 0;
    public static final int ICON_SIZE = 21;
    public static final int TEXT_SIZE = 12;
    static  Archive interfaceArchive;

    WorldMapConstants() throws Throwable {
        throw new Error();
    }
}
