/*
 * Turns raw accelerometer events into step counts. AccelSmoother turns each event into a filtered
 * magnitude with its running baseline removed. A 9-sample PeakWindow marks local maxima (UP) and
 * minima (DOWN), which are filtered by GravityConfig thresholds and stored in a 100-slot ring of
 * Peak objects. confirmSteps walks the ring and passes confirmed UP peaks to countStep. countStep
 * needs four closely spaced peaks before entering WALKING and reporting steps. Separately,
 * checkStillness watches raw vectors and calls onWalkStop or onWalkStart to switch sampling speed.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm;

import android.content.Context;
import android.hardware.SensorEvent;

import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.AccelSmoother;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.GravityConfig;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Peak;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.PeakWindow;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Sample;
import me.garsavio.pedometerservice.detector.accelerometer.algorithm.signal.Trend;
import me.garsavio.pedometerservice.log.DebugLog;

public class StepCounter {

    /**
     * Reusable peak slots. init() replaces every slot, so a slot's trend is null until it is
     * written.
     */
    private final Peak[] peaks = new Peak[100];
    /**
     * Each reported extreme is judged against the eight other samples in the window.
     */
    private final PeakWindow windowBuffer = new PeakWindow(9);
    /**
     * A still streak longer than this many milliseconds triggers slow listening.
     */
    private final long timeoutMillis = 20000L;
    private final Context appContext;
    private final StepListener listener;

    private WalkState walkState;
    private int stepCount;
    /**
     * Counts closely spaced peaks while NON_WALKING; reaching 4 switches to WALKING.
     */
    private int candidateCount;

    /**
     * Slot of the newest peak, or -1 when the ring is empty.
     */
    private int peakIndex;
    private long lastPeakTime;

    /**
     * Value of the latest DOWN centre, used as the base for the rise test on the next UP. It is
     * zeroed once an UP is accepted.
     */
    private float lastValue = 0f;
    private float lastPeakValue = 0f;
    private long lastTimestamp;
    /**
     * Slot up to which confirmSteps has already processed pairs; -1 before any.
     */
    private int lastPeakIndex;

    private int stillCount;
    private long baseTimestamp;
    // True while the sensor is in slow (idle) listening mode
    private boolean slowListening;
    /**
     * Set to 200 ms by reset(); two UP peaks closer than this merge into one.
     */
    private long minPeakInterval;
    private long stillStartTime = 0L;
    private AccelSmoother gravityFilter;
    private boolean inWarmup = false;
    private int pendingSteps = 0;

    public StepCounter(Context context, StepListener listener) {
        stillCount = 0;
        appContext = context.getApplicationContext();
        this.listener = listener;
        reset();
        init();
    }

    /**
     * Merges or stores one extreme. A repeat UP within minPeakInterval keeps the higher value. A
     * repeat DOWN keeps the lower value, whatever the gap. An UP within 220 ms of the latest
     * earlier UP overwrites that slot. Anything else takes the next ring slot.
     */
    private void updatePeak(float value, long time, Trend trend) {
        Peak currentPeak = null;
        if (peakIndex >= 0) {
            currentPeak = peaks[peakIndex];
        }

        if (currentPeak != null) {
            if (trend == Trend.UP) {
                if (currentPeak.trend == Trend.UP) {
                    long timeDiff = time - currentPeak.time;
                    if (timeDiff < minPeakInterval) {
                        if (value > currentPeak.value) {
                            currentPeak.set(time, trend, value);
                        }
                        return;
                    }
                }
            } else if (currentPeak.trend == Trend.DOWN) {
                if (value < currentPeak.value) {
                    currentPeak.set(time, trend, value);
                }
                return;
            }
        }

        // Example: UP at 1000 ms, DOWN at 1100, then UP at 1150. The 1150 peak rewinds to the 1000
        // slot and overwrites its time and value, even if lower. The next new peak then reuses the
        // DOWN's slot.
        if (trend == Trend.UP && peakIndex >= 0) {
            for (int i = 0; i < 100; i++) {
                int prevIndex = peakIndex - i;
                if (prevIndex < 0) {
                    prevIndex += 100;
                }
                Peak prevPeak = peaks[prevIndex];
                if (prevPeak.trend == Trend.UP) {
                    if (time - prevPeak.time < 220L) {
                        peakIndex = prevIndex;
                        currentPeak = peaks[peakIndex];
                        currentPeak.time = time;
                        currentPeak.value = value;
                        currentPeak.trend = trend;
                        currentPeak.confirmed = false;
                        return;
                    }
                    break;
                }
            }
        }

        peakIndex++;
        if (peakIndex >= 100) {
            peakIndex -= 100;
        }
        currentPeak = peaks[peakIndex];
        currentPeak.set(time, trend, value);
        currentPeak.confirmed = false;

        // Only a newly stored UP triggers confirmation; merged or rewound peaks wait for the next
        // one.
        if (trend == Trend.UP) {
            confirmSteps();
        }
    }

    private static void logMessage(String message) {
        DebugLog.log(StepCounter.class.getSimpleName(), message);
    }

    private void confirmPeak(Peak peak) {
        inWarmup = true;
        countStep(peak);
    }

    /**
     * Called after detection for every event. At the 50 ms fast period, 400 consecutive still
     * events also span about 20 s, so whichever limit is hit first ends the streak.
     */
    private void checkStillness(float[] values) {
        long currentTime;
        if (GravityConfig.isStill(values)) {
            currentTime = System.currentTimeMillis();
            if (stillCount == 0) {
                stillStartTime = currentTime;
            }
            stillCount++;
            if (currentTime - stillStartTime > timeoutMillis || stillCount >= 400) {
                stillCount = 0;
                if (!slowListening) {
                    logMessage("加速度算法启动慢监听");
                    // onWalkStop re-registers the sensor, which calls init() here too. The reset()
                    // that follows zeroes stepCount, so totals passed to onStep restart after a
                    // stop.
                    listener.onWalkStop();
                    reset();
                    init();
                    slowListening = true;
                }
            }
        } else {
            // Any moving sample ends the streak. Leaving slow mode re-registers at the fast period
            // through onWalkStart and restarts the filter.
            stillCount = 0;
            if (slowListening) {
                listener.onWalkStart();
                init();
                slowListening = false;
            }
        }
    }

    /**
     * Walks consecutive slot pairs from just after lastPeakIndex up to, but not including, the
     * newest slot. Trace: slots 0 UP, 1 DOWN and 2 UP with lastPeakIndex -1. The loop checks the
     * pair (0,1), confirms slot 0 and sets lastPeakIndex to 1. Slot 2 is confirmed once the next
     * UP lands at slot 4.
     */
    private void confirmSteps() {
        // When the ring has wrapped, for example last 97 and newest 3, endIndex becomes 103 and
        // indices are folded back below 100.
        int endIndex = (lastPeakIndex > peakIndex) ? peakIndex + 100 : peakIndex;

        int i = lastPeakIndex + 2;
        while (i < endIndex) {
            int currentIndex = (i >= 100) ? i - 100 : i;
            int prevIndex = (i - 1 >= 100) ? i - 1 - 100 : i - 1;

            Peak currentPeak = peaks[currentIndex];
            Peak prevPeak = peaks[prevIndex];

            if (currentPeak.trend != prevPeak.trend) {
                if (currentPeak.trend == Trend.UP) {
                    confirmPeak(currentPeak);
                } else {
                    confirmPeak(prevPeak);
                }
                lastPeakIndex = currentIndex;
                i += 2;
            } else {
                if (prevPeak.trend == Trend.UP) {
                    confirmPeak(prevPeak);
                }
                lastPeakIndex = prevIndex;
                i++;
            }
        }
    }

    /**
     * While WALKING, a peak within 1.8 s of the last one is a step and is reported with its peak.
     * A longer gap returns to NON_WALKING with this peak as the first, uncounted candidate. While
     * NON_WALKING, peaks within 1.2 s build up candidateCount. Example: peaks at 500, 1100, 1700
     * and 2300 ms give candidates 1 to 4, then four onStep calls with null peaks and totals 1 to
     * 4.
     */
    private void countStep(Peak peak) {
        if (walkState == WalkState.WALKING) {
            if (peak.time - lastPeakTime > 1800L) {
                candidateCount = 1;
                walkState = WalkState.NON_WALKING;
                pendingSteps = 1;
            } else {
                stepCount++;
                pendingSteps++;
                if (listener != null) {
                    listener.onStep(peak, stepCount);
                }
            }
        } else if (peak.time - lastPeakTime <= 1200L) {
            candidateCount++;
            if (candidateCount >= 4) {
                walkState = WalkState.WALKING;

                for (int i = 0; i < candidateCount; i++) {
                    stepCount++;
                    if (listener != null) {
                        listener.onStep(null, stepCount);
                    }
                }

                pendingSteps = candidateCount;
                candidateCount = 0;
            }
        } else {
            candidateCount = 1;
            pendingSteps = 1;
        }

        // Updated on every path, so each gap is measured from the previous peak, counted or not.
        lastPeakTime = peak.time;
    }

    /**
     * Clears the walking state and the ring position but keeps the filter, the Peak objects and
     * the timestamps; init() handles those.
     */
    private void reset() {
        peakIndex = -1;
        lastPeakIndex = -1;
        minPeakInterval = 200L;
        walkState = WalkState.NON_WALKING;
        lastPeakTime = 0L;
        candidateCount = 0;
        stepCount = 0;
        windowBuffer.clear();
    }

    /**
     * Runs at construction and again on every sensor re-registration by the manager.
     */
    public void init() {
        gravityFilter = new AccelSmoother();
        baseTimestamp = 0L;
        lastTimestamp = 0L;
        for (int i = 0; i < peaks.length; i++) {
            peaks[i] = new Peak();
        }
    }

    public void onValue(long timestamp, float value) {
        // A gap over 1 s, such as the idle period produces, resets detection on every sample.
        // Steps therefore resume only after fast samples arrive again.
        if (Math.abs(timestamp - lastTimestamp) > 1000L || Float.isNaN(value)) {
            lastTimestamp = timestamp;
            reset();
            return;
        }

        lastTimestamp = timestamp;
        windowBuffer.add(value, timestamp);
        Trend detectedTrend = windowBuffer.detectTrend();

        if (detectedTrend != Trend.NONE) {
            Sample centerSample = windowBuffer.centerSample();
            boolean shouldProcess = false;

            if (detectedTrend == Trend.DOWN) {
                lastValue = centerSample.value;
                // A DOWN always becomes the rise base but is stored only when it is at least 0.005
                // away from zero.
                if (centerSample.value >= 0.005 || centerSample.value <= -0.005) {
                    shouldProcess = true;
                }
            } else {
                float threshold;
                if (walkState == WalkState.NON_WALKING) {
                    threshold = GravityConfig.getThreshold().getHighThreshold();
                } else {
                    threshold = GravityConfig.getThreshold().getMidThreshold();
                }

                // An UP is stored if it reaches the low threshold outright, or rose from the last
                // DOWN by more than the high threshold (not walking) or the mid threshold
                // (walking).
                if (centerSample.value >= GravityConfig.getThreshold().getLowThreshold() ||
                        centerSample.value - lastValue > threshold) {
                    lastPeakValue = centerSample.value;
                    lastValue = 0f;
                    shouldProcess = true;
                }
            }

            if (shouldProcess) {
                updatePeak(centerSample.value, centerSample.time, detectedTrend);
            }
        }
    }

    public void onSensorEvent(SensorEvent event) {
        float[] values = event.values;
        if (values == null || values.length != 3) {
            logMessage("加速度传感器的数据异常");
        }
        processSample(event);
        checkStillness(values);
    }

    /**
     * Converts nanosecond event time to milliseconds relative to the first event after init(), so
     * elapsed time restarts at 0 after each init().
     */
    private void processSample(SensorEvent event) {
        float[] values = event.values;
        long timestamp = event.timestamp / 1000000L;

        if (baseTimestamp == 0L) {
            baseTimestamp = timestamp;
        }

        long elapsedTime = timestamp - baseTimestamp;
        gravityFilter.update(elapsedTime, values[0], values[1], values[2]);
        onValue(elapsedTime, (float) gravityFilter.getMagnitude());
    }
}
