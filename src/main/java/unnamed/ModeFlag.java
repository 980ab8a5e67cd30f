package unnamed;

/**
 * Six fixed flags with ids 0 to 5, compared by identity.
 */
public class ModeFlag
{
	static final ModeFlag FLAG_0 = new ModeFlag(0);
	static final ModeFlag FLAG_1 = new ModeFlag(1);
	static final ModeFlag FLAG_2 = new ModeFlag(2);
	static final ModeFlag FLAG_3 = new ModeFlag(3);
	static final ModeFlag FLAG_4 = new ModeFlag(4);
	static final ModeFlag FLAG_5 = new ModeFlag(5);

	/**
	 * Ids follow declaration order, 0 to 5, and no two flags share one.
	 */
	final int id;

	ModeFlag(int id)
	{
		this.id = id;
	}
}
