/*
 * Orders ChatEntryBase entries by name, ascending or descending as fixed at construction, when
 * both entries have a nonzero scaled world value. Any pair with a zero value goes to
 * compareElements. compare, compareReverse and compareByRank call compareUsers, each with its own
 * guard byte. compareByWorld and compareByName repeat the same test inline.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class UserRankComparator extends ChainedComparator implements RSUserComparator6
{
	public static final int MAX_RANK = 80;
	final boolean ascending;
	static final byte SORT_KEY = 126;
	static int sortCount;
	
	public int compareReverse(Object o, Object o1)
	{
		return this.compareUsers((ChatEntryBase) o, (ChatEntryBase) o1, (byte) -5);
	}
	
	@Override
	public int compare(Object o, Object o1)
	{
		try
		{
			return this.compareUsers((ChatEntryBase) o, (ChatEntryBase) o1, (byte) -26);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ex.compare(" + ')');
		}
	}
	
	public UserRankComparator(boolean ascending)
	{
		this.ascending = ascending;
	}
	
	int compareByWorld(ChatEntryBase a, ChatEntryBase b)
	{
		return 0 != a.world * -888402897 && 0 != b.world * -888402897 ? (this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 747716300) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 1779306958)) : this.compareElements(a, b, 2007193427);
	}
	
	public int compareByRank(Object o, Object o1)
	{
		return this.compareUsers((ChatEntryBase) o, (ChatEntryBase) o1, (byte) -84);
	}
	
	int compareByName(ChatEntryBase a, ChatEntryBase b)
	{
		return 0 != a.world * -888402897 && 0 != b.world * -888402897 ? (this.ascending ? a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 545804380) : b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 2125710964)) : this.compareElements(a, b, 675066066);
	}
	
	int compareUsers(ChatEntryBase a, ChatEntryBase b, byte guard)
	{
		try
		{
			int result;
			// If either entry's scaled world is 0, the name comparison is skipped. For example, a
			// nonzero a with a zero b falls through to compareElements.
			if (0 != a.world * -888402897)
			{
				// The callers pass -26, -5 and -84, all below 3, so these checks never throw for
				// them.
				if (guard >= 3)
				{
					throw new IllegalStateException();
				}
				
				if (0 != b.world * -888402897)
				{
					// Descending order swaps the operands passed to compareNames instead of
					// negating the result.
					if (this.ascending)
					{
						if (guard >= 3)
						{
							throw new IllegalStateException();
						}
						
						result = a.getRawNameChecked(-157442645).compareNames(b.getRawNameChecked(-157442645), 1130641011);
					}
					else
					{
						result = b.getRawNameChecked(-157442645).compareNames(a.getRawNameChecked(-157442645), 2004535243);
					}
					
					return result;
				}
			}
			
			result = this.compareElements(a, b, 1033041233);
			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ex.aw(" + ')');
		}
	}
}
