package unnamed;

/**
 * The type of the static fields VarcStore.resourceHandle and WorldMapLabelSize.handle. No file
 * sets or reads them, so it asks for no members.
 */
public class ResourceHandle {

	/**
	 * Takes no arguments and sets nothing; instances carry no state.
	 */
	ResourceHandle() {
	}
}
