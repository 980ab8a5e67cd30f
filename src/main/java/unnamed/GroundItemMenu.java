/*
 * Rebuilds what the world scene shows for the ground items on one tile of the current plane. The
 * pile at (x, y) is read from client.groundItems. A missing pile clears the tile in
 * SortComparatorA.worldScene, and so does a pile with no items. Otherwise the highest-valued item
 * is put at the head of the pile and passed to addGroundItems together with up to two items of
 * other ids. The menu constants are plain values kept alongside, and the constructor throws, so
 * only static members are usable.
 */
package unnamed;

public final class GroundItemMenu
{

	static ResourceCache groundCache;
	static int pendingCount;

	public static final int MENU_EXAMINE = 5;
	public static final int MENU_USE = 6;
	public static final int MENU_ATTACK = 8;
	public static final int MENU_CAST = 9;
	public static final int MENU_WALK = 1;
	public static final int MENU_TAKE = 11;
	public static final int MENU_CANCEL = 44;
	public static final int MENU_SPELL = 3;
	static final int MENU_NONE = 0;
	static int quaternionPoolCount;
	public static final int MENU_PLAYER = 10;
	public static final int MENU_TRADE = 19;

	/**
	 * Guard values at or below -1001489333 make the method throw or return early at the checks;
	 * any larger guard runs the full pass.
	 */
	static final void updateGroundItemPile(int x, int y, int guard)
	{
		try
		{
			NodeDeque items = client.groundItems[ActiveWidgetSlot.plane * 988841787][x][y];
			if (null == items)
			{

				if (guard <= -1001489333)
				{
					throw new IllegalStateException();
				} else {
					SortComparatorA.worldScene.clearGroundItems(ActiveWidgetSlot.plane * 988841787, x, y);
				}
			} else {
				// The start value sits below the value of any usual item, so the first such item
				// is picked. Ties keep the earlier item because the comparison is strict.
				long bestValue = -99999999L;
				ClientHolder bestItem = null;

				long baseValue;
				for (ClientHolder item = (ClientHolder) items.takeFirstAdvance(); null != item; item = (ClientHolder) items.takeCurrentBackward())
				{

					if (guard <= -1001489333)
					{
						return;
					}

					Component2 definition = Placement.load(item.id * 1172052861, -1218756149);
					long value = (long) (-1350476855 * definition.price);
					// A stackable item is valued at price times (quantity + 1); for example, price
					// 10 and quantity 4 give 50. At quantity Integer.MAX_VALUE the +1 is skipped
					// and the multiplier is the quantity itself.
					if (1 == -136732841 * definition.stackable)
					{
						baseValue = value;
						long multiplier;
						if (item.quantity * -159750307 < Integer.MAX_VALUE)
						{
							if (guard <= -1001489333)
							{
								return;
							}

							multiplier = 1 + (long) (-159750307 * item.quantity);
						} else {
							multiplier = (long) (item.quantity * -159750307);
						}

						value = multiplier * baseValue;
					}

					if (value > bestValue)
					{
						if (guard <= -1001489333)
						{
							throw new IllegalStateException();
						}

						bestValue = value;
						bestItem = item;
					}
				}

				if (bestItem == null)
				{

					if (guard <= -1001489333)
					{
						return;
					}

					SortComparatorA.worldScene.clearGroundItems(ActiveWidgetSlot.plane * 988841787, x, y);
					return;
				}

				// In the second pass, secondItem becomes the first item whose id differs from the
				// best item. thirdItem becomes the first item whose id differs from both the best
				// item and secondItem. Either can stay null.
				items.addFirst(bestItem);
				ClientHolder secondItem = null;
				ClientHolder thirdItem = null;
				for (ClientHolder other = (ClientHolder) items.takeFirstAdvance(); null != other; other = (ClientHolder) items.takeCurrentBackward())
				{
					if (guard <= -1001489333)
					{
						throw new IllegalStateException();
					}

					if (1172052861 * bestItem.id != other.id * 1172052861)
					{
						if (secondItem == null)
						{
							if (guard <= -1001489333)
							{
								throw new IllegalStateException();
							}

							secondItem = other;
						}

						if (1172052861 * other.id != 1172052861 * secondItem.id)
						{
							if (guard <= -1001489333)
							{
								throw new IllegalStateException();
							}

							if (thirdItem == null)
							{

								if (guard <= -1001489333)
								{
									return;
								}

								thirdItem = other;
							}
						}
					}
				}

				// The key comes from BufferedSocket.packKey on x, y and 3. The height is sampled
				// 64 units into each 128-unit step of the coordinates; for example, x 5 samples at
				// 704.
				long key = BufferedSocket.packKey(x, y, 3, false, 0, -1025081736);
				SortComparatorA.worldScene.addGroundItems(988841787 * ActiveWidgetSlot.plane, x, y,
						MidiManager.sampleInterpolated(64 + x * 128, 128 * y + 64, ActiveWidgetSlot.plane * 988841787, 887702162), bestItem, key,
						secondItem, thirdItem);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "na.kk(" + ')');
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	GroundItemMenu() throws Throwable
	{
		throw new Error();
	}
}
