// Stand-in for the host's API: only what the client's files use.
package net.runelite.api;

// Menu opcodes of the options that the client adds for a scene object.
public enum MenuAction {
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	GAME_OBJECT_FIFTH_OPTION(1001);

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
