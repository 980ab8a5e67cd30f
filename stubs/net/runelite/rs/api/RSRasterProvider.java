// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import java.awt.Component;
import java.awt.Image;

public interface RSRasterProvider {
	Image getImage();
	Component getCanvas();
}
