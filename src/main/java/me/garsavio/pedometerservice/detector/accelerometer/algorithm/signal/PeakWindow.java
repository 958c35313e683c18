/*
 * Circular window of preallocated samples that reports whether one fixed position in it is an
 * extreme of the whole window. Slots are overwritten in place, so a Sample returned by
 * centerSample() changes on later add() calls. Nothing is reported until the window has filled
 * after construction or clear().
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal;

public class PeakWindow {

    private final int capacity;
    private final int halfWidth;
    private final Sample[] values;
    private int size;
    private int head;

    public PeakWindow(int capacity) {
        this.capacity = capacity;
        // A capacity of 9 gives a halfWidth of 4.
        this.halfWidth = this.capacity / 2;
        this.values = new Sample[this.capacity];
        head = 0;
        for (int i = 0; i < this.capacity; i++) {
            values[i] = new Sample();
        }
        size = 0;
    }

    private boolean isFull() {
        return size == capacity;
    }

    public void clear() {
        // Only the size is reset, which forces a full refill before the next report; head and old
        // values stay.
        size = 0;
    }

    public void add(float value, long time) {
        Sample sample = this.values[head];
        sample.value = value;
        sample.time = time;
        if (size < this.capacity) {
            size++;
        }
        head++;
        if (head >= capacity) {
            head = 0;
        }
    }

    public Trend detectTrend() {
        if (isFull()) {
            // head is the next write slot, which also holds the oldest sample. With head 2 and
            // capacity 9, the centre is 2 - 4 + 9 = 7, the fourth-newest sample.
            int centerIndex = head - halfWidth;
            if (centerIndex < 0) {
                centerIndex += capacity;
            }

            float centerValue = values[centerIndex].value;
            boolean isMax = true;
            boolean isMin = true;

            // Ties disqualify neither flag, so a flat window reports UP, because the maximum is
            // checked first.
            for (int i = 0; i < capacity; i++) {
                if (i != centerIndex) {
                    Sample sample = values[i];
                    if (sample.value > centerValue) {
                        isMax = false;
                    } else if (sample.value < centerValue) {
                        isMin = false;
                    }
                }
            }

            if (isMax) {
                return Trend.UP;
            }
            if (isMin) {
                return Trend.DOWN;
            }
        }
        return Trend.NONE;
    }

    public Sample centerSample() {
        if (isFull()) {
            int centerIndex = head - halfWidth;
            if (centerIndex < 0) {
                centerIndex += capacity;
            }
            return values[centerIndex];
        }
        return null;
    }
}
