package com.melvetro.gohealth.garsavio;

/**
 * Names the sensor that produced the value in a SensorEvent2.
 */
public enum SensorType {
    REMEMBER_STEP_SENSOR,
    G_SENSOR
}
