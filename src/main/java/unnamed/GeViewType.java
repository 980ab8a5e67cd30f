package unnamed;

/**
 * The mode kept in client.geViewState for the next login, one of four shared instances. With the
 * first choice enabled, GameState.preferFirstView picks VIEW_A over VIEW_B; otherwise the saved
 * flag for GameState.settingsKey (ClientPreferences.isEnabled) picks VIEW_C over VIEW_D (see
 * OfferTotalQuantityComparator.setGeViewState).
 */
public class GeViewType {

	/**
	 * The instances carry no data; they are told apart by reference only.
	 */
	static final GeViewType VIEW_A = new GeViewType();
	static final GeViewType VIEW_B = new GeViewType();
	static final GeViewType VIEW_C = new GeViewType();
	static final GeViewType VIEW_D = new GeViewType();

	GeViewType() {
	}
}
