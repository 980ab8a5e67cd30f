package unnamed;

import java.util.Iterator;

/**
 * A fixed set of kinds, used by the files for unrelated things:
 * <ul>
 * <li>the seven body parts of a player's look (BODY_PART_0 to BODY_PART_6: hair, jaw, torso, arms,
 * hands, legs, feet), each with the slot of the 12-slot equipment array that it is worn in
 * (PlayerComposition.bodySlotMap);</li>
 * <li>the drawing kinds of the scene markers (NONE to BOX, see SceneMarker);</li>
 * <li>the holder of the row iterator of the script's database table query (opcodes from 7500).</li>
 * </ul>
 */
public class Category {
	/**
	 * Each body part's number is its slot in the 12-slot equipment array, so the seven values lie
	 * in 0 to 11 and never repeat.
	 */
	static final Category BODY_PART_0 = new Category(8);
	static final Category BODY_PART_1 = new Category(11);
	static final Category BODY_PART_2 = new Category(4);
	static final Category BODY_PART_3 = new Category(6);
	static final Category BODY_PART_4 = new Category(9);
	static final Category BODY_PART_5 = new Category(7);
	static final Category BODY_PART_6 = new Category(10);

	/**
	 * The marker kinds all carry -1, so they differ only by reference: compare them with ==, never
	 * by slotIndex.
	 */
	static final Category NONE = new Category(-1);
	static final Category SPRITE = new Category(-1);
	static final Category LINE = new Category(-1);
	static final Category ARC = new Category(-1);
	static final Category POLYGON = new Category(-1);
	static final Category TEXT = new Category(-1);
	static final Category BOX = new Category(-1);

	/** The rows left of the last query, or null when none was made. */
	static Iterator resultIterator;

	/** The equipment slot of a body part (-1 for the other kinds), read * -1275280073. */
	final int slotIndex;

	Category(int slotIndex) {
		this.slotIndex = slotIndex * 1911292039;
	}
}
