// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.unethicalite.api.events.MenuAutomated;

public interface TileObject {
	int getId();
	int getPlane();
	Shape getClickbox();
	Polygon getCanvasTilePoly();
	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
	Point getMinimapLocation();
	String[] getActions();

	default MenuAutomated getMenu(int identifier, int opcode, int param0, int param1) {
		return new MenuAutomated(identifier, opcode, param0, param1);
	}
}
