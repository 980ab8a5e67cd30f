/*
 * Looks up an Object by index, by a key and sub-key, or by a single key.
 */
package unnamed;

public interface ObjectLookup {

	Object lookupByIndex(int index);

	Object lookupByKey(int key, int subKey);

	Object lookupOrNull(int key);

}
