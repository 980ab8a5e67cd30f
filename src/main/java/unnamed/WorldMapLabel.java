/*
 * Immutable-by-use holder for a label's name, position and size element, built once through its
 * package-private constructor.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {

    int y;

    int x;

    WorldMapLabelSize element;

    static DeviceActions urlRequester;

    String name;

    public static final int TYPE_TEXT = 6;
    static final int TYPE_ICON = 2;

    WorldMapLabel(String name, int x, int y, WorldMapLabelSize element) {
        this.name = name;
        // x and y are stored multiplied by their per-field keys, so any read must apply the
        // matching inverse.
        this.x = x * -1310761423;
        this.y = y * 1588159053;
        this.element = element;
    }

}
