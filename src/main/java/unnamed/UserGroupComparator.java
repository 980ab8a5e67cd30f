/*
 * Orders ChatEntryBase entries by name, ascending or descending as fixed at construction, but only
 * when both entries are on client.currentWorld. Any other pair goes to compareElements. compare,
 * compareReverse and compareByRank all route through compareGroup, each with its own guard value.
 * compareByWorld, compareByClan and compareByName repeat the same test inline. The class also
 * carries two static helpers: one writes an equipment id into a widget's appearance, and the other
 * lists seven Item constants.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class UserGroupComparator extends ChainedComparator implements RSUserComparator9
{
	static final int GROUP_NONE = 0;
	static final int GROUP_MAX = 31;
	final boolean ascending;
	static final byte SORT_KEY = 125;
	
	public static void addToSortedList(Widget2 widget, int id, byte guard)
	{
		try
		{
			Component2 component = Placement.load(id, -1218756149);
			// Writes id + 512 into the item's main slot, so id 100 stores 612. The secondary and
			// tertiary slots, when not -1, are set to 0.
			widget.appearance.equipmentIds[component.slot * 435680099] = id + 512;
			if (-1493944201 * component.secondarySlot != -1)
			{
				widget.appearance.equipmentIds[component.secondarySlot * -1493944201] = 0;
			}
			
			if (-1 != 2143296567 * component.tertiarySlot)
			{
				// The guard is checked only when a tertiary slot exists.
				if (guard != 0)
				{
					throw new IllegalStateException();
				}
				
				widget.appearance.equipmentIds[2143296567 * component.tertiarySlot] = 0;
			}
			
			// reload runs after every slot write, so it sees the final array.
			widget.appearance.reload(481625166);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ey.bx(" + ')');
		}
	}
	
	int compareGroup(ChatEntryBase a, ChatEntryBase b, int guard)
	{
		try
		{
			// Name order applies only when both entries are on the current world. If either one is
			// elsewhere, even when both share the same other world, compareElements decides.
			if (-888402897 * a.world == client.currentWorld * -2119372723)
			{
				// compare, compareReverse and compareByRank pass -236621973, -122680603 and
				// 1922687432, all above -2137892431, so these checks never throw for them.
				if (guard <= -2137892431)
				{
					throw new IllegalStateException();
				}
				
				if (-2119372723 * client.currentWorld == b.world * -888402897)
				{
					if (guard <= -2137892431)
					{
						throw new IllegalStateException();
					}
					
					// Descending order swaps the operands rather than negating the result.
					return this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 783074494) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 456023014);
				}
			}
			
			return this.compareElements(a, b, 1778395656);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ey.aw(" + ')');
		}
	}
	
	@Override
	public int compare(Object o, Object o1)
	{
		try
		{
			return this.compareGroup((ChatEntryBase) o, (ChatEntryBase) o1, -236621973);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ey.compare(" + ')');
		}
	}
	
	public int compareReverse(Object o, Object o1)
	{
		return this.compareGroup((ChatEntryBase) o, (ChatEntryBase) o1, -122680603);
	}
	
	int compareByWorld(ChatEntryBase a, ChatEntryBase b)
	{
		return -888402897 * a.world == client.currentWorld * -2119372723 && -2119372723 * client.currentWorld == b.world * -888402897 ? (this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 1919373574) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 1983820781)) : this.compareElements(a, b, 1091952920);
	}
	
	public UserGroupComparator(boolean ascending)
	{
		this.ascending = ascending;
	}
	
	public int compareByRank(Object o, Object o1)
	{
		return this.compareGroup((ChatEntryBase) o, (ChatEntryBase) o1, 1922687432);
	}
	
	int compareByClan(ChatEntryBase a, ChatEntryBase b)
	{
		return -888402897 * a.world == client.currentWorld * -2119372723 && -2119372723 * client.currentWorld == b.world * -888402897 ? (this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 1471770687) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 752983490)) : this.compareElements(a, b, 1123824680);
	}
	
	int compareByName(ChatEntryBase a, ChatEntryBase b)
	{
		return -888402897 * a.world == client.currentWorld * -2119372723 && -2119372723 * client.currentWorld == b.world * -888402897 ? (this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 353983886) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 1992675497)) : this.compareElements(a, b, 642366399);
	}
	
	static Item[] values(int guard)
	{
		try
		{
			// Builds a new array on each call, so changing one caller's copy leaves the others
			// unaffected.
			return new Item[] { Item.FIRST, Item.SECOND, Item.THIRD, Item.FOURTH, Item.FIFTH, Item.SIXTH, Item.SEVENTH };
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ey.aw(" + ')');
		}
	}
}
