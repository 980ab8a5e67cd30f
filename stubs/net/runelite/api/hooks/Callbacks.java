// Stand-in for the host's API: only what the client's files use.
package net.runelite.api.hooks;

import java.awt.Graphics;

import net.runelite.rs.api.RSRasterProvider;

// The host's hooks into the client. No plugins are loaded, so events go to no one and
// everything is drawn.
public class Callbacks {
	public void post(Object event) {
	}

	// Paints the finished frame onto the canvas at (x, y).
	public void draw(RSRasterProvider provider, Graphics graphics, int x, int y) {
		if (graphics != null) {
			graphics.drawImage(provider.getImage(), x, y, provider.getCanvas());
		}
	}

	// Whether the client should draw this entity.
	public boolean draw(Object renderable, boolean drawingUi) {
		return true;
	}

	public void drawAboveOverheads() {
	}
}
