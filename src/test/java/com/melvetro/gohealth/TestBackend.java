/*
 * Gives every test class one shared backend base address.
 */
package com.melvetro.gohealth;

import backend.BackendServer;

/** Starts the backend stand-in once per class loader and points the app's address setting at it. */
public final class TestBackend {
  private static String url;

  private TestBackend() {}

  public static synchronized String start() throws java.io.IOException {
    // Only the first synchronized call starts a server and publishes its URL.
    if (url == null) {
      url = BackendServer.start();
      System.setProperty("gohealth.baseUrl", url);
    }
    return url;
  }
}
