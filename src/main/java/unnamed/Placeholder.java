/*
 * An annotation type whose empty @Target permits it on no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface Placeholder {
}
