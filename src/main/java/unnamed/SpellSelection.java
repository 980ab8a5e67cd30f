package unnamed;

/**
 * The spell (or other targeting option) that a component's key or click has selected: the
 * component, its child, its item and the kinds of target it may be used on. While it is
 * selected, client.spellSelected is set and the menus offer it on the targets its flags allow.
 */
final class SpellSelection
{
	/** The selecting component's id, its child index and item id (-1 for none). */
	static int widgetId;
	static int childIndex;
	static int itemId;

	SpellSelection()
	{
	}

	/**
	 * Selects the spell of the component: stores it and its target flags (the component's
	 * target mask, stored in PcmPlayer.spellTargetFlags, read * 334530779). The guard is not read.
	 */
	static void select(int widgetId, int childIndex, int targetFlags, int itemId, int guard)
	{
		SpellSelection.widgetId = widgetId;
		SpellSelection.childIndex = childIndex;
		SpellSelection.itemId = itemId;
		PcmPlayer.spellTargetFlags = targetFlags * 1698706259;
		client.spellSelected = true;
	}
}
