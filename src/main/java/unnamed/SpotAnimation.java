/*
 * Holds the id, height, width, frame and cycle of a spot animation. Each value is converted by a
 * paired setter and getter, and the constructor encodes all values except cycle.
 */
package unnamed;

import net.runelite.rs.api.RSActorSpotAnim;

// Fields are stored multiplied by fixed constants and decoded on read.
public class SpotAnimation extends HashNode implements RSActorSpotAnim {
    public int width;
    public int height;
    public int cycle;
    public int frame;
    /**
     * Starts at a nonzero encoded value, but the constructor always overwrites it.
     */
    public int id = 1028118365;

    public SpotAnimation(final int id, final int height, final int width, final int frame) {
        // Zeroes every field first; cycle has no constructor argument and stays 0, which reads
        // back as 0 under any multiplier.
        this.frame = 0;
        this.cycle = 0;
        this.width = 0;
        this.height = 0;
        this.id = -1028118365 * id;
        this.height = 144036451 * height;
        this.width = width * -1429151833;
        this.frame = 990252527 * frame;
    }

    @Override
    public int getId() {
        return this.id * -612381941;
    }

    /**
     * Setters and getters must be used as pairs; writing a field directly with a raw value makes
     * its getter return a different number.
     */
    public void setId(final int id) {
        this.id = id * -1028118365;
    }

    public int getFrame() {
        return frame * -870530801;
    }

    public void setFrame(final int frame) {
        this.frame = 990252527 * frame;
    }

    public int getCycle() {
        return this.cycle * -582766971;
    }

    public void setCycle(final int cycle) {
        this.cycle = 246356557 * cycle;
    }

    @Override
    public int getHeight() {
        return this.height * 48709451;
    }

    public void setHeight(final int height) {
        this.height = 144036451 * height;
    }
}
