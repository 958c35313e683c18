/*
 * Low-pass filters each axis, takes the gravity-scaled magnitude of the filtered vector and
 * subtracts a RollingAverage baseline so the output swings around zero. The filter gain follows a
 * sample rate measured once from the first 30 samples after construction or a NaN restart.
 * Timestamps are milliseconds, as StepCounter supplies them.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public class AccelSmoother {

    private double magnitude;
    private float alpha;
    private float beta;
    private float gainNew;
    private float gainOld;
    private int rateHz = 50;
    private long firstTime = 0L;
    private int sampleCount = 0;
    private final RollingAverage average = new RollingAverage();
    private float fx = 0f;
    private float fy = 0f;
    private float fz = 0f;

    public AccelSmoother() {
        computeGains();
    }

    /**
     * Example: 30 samples spanning 580 ms are 29 intervals, so 29000 / 580 gives 50 Hz.
     * sampleCount then sticks at 60, and no further measurement is made.
     */
    private void updateRate(long timestamp) {
        if (sampleCount == 0) {
            firstTime = timestamp;
            sampleCount = 1;
        } else if (sampleCount == 30) {
            long timeDiff = timestamp - firstTime;
            if (timeDiff != 0L) {
                rateHz = (int) (29000L / timeDiff);
            } else {
                rateHz = 50;
            }
            computeGains();
            firstTime = timestamp;
            sampleCount = 60;
        } else if (sampleCount != 60) {
            sampleCount++;
        }
    }

    /**
     * At 50 Hz, alpha is 0.02 and gainNew is 0.02 / 0.22, about 0.091, so each new reading moves
     * the filter about 9% of the way.
     */
    private void computeGains() {
        alpha = 1f / rateHz;
        beta = 0.2f;
        gainNew = alpha / (alpha + beta);
        gainOld = 1f - gainNew;
    }

    public double getMagnitude() {
        return magnitude;
    }

    public void update(long timestamp, float x, float y, float z) {
        updateRate(timestamp);

        fx = gainNew * x + gainOld * fx;
        fy = gainNew * y + gainOld * fy;
        fz = gainNew * z + gainOld * fz;

        // Normalise the magnitude by standard gravity
        magnitude = Math.sqrt(fx * fx + fy * fy + fz * fz) * 0.10191243886947632;
        average.add(magnitude);
        // The baseline is never negative, so subtracting it never raises the magnitude.
        magnitude -= average.average();

        // NaN restarts the filter, the averages and the rate measurement.
        if (Double.isNaN(magnitude)) {
            // The NaN magnitude is still returned for this sample, which makes StepCounter.onValue
            // reset its peak state as well.
            fx = fy = fz = 0f;
            average.reset();
            rateHz = 50;
            sampleCount = 0;
            computeGains();
        }
    }
}
