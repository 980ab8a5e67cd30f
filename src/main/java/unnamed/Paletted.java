/*
 * Declares no members of its own and only extends PalettedBase.
 */
package unnamed;

public interface Paletted extends PalettedBase {
}
