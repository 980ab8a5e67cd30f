package unnamed;

/**
 * Marks a type as drawn through a colour palette; it declares no members.
 */
public interface PalettedBase {
}
