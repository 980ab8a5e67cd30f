/*
 * Wraps runtime exceptions with a context string and reorders a four-entry key/value table so that
 * a chosen key comes first. When the caught exception is already a WrappedException, wrap appends
 * the new context to its message, so a chain of rethrows builds one growing message instead of
 * nested exceptions. The constructor always throws, so the class is used only through its static
 * members.
 */
package unnamed;

public class ErrorWrapper
{
	static final long UINT_MASK = 4294967295L;
	static int depth;
	static final int SHIFT_BITS = 28;
	static final int HALF_BITS = 16;
	static int counter;
	public static final int MAX_TIMEOUT = 10000;
	static final int STEP = 2;
	public static final int FLAG_ONE = 1;
	// The x offset of the dragged widget's layer, kept for the later drag pass. Stored multiplied:
	// written as value * 1575387007, read as dragParentX * 1488535679.
	static int dragParentX;

	/**
	 * Puts key in slot 0 and copies the other entries of Entry.keys/values after it in their
	 * existing order, so keys {5,7,9,2} with key 9 become {9,5,7,2}. If guard is not -1871273953
	 * the first pass throws, and Entry's arrays are left unchanged.
	 */
	static void setWorldSortColumn(int key, int value, int guard)
	{
		try
		{
			int[] keys = new int[4];
			int[] values = new int[4];
			keys[0] = key;
			values[0] = value;
			int count = 1;

			for(int index = 0; index < 4; ++index)
			{
				if(guard != -1871273953)
				{
					throw new IllegalStateException();
				}

				if(key != Entry.keys[index])
				{
					keys[count] = Entry.keys[index];
					values[count] = Entry.values[index];
					++count;
				}
			}

			Entry.keys = keys;
			Entry.values = values;
			// Re-sorts the whole of TextUtils.entries, index 0 to length - 1, against the arrays
			// just installed.
			WidgetRegistry.sortParallel(TextUtils.entries, 0, TextUtils.entries.length - 1, Entry.keys, Entry.values, -1678744660);
		}
		catch(RuntimeException e)
		{
			throw wrap(e, "ln.ay(" + ')');
		}
	}

	ErrorWrapper() throws Throwable
	{
		throw new Error();
	}

	public static WrappedException wrap(Throwable cause, String context)
	{
		try
		{
			WrappedException wrapped;
			if(cause instanceof WrappedException)
			{
				wrapped = (WrappedException)cause;
				wrapped.message = wrapped.message + ' ' + context;
			}
			else
			{
				wrapped = new WrappedException(cause, context);
			}

			return wrapped;
		}
		catch(RuntimeException e)
		{
			throw wrap(e, "ln.ay(" + ')');
		}
	}
}
