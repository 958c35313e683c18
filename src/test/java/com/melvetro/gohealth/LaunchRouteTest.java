/*
 * Builds WelcomeActivity and checks which activity it starts, with and without a uid saved in
 * preferences.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.utils.PrefUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the welcome screen routes to login without a saved user, else to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {
  /**
   * No uid is saved here, since Robolectric starts each test with empty preferences.
   */
  @Test public void withoutSavedUserGoesToLogin() throws Exception {
    assertEquals(LoginActivity.class.getName(), route());
  }

  @Test public void withSavedUserGoesToMain() throws Exception {
    PrefUtils.putString(ApplicationProvider.getApplicationContext(), Constants.keyUid, "1");
    assertEquals(MainActivity.class.getName(), route());
  }

  /**
   * Polls the shadow every 50 ms, up to 100 times (about 5 s), for the next started activity. The
   * welcome screen must also be finishing, so it leaves once it has routed.
   */
  private static String route() throws InterruptedException {
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      Thread.sleep(50);
      next = shadowOf(welcome).getNextStartedActivity();
    }
    assertTrue(welcome.isFinishing());
    return next.getComponent().getClassName();
  }
}
