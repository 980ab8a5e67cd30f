/*
 * Holds one shared static int array and a few integer constants; instances carry no state and the
 * constructor does nothing.
 */
package unnamed;

import net.runelite.rs.api.RSModelData0;

public class ModelDataConfig implements RSModelData0 {

    static int[] values;

    static final int DEFAULT_FLAGS = 47;

    public static final int ZERO_VALUE = 0;

    public static final int SLOT_LIMIT = 16;

    public static final int MAX_ENTRIES = 200;

    public static final int TYPE_ID = 12;

    ModelDataConfig() {
    }
}
