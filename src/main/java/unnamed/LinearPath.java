/*
 * Interpolates three separate linear ranges by the progress that IntTween's getCurrentValue
 * supplies. The constructor passes startCycle and endCycle to IntTween and stores each other
 * argument multiplied by its own constant. The getters multiply the fields by further constants
 * and return a + (b - a) * progress, rounded. getMin, getCount, getSize and getIndexOfShort blend
 * startTime toward endTime; getSlot, getMax and getStart blend startValue toward duration;
 * getShortSlot and getEnd blend endValue toward endX.
 */
package unnamed;

public class LinearPath extends IntTween {

    int startTime = 0;
    int startValue = 0;
    int endValue;
    int endTime;
    int duration;
    int endX;

    @Override
    public int getMin() {
        double progress = this.getCurrentValue(-1714951136);
        // The products and their difference are int arithmetic, so they wrap on overflow before
        // the double multiply. Example: a start product of 10, an end product of 20 and a progress
        // of 0.25 give Math.round(12.5) = 13.
        return (int)Math.round(this.startTime * -1816600337 + (-498007277 * this.endTime - -1816600337 * this.startTime) * progress);
    }

    @Override
    public int getSlot(int value) {
        try {
            double progress = this.getCurrentValue(-499740562);
            return (int)Math.round(progress * (1900359283 * this.duration - this.startValue * 1220188325) + 1220188325 * this.startValue);
        } catch (RuntimeException e) {
            // A RuntimeException leaves as the result of ErrorWrapper.wrap, tagged with a fixed
            // label string.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sd.ay(").append(')').toString());
        }
    }

    @Override
    public int getMax() {
        double progress = this.getCurrentValue(825461848);
        return (int)Math.round(progress * (1900359283 * this.duration - this.startValue * 1220188325) + 1220188325 * this.startValue);
    }

    @Override
    public int getShortSlot(short value) {
        try {
            double progress = this.getCurrentValue(-648599636);
            return (int)Math.round(progress * (-1437635813 * this.endX - this.endValue * 307662591) + this.endValue * 307662591);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sd.ar(").append(')').toString());
        }
    }

    @Override
    public int getCount() {
        double progress = this.getCurrentValue(-1734525324);
        return (int)Math.round(this.startTime * -1816600337 + (-498007277 * this.endTime - -1816600337 * this.startTime) * progress);
    }

    @Override
    public int getSize() {
        double progress = this.getCurrentValue(-898089212);
        return (int)Math.round(this.startTime * -1816600337 + (-498007277 * this.endTime - -1816600337 * this.startTime) * progress);
    }

    @Override
    public int getStart() {
        double progress = this.getCurrentValue(-1832157238);
        return (int)Math.round(progress * (1900359283 * this.duration - this.startValue * 1220188325) + 1220188325 * this.startValue);
    }

    public LinearPath(int startTime, int startValue, int endValue, int endTime, int duration, int endX, int startCycle, int endCycle) {
        super(startCycle, endCycle);
        this.endValue = 0;
        this.endTime = 0;
        this.duration = 0;
        this.endX = 0;
        // The getters never see the raw arguments, only these products times a further constant.
        this.startTime = startTime * -1837216241;
        this.startValue = -905736403 * startValue;
        this.endValue = endValue * -624398081;
        this.endTime = 1256275739 * endTime;
        this.duration = -442095941 * duration;
        this.endX = endX * 193787667;
    }

    @Override
    public int getIndexOfShort(short value) {
        try {
            double progress = this.getCurrentValue(1569995788);
            return (int)Math.round(this.startTime * -1816600337 + (-498007277 * this.endTime - -1816600337 * this.startTime) * progress);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sd.aw(").append(')').toString());
        }
    }

    @Override
    public int getEnd() {
        double progress = this.getCurrentValue(165218156);
        return (int)Math.round(progress * (-1437635813 * this.endX - this.endValue * 307662591) + this.endValue * 307662591);
    }
}
