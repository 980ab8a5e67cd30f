package unnamed;

/**
 * Holder of static members that the files reach under this name; so far the emptying of the
 * right-click menu.
 */
public class MenuOptions {

	MenuOptions() {
	}

	/**
	 * Drops every entry that the components and the scene beneath offered so far this cycle (a
	 * component that takes the clicks covers them), unless the menu is open: its entries stay as
	 * shown. The guard is not read.
	 */
	static void clear(short guard) {
		if (client.isMenuOpen) {
			return;
		}
		// Only the count is reset, and the change notice comes after it, so it sees an empty menu.
		client.menuOptionsCount = 0;
		client.onMenuOptionsChanged(-1);
	}
}
