/*
 * Shared WIDTH and SHIFT constants plus a mutable static cameraZ; never instantiable.
 */
package unnamed;

public final class Constants {
    static int cameraZ;

    final static int WIDTH = 320;

    final static int SHIFT = 8;

    Constants() throws Throwable {
        throw new Error();
    }

}
