/*
 * Declares an empty, non-extendable class with no members or behavior.
 */
package me.garsavio.pedometerservice;

public final class PedometerMarker {
}
