package com.melvetro.gohealth.garsavio;

/**
 * Immutable sensor reading posted on RxBus by StepReceiver: a value, its time and which sensor
 * produced it.
 */
public class SensorEvent2 {
    private int value;
    private long time;
    private SensorType type;

    public SensorEvent2(int value, long time, SensorType type) {
        this.value = value;
        this.time = time;
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public SensorType getType() {
        return type;
    }
}
