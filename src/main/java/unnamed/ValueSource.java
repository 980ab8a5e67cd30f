/*
 * Supplies PlatformInfo entries by index, plus the first and last.
 */
package unnamed;

public interface ValueSource {
   PlatformInfo getEntry(int index);

   PlatformInfo getFirst();

   PlatformInfo getLast();
}
