package unnamed;

/**
 * The type of FloorUnderlayDefinition.sharedBuffer, a static that no code reads or writes.
 */
class SharedBuffer {
}
