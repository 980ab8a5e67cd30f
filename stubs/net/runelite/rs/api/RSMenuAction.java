// Stand-in for the host's API: only what the client's files use.
package net.runelite.rs.api;

public interface RSMenuAction {
	int getParam0();
	void setParam0(int n);
	int getParam1();
	void setParam1(int n);
	int getOpcode();
	void setOpcode(int n);
	int getIdentifier();
	void setIdentifier(int identifier);
	int getItemId();
	void setItemId(int itemId);
	String getOption();
	void setOption(String option);
	String getTarget();
	void setTarget(String target);
}
