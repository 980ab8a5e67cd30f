/*
 * Declares the two notifications an implementer receives when a value is added and when one is
 * removed.
 */
package unnamed;

public interface Callback {
	void onAdd(Object value);

	void onRemove(Object value);
}
