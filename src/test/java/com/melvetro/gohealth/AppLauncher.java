/*
 * Starts the app the way it is launched: WelcomeActivity is built, then polled every 50 ms for up
 * to 100 times, about 5 s, for the screen it starts next. That screen is built from the same
 * intent, and the main looper is idled forty times with 50 ms sleeps so its loading can finish.
 * The texts of the visible text views are printed with indentation by depth, and the decor view is
 * drawn into a PNG at the path in the "app.shot" system property. NATIVE graphics mode makes the
 * drawing render real pixels.
 */
package com.melvetro.gohealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: starts the app under Robolectric as the host does (see Launch). Output on stdout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
  @Test public void run() throws Exception {
    Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      Thread.sleep(50);
      next = shadowOf(welcome).getNextStartedActivity();
    }
    // If nothing was started within the polling time, next is still null and this line fails.
    Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    System.out.println("screen: " + screen.getClass().getSimpleName());
    dump(screen.getWindow().getDecorView(), "");
    String shot = System.getProperty("app.shot", "target/launch.png");
    View root = screen.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    try (FileOutputStream out = new FileOutputStream(new File(shot))) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + shot);
  }

  static void dump(View v, String indent) {
    // A view that is not VISIBLE is skipped together with everything inside it, so hidden text is
    // never printed.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
