package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LruCacheTest
{
	/**
	 * The varp definition cache holds 64 entries: filling it, touching id 0 and adding one more
	 * drops id 1, the least recently used, and keeps id 0.
	 */
	@Test
	public void fullDefinitionCacheDropsLeastRecentlyUsed()
	{
		// The cache is static and shared, so it is cleared before and after the test.
		VarpDef.cache.clear();
		VarpDef first = new VarpDef();
		VarpDef.cache.put(first, 0);
		for (int id = 1; id < 64; ++id)
		{
			VarpDef.cache.put(new VarpDef(), id);
		}

		// This get makes id 0 the most recently used, so the 65th put evicts id 1 instead.
		assertSame(first, VarpDef.cache.get(0));
		VarpDef.cache.put(new VarpDef(), 64);

		assertNull(VarpDef.cache.get(1));
		assertSame(first, VarpDef.cache.get(0));
		assertNotNull(VarpDef.cache.get(2));
		assertNotNull(VarpDef.cache.get(64));
		VarpDef.cache.clear();
	}
}
