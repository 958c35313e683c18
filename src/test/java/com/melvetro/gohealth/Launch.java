/*
 * Starts the local server, hands its address to the app through the gohealth.baseUrl property and
 * sets Robolectric's options, all before JUnit runs AppLauncher.run. It then prints failure
 * traces, stops the server, and exits 0 only on success.
 */
package com.melvetro.gohealth;

import backend.BackendServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: mvn -q test-compile exec:java [-Dapp.shot=target/launch.png] */
public class Launch {
  public static void main(String[] args) throws Exception {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setProperty("robolectric.graphicsMode", "NATIVE");
    System.setProperty("gohealth.baseUrl", BackendServer.start());
    Result r = new JUnitCore().run(Request.method(AppLauncher.class, "run"));
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    BackendServer.stop();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
