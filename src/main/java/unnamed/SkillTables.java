/*
 * Static skill data: a members flag per skill and a 99-entry experience table built once at class
 * load.
 */
package unnamed;

import net.runelite.rs.api.RSSkills;

public class SkillTables implements RSSkills
{

	public static final boolean[] membersSkillFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false};

	public static final int SKILL_COUNT_INDEX = 25;

	public static int[] experienceTable = new int[99];

	public static final int SKILL_ID_A = 17;

	public static final int SKILL_ID_B = 27;

	static
	{
		int total = 0;
		for (int index = 0; index < 99; ++index)
		{
			int level = index + 1;
			// Level 1 adds floor(331.2+1)=332, stored as 332/4=83. Level 2 adds 367, for a total
			// of 699, stored as 174.
			int points = (int) (300.0D * Math.pow(2.0D, level / 7.0D) + level);
			total += points;
			experienceTable[index] = total / 4;
		}

	}

	SkillTables() throws Throwable
	{
		throw new Error();
	}

}
