/*
 * Holds two fixed references, either of which may be null, with null-aware equality, hashing and a
 * "first, second" text form. The overridden equals, hashCode and toString rethrow a
 * RuntimeException through ErrorWrapper.wrap with a fixed label. isEqualTo and matchesPair repeat
 * the equals test, computeHash repeats the hash, and describe, format and toDisplayString repeat
 * the text, all without that wrapping.
 */
package unnamed;

public class Pair
{
	public final Object second;
    static final int PRIME_SEED = 11;

    public final Object first;

    public int computeHash()
    {
        // Example: component hashes 3 and 5 give 3 + 31 * 5 = 158. A null component adds 0, and
        // int overflow wraps.
        int hash = 0;
        if(null != this.first)
        {
            hash += this.first.hashCode();
        }

        if(null != this.second)
        {
            hash += 31 * this.second.hashCode();
        }

        return hash;
    }

    @Override
    public String toString()
    {
        try
        {
            // String concatenation prints a null component as "null", so ("a", null) gives "a,
            // null".
            return this.first + ", " + this.second;
        } catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sf.toString(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        try
        {
            // instanceof also accepts subclasses of Pair. Each component matches only when both
            // are null or this pair's component equals the other's.
            if(null != obj && obj instanceof Pair)
            {
                Pair other = (Pair)obj;
                if(this.first == null)
                {
                    if(other.first != null)
                    {
                        return false;
                    }
                } else if(!this.first.equals(other.first))
                {
                    return false;
                }

                if(null == this.second)
                {
                    if(null != other.second)
                    {
                        return false;
                    }
                } else if(!this.second.equals(other.second))
                {
                    return false;
                }

                return true;
            } else
            {
                return false;
            }
        } catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sf.equals(").append(')').toString());
        }
    }

	public String describe()
	{
		return this.first + ", " + this.second;
	}

	public boolean isEqualTo(Object obj)
	{
		if (null != obj && obj instanceof Pair)
		{
			Pair pair;
			// Same rule as equals: a null component matches only a null one.
			if (this.first == null ? (pair = (Pair)obj).first != null : !this.first.equals((pair = (Pair)obj).first))
			{
				return false;
			}
			if (null == this.second ? null != (pair = (Pair)obj).second : !this.second.equals(((Pair)obj).second))
			{
				return false;
			}
			return true;
		}
		return false;
	}

	public boolean matchesPair(Object obj)
	{
		if (null != obj && obj instanceof Pair)
		{
			Pair pair;
			if (this.first == null ? (pair = (Pair)obj).first != null : !this.first.equals((pair = (Pair)obj).first))
			{
				return false;
			}
			if (null == this.second ? null != (pair = (Pair)obj).second : !this.second.equals(((Pair)obj).second))
			{
				return false;
			}
			return true;
		}
		return false;
	}

	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}

	public String format()
	{
		return this.first + ", " + this.second;
	}

	public String toDisplayString()
	{
		return this.first + ", " + this.second;
	}

	@Override
	public int hashCode()
	{
		int hash;
		try
		{
			// Same sum as computeHash, so equal pairs hash equally as long as each component's
			// hashCode agrees with its equals.
			hash = 0;
			if (null != this.first)
			{
				hash += this.first.hashCode();
			}
			if (null != this.second)
			{
				hash += 31 * this.second.hashCode();
			}
		}
		catch (RuntimeException runtimeException)
		{
			throw ErrorWrapper.wrap(runtimeException, new StringBuilder().append("sf.hashCode(").append(')').toString());
		}
		return hash;
	}
}
