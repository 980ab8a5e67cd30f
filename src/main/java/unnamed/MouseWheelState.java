/*
 * Exposes wheel rotation, a delta taking a scroll factor, position and time on top of
 * RSMouseWheel.
 */
package unnamed;

import net.runelite.rs.api.RSMouseWheel;

public interface MouseWheelState extends RSMouseWheel {

    int getWheelRotation();

    int getWheelDelta(int scrollFactor);

    int getWheelX();

    int getWheelY();

    int getWheelTime();
}
