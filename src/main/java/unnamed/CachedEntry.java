package unnamed;

/**
 * The element type of TextUtils.cachedEntries. No file reads or writes that array, so nothing more
 * of this type is known or needed.
 */
public class CachedEntry
{
}
