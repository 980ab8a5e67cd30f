package unnamed;

/**
 * A type that GameUtils declares itself to be; it asks for no members.
 */
interface UtilityMarker {
}
