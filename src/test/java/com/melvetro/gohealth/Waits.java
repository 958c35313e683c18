/*
 * Polls a condition while draining the main looper, so HTTP replies posted from background threads
 * run on the test thread.
 */
package com.melvetro.gohealth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (HTTP callbacks come from AQuery's own threads). */
public final class Waits {
  private Waits() {}

  /** Idles the main looper until done is true or about 4 s have passed; returns done's last value. */
  public static boolean until(BooleanSupplier done) throws InterruptedException {
    // Each round of 200 idles the looper, then sleeps 20 ms, which is about 4 s in all.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // A final idle runs work posted after the last check, and then the condition is read once
    // more.
    shadowOf(Looper.getMainLooper()).idle();
    return done.getAsBoolean();
  }
}
