/*
 * Declares an Iterable with index-based operations that store objects and return int values; no
 * behaviour is defined here.
 */
package unnamed;

public interface ObjectArrayList
extends Iterable
{

	public int lengthOf(int key);

	public void insertElement(int index, Object value, int flag);

	public int removeIntAt(int index);

	public void setElement(int index, Object value);

	public void addElement(int index, Object value);

	public int compareAt(int index, int other);

	public void replaceElement(int index, Object value);
}
