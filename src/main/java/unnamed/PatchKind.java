/*
 * Defines eleven fixed instances built from int ids that the constructor discards. Instances
 * differ only by identity, and ids such as 4, 5 and 14 repeat. values() and list() each return a
 * new array in the same fixed order, which differs from declaration order.
 */
package unnamed;

public class PatchKind
{
	public static final PatchKind FIRST = new PatchKind(4);
	public static final PatchKind SECOND = new PatchKind(14);
	public static final PatchKind THIRD = new PatchKind(5);
	public static final PatchKind FOURTH = new PatchKind(7);
	public static final PatchKind FIFTH = new PatchKind(11);
	public static final PatchKind ZERO = new PatchKind(4);
	public static final PatchKind SIXTH = new PatchKind(2);
	public static final PatchKind SEVENTH = new PatchKind(5);
	public static final PatchKind NINTH = new PatchKind(16);
	public static final PatchKind EIGHTH = new PatchKind(6);
	public static final PatchKind TENTH = new PatchKind(14);


	public static PatchKind[] values()
	{
		return new PatchKind[] {ZERO, SECOND, THIRD, FIRST, FIFTH, TENTH, SIXTH, SEVENTH, FOURTH, EIGHTH, NINTH};
	}

	PatchKind(int id)
	{
	}

	public static PatchKind[] list()
	{
		return new PatchKind[] {ZERO, SECOND, THIRD, FIRST, FIFTH, TENTH, SIXTH, SEVENTH, FOURTH, EIGHTH, NINTH};
	}
}
