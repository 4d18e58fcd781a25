/*
 * Accumulates count, mean, sum of squared deviations, min and max one value at a time using
 * Welford's update; snapshot hands them to Guava's Stats. A non-finite input routes the mean
 * through mergeNaN and keeps the squared-deviation sum NaN from then on.
 */
package app.player.support;

import com.google.common.math.Stats;
import com.google.common.primitives.Doubles;

public final class StatsAccumulator {
    public long count = 0;
    public double mean = 0.0d;
    public double sumOfSquaresDeviations = 0.0d;
    public double min = Double.NaN;
    public double max = Double.NaN;

    // Combines the running mean with a new value when the regular update can't be used.
    public static double mergeNaN(double a, double b) {
        // With mean 5, a new +Infinity gives +Infinity; mean +Infinity with 3 stays +Infinity;
        // mean +Infinity with -Infinity gives NaN.
        if (Doubles.isFinite(a)) {
            return b;
        }
        else if (!Doubles.isFinite(b) && a != b) {
            return Double.NaN;
        }
        else {
            return a;
        }
    }

    public void addValue(double d) {
        // The first value sets mean, min and max directly; sumOfSquaresDeviations becomes NaN only
        // when that value is not finite.
        if (this.count == 0) {
            this.count = 1;
            this.mean = d;
            this.min = d;
            this.max = d;
            if (!Doubles.isFinite(d)) {
                this.sumOfSquaresDeviations = Double.NaN;
                return;
            }
            return;
        }
        this.count++;
        if (Doubles.isFinite(d) && Doubles.isFinite(this.mean)) {
            // Welford step: after a first value of 2, adding 4 gives a delta of 2 and a mean of 2
            // + 2/2 = 3, and the sum grows by 2 × (4 − 3) = 2.
            double d2 = (d - this.mean);
            this.mean += d2 / this.count;
            this.sumOfSquaresDeviations += d2 * (d - this.mean);
        }
        else {
            this.mean = mergeNaN(this.mean, d);
            this.sumOfSquaresDeviations = Double.NaN;
        }
        this.min = Math.min(this.min, d);
        this.max = Math.max(this.max, d);
    }

    public Stats snapshot() {
        return new Stats(this.count, this.mean, this.sumOfSquaresDeviations, this.min, this.max);
    }
}
