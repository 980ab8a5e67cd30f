package unnamed;

/**
 * The marker drawn at the left of a world list cell: an index into the world list's marker
 * sprites (ComponentType.worldListBackSprites). They come in pairs, the odd kind for members worlds and
 * the even one for free worlds; KIND_15 and KIND_16 are the plain markers. spriteIndex is stored
 * multiplied: read as spriteIndex * 253311053.
 */
public class MarkerKind
{
	/**
	 * Each kind's argument, 0 to 15, is its position in the sprite array, so renumbering one
	 * changes the marker it draws.
	 */
	static final MarkerKind KIND_1 = new MarkerKind(0);
	static final MarkerKind KIND_2 = new MarkerKind(1);
	static final MarkerKind KIND_3 = new MarkerKind(2);
	static final MarkerKind KIND_4 = new MarkerKind(3);
	static final MarkerKind KIND_5 = new MarkerKind(4);
	static final MarkerKind KIND_6 = new MarkerKind(5);
	static final MarkerKind KIND_7 = new MarkerKind(6);
	static final MarkerKind KIND_8 = new MarkerKind(7);
	static final MarkerKind KIND_9 = new MarkerKind(8);
	static final MarkerKind KIND_10 = new MarkerKind(9);
	static final MarkerKind KIND_11 = new MarkerKind(10);
	static final MarkerKind KIND_12 = new MarkerKind(11);
	static final MarkerKind KIND_13 = new MarkerKind(12);
	static final MarkerKind KIND_14 = new MarkerKind(13);
	static final MarkerKind KIND_15 = new MarkerKind(14);
	static final MarkerKind KIND_16 = new MarkerKind(15);

	final int spriteIndex;

	MarkerKind(int spriteIndex)
	{
		// Callers pass the plain index and the factor is applied here; every read must undo it as
		// the class comment says.
		this.spriteIndex = spriteIndex * 173850757;
	}
}
