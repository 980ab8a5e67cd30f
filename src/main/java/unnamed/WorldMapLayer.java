/*
 * Declares queries keyed by an int map id, plus one lookup from an x,y position to an id, on top
 * of the texture-loader API it extends.
 */
package unnamed;

import net.runelite.rs.api.RSTextureLoader;

public interface WorldMapLayer extends RSTextureLoader {
    boolean isSpecial(int id);

    int getIdAt(int x, int y);

    boolean hasFlag(int id, byte check);

    boolean isVisible(int id, int check);

    int[] getBounds(int id);

    int getLevel(int id);

    int[] getTiles(int id, byte check);

    boolean isEnabled(int id);

    boolean isHidden(int id);

    boolean isActive(int id);

    boolean isLoaded(int id);

}
