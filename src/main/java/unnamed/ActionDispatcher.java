package unnamed;

/**
 * A language the client can run in (ScriptStack.clientLanguage). Chat packets and the language
 * resources are built for it; the title screen shows its world-select button in English only, and
 * the Spanish language keeps the letter n with tilde where other languages fold it to n.
 */
public class ActionDispatcher {

	/**
	 * The instances carry no data and are told apart by reference.
	 */
	static final ActionDispatcher ENGLISH = new ActionDispatcher();
	static final ActionDispatcher SPANISH = new ActionDispatcher();
	/** A language whose string order breaks ties from the ends of the strings (FloorOverlayDefinition.compareIgnoreCase). */
	static final ActionDispatcher REVERSED = new ActionDispatcher();

	/** The language in which the world-select button is shown. */
	static final ActionDispatcher enabledMode = ENGLISH;
	/** The language whose letter folding keeps n with tilde. */
	static final ActionDispatcher KEEP_TILDE = SPANISH;

	ActionDispatcher() {
	}

	/**
	 * Keeps the menu entry at index (of client's menu arrays) as the pending entry
	 * (WorldMapRegion.dragMenuEntry), taken when a widget drag starts so that the entry can still
	 * be acted on once the drag ends. The guard is not read.
	 */
	static void saveDragMenuEntry(int index, short guard) {
		// A fresh entry copies the arrays at index, so rebuilding the menu during the drag leaves
		// it unchanged. index must lie within the menu arrays.
		MenuEntry entry = new MenuEntry();
		entry.setOption(client.menuOptions[index]);
		entry.setTarget(client.menuTargets[index]);
		entry.setIdentifier(client.menuIdentifiers[index]);
		entry.setOpcode(client.menuOpcodes[index]);
		entry.setParam0(client.menuArguments1[index]);
		entry.setParam1(client.menuArguments2[index]);
		entry.setItemId(client.menuArguments3[index]);
		WorldMapRegion.dragMenuEntry = entry;
	}
}
