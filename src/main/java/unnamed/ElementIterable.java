/*
 * Marker interface that adds no members to the raw Iterable type.
 */
package unnamed;

public interface ElementIterable extends Iterable {

}
