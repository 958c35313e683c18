/*
 * Hands out increasing int ids starting at 1; the atomic increment gives concurrent callers
 * distinct values.
 */
package me.garsavio.pedometerservice;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }

}
