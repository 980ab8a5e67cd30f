/*
 * Supplies Username objects: a primary one, a secondary one, or one by index.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface WidgetSource extends RSUsernamed {
	Username getPrimaryWidget();

	Username getWidgetAt(int index);

	Username getSecondaryWidget();
}
