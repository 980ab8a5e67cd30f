package unnamed;

/**
 * The state that client.currentState is put back to when the game is reset at logout
 * (WidgetParentImpl.resetGameState); DEFAULT is the only one so far.
 */
public class DefaultState {
	/**
	 * A single shared instance with no fields, so every reset gets the same object.
	 */
	static final DefaultState DEFAULT = new DefaultState();

	DefaultState() {
	}
}
