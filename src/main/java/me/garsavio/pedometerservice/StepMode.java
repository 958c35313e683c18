/*
 * Lists the step-counting sources a pedometer can be set to use.
 */
package me.garsavio.pedometerservice;

/**
 * 计步模式: AUTO picks by sensor availability, SCS uses the step-counter sensor, AS the
 * accelerometer.
 */
public enum StepMode {
    AUTO,
    SCS,
    AS
}
