/*
 * Whether StepCounter has seen enough closely spaced peaks to count single steps.
 */
package me.garsavio.pedometerservice.detector.accelerometer.algorithm;

enum WalkState {

    WALKING,
    NON_WALKING

}
