/*
 * Interpolates an integer between a start and an end value by the fraction that getCurrentValue
 * reports from the inherited Tween. Both ends are stored encoded and decoded on each read.
 */
package unnamed;

public class RangeTween extends Tween {

    int startValue = 0;
    int endValue = 0;

    public int getEndValue() {
        // Result is decoded start plus fraction times (decoded end minus decoded start), then
        // rounded; e.g. decoded 10 and 20 at fraction 0.5 give 15.
        return (int) Math.round(this.getCurrentValue(317297300) * (double) (this.endValue * -1926180899 - 515837457 * this.startValue) + (double) (this.startValue * 515837457));
    }

    public int getStartValue(byte unused) {
        try {
            return (int) Math.round(this.getCurrentValue(-1536597470) * (double) (this.endValue * -1926180899 - 515837457 * this.startValue) + (double) (this.startValue * 515837457));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ss.aw(" + ')');
        }
    }

    public RangeTween(int startValue, int endValue, int delay, int duration) {
        super(delay, duration);
        // Stored encoded; the getters multiply by a different constant to decode before
        // interpolating.
        this.startValue = startValue * -1972526351;
        this.endValue = endValue * 686096501;
    }

    public int getValue() {
        return (int) Math.round(this.getCurrentValue(1778053662) * (double) (this.endValue * -1926180899 - 515837457 * this.startValue) + (double) (this.startValue * 515837457));
    }
}
