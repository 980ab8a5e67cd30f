/*
 * A member-less annotation whose empty @Target list lets it be applied to no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface MarkerAnnotation
{
}
