/*
 * Moves a point along the circular arc that runs from a start point through a middle point to an
 * end point. The constructor fits the circle once and stores its center, radius and start and end
 * angles. It passes startCycle and endCycle to IntTween, whose getCurrentValue supplies the
 * progress factor that every getter reads. Most getters blend the angle linearly by that progress
 * and return the rounded x (cosine) or y (sine) of the point on the circle. getEnd and
 * getShortSlot instead blend the stored startIndex and steps products linearly.
 */
package unnamed;

public class ArcPath extends IntTween {

    int startIndex = 0;
    int steps;
    double centerX;
    double centerY;
    double radius;
    double startAngle;
    double endAngle;

    @Override
    public int getEnd() {
        // Computes startProduct + (stepsProduct - startProduct) * progress from the stored fields
        // times fixed multipliers, then rounds; getShortSlot computes the same value inside the
        // exception wrapper.
        double v = getCurrentValue(600071081);
        return (int)Math.round(this.startIndex * -629874895 + v * (this.steps * -562859597 - this.startIndex * -629874895));
    }

    @Override
    public int getIndexOfShort(short value) {
        try {
            double progress = this.getCurrentValue(-116783534);
            // The angle moves linearly from startAngle to endAngle, so the point turns at a
            // constant angular rate. After the constructor's adjustment, endAngle may lie outside
            // the range atan2 returns.
            double angle = this.startAngle + (this.endAngle - this.startAngle) * progress;
            return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown as whatever ErrorWrapper.wrap returns, tagged with
            // a fixed label string.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sc.aw(").append(')').toString());
        }
    }

    @Override
    public int getSlot(int value) {
        try {
            double progress = this.getCurrentValue(406983670);
            double angle = (this.endAngle - this.startAngle) * progress + this.startAngle;
            return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sc.ay(").append(')').toString());
        }
    }

    static DbTable lookupDBTable(int tableId, int unused) {
        // Passes tableId and a fixed second argument to client.copy$getDBTable; the method's own
        // second parameter is not passed on.
        return client.copy$getDBTable(tableId, 522363485);
    }

    @Override
    public int getShortSlot(short value) {
        try {
            double progress = this.getCurrentValue(-1764702265);
            return (int)Math.round(this.startIndex * -629874895 + progress * (this.steps * -562859597 - this.startIndex * -629874895));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sc.ar(").append(')').toString());
        }
    }

    @Override
    public int getCount() {
        double progress = this.getCurrentValue(216931345);
        double angle = this.startAngle + (this.endAngle - this.startAngle) * progress;
        return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
    }

    @Override
    public int getMin() {
        double progress = this.getCurrentValue(-850293645);
        double angle = this.startAngle + (this.endAngle - this.startAngle) * progress;
        return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
    }

    @Override
    public int getMax() {
        double progress = this.getCurrentValue(-168455064);
        double angle = (this.endAngle - this.startAngle) * progress + this.startAngle;
        return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
    }

    @Override
    public int getStart() {
        double progress = this.getCurrentValue(-528600691);
        double angle = (this.endAngle - this.startAngle) * progress + this.startAngle;
        return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
    }

    @Override
    public int getSize() {
        double progress = this.getCurrentValue(591493438);
        double angle = this.startAngle + (this.endAngle - this.startAngle) * progress;
        return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
    }

    public ArcPath(int startX, int startY, int startIndex, int endX, int endY, int steps, int midX, int midY, int startCycle, int endCycle) {
        super(startCycle, endCycle);
        this.steps = 0;
        this.centerX = 0.0D;
        this.centerY = 0.0D;
        this.radius = 0.0D;
        this.startAngle = 0.0D;
        this.endAngle = 0.0D;
        this.startIndex = startIndex * 1525291473;
        this.steps = -792681093 * steps;
        // collinear points: no circle, the end point is used as center
        if((midY - startY) * (endX - midX) == (midX - startX) * (endY - midY)) {
            this.centerX = (double)endX;
            this.centerY = (double)endY;
        } else {
            // circle center is the intersection of the perpendicular bisectors of both chords
            double chord1MidX = (float)(startX + midX) / 2.0;
            double chord1MidY = (float)(midY + startY) / 2.0;
            double chord2MidX = (float)(midX + endX) / 2.0;
            double chord2MidY = (float)(midY + endY) / 2.0;
            // When midY equals startY this double division has a zero divisor and gives an
            // infinite or NaN slope, which is why the lines below use the chord midpoint instead
            // in that case.
            double bisector1Slope = (midX - startX) * -1.0 / (midY - startY);
            double bisector2Slope = (endX - midX) * -1.0 / (endY - midY);
            // A vertical bisector fixes centerX at its chord's midpoint. Both chords cannot be
            // horizontal here, because that case is collinear. Example: start (1,0), mid (0,1),
            // end (-1,0) give slopes 1 and -1, so centerX = 0 and then centerY = 0.5 + (0 - 0.5) *
            // 1 = 0.
            this.centerX = midY == startY ? chord1MidX : endY == midY ? chord2MidX : (chord1MidX * bisector1Slope - chord2MidX * bisector2Slope + chord2MidY - chord1MidY) / (bisector1Slope - bisector2Slope);
            this.centerY = midY == startY ? chord2MidY + (this.centerX - chord2MidX) * bisector2Slope : chord1MidY + (this.centerX - chord1MidX) * bisector1Slope;
            this.radius = Math.sqrt(Math.pow(this.centerX - (double)startX, 2.0D) + Math.pow(this.centerY - (double)startY, 2.0D));
            this.startAngle = Math.atan2((double)startY - this.centerY, (double)startX - this.centerX);
            double midAngle = Math.atan2((double)midY - this.centerY, (double)midX - this.centerX);
            this.endAngle = Math.atan2((double)endY - this.centerY, (double)endX - this.centerX);
            // make the sweep pass through the middle point
            boolean midInside = this.startAngle <= midAngle && midAngle <= this.endAngle || this.endAngle <= midAngle && midAngle <= this.startAngle;
            // Example: start (1,0), mid (0,-1), end (-1,0) give angles 0, -π/2 and π. -π/2 is
            // outside [0, π], so endAngle becomes π - 2π = -π and the sweep runs from 0 down to -π
            // through the middle point.
            if(!midInside) {
                this.endAngle += Math.PI * (double)(this.startAngle - this.endAngle > 0.0D? 2 : -2);
            }

        }
    }
}
