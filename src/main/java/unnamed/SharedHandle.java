package unnamed;

/**
 * The type of TextUtils.sharedHandle. No file reads or writes that field, so nothing more of this
 * type is known or needed.
 */
public class SharedHandle
{
}
