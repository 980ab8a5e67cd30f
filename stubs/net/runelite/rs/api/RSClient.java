// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

import net.runelite.api.Logger;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.unethicalite.api.events.MenuAutomated;

public interface RSClient {
	Callbacks getCallbacks();
	DrawCallbacks getDrawCallbacks();
	Logger getLogger();
	boolean isGpu();
	boolean isLowCpu();
	boolean isLowMemory();
	void setLowMemory(boolean lowMemory);
	byte[][][] getTileSettings();
	short[][][] getTileOverlays();
	int[][][] getTileHeights();
	int getPlane();
	int getBaseX();
	int getBaseY();
	RSVarpDefinition getVarpDefinition(int id);
	ClanRank getClanRankFromRs(int rank);
	void promptCredentials(boolean clearPass);
	boolean shouldRenderLoginScreenFire();
	RSLoginType getLoginType();
	RSUsername createName(String name, RSLoginType loginType);
	// The host's automation runs a menu action through its own hook; the client itself never
	// calls this.
	default void interact(MenuAutomated menu) {
		throw new UnsupportedOperationException();
	}
	RSWorldMap getWorldMap();
	void runScriptEvent(RSScriptEvent event);
	RSWidget[][] getWidgets();
}
