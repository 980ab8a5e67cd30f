// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.GameObject;
import net.runelite.api.ObjectComposition;

public interface RSGameObject extends GameObject {
	void setPlane(int plane);
	RSModel getModel();
	RSObjectComposition getTransformedComposition();
	void setTransformedComposition(ObjectComposition composition);
	RSRenderable getRenderable();
	int getStartX();
	int getEndX();
	int getStartY();
	int getEndY();
	int sizeX();
	int sizeY();
}
