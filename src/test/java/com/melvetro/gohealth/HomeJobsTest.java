/*
 * Drives the home tab of MainActivity under Robolectric against the shared test server. Each test
 * saves a user id and token into preferences, builds the main screen, and waits for the server's
 * figures before asserting on the text views. The ring is checked by drawing it and a fresh
 * RoundProgressBar set to the expected percentage into bitmaps of the same size, then comparing
 * pixels. Phone steps arrive as the broadcast the pedometer sends, and the main looper is idled so
 * the receiver runs before the asserts. Preference writes must come before the activity is built,
 * so they are in place when the screen starts.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.ui.StepTypeActivity;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.view.RoundProgressBar;

import java.time.Duration;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10 (today's dashboard, offline cache), 13 (live phone steps and their upload) and 15 (step source)
 * on the home tab. Users: 2 read only, 4 uploads and switches the step source, 5 the offline cache.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Starts the server once for the class, so every test reads the users and days it is seeded
	 * with.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	/**
	 * Logs in by writing the uid and a token made from it. Robolectric's setup then runs the
	 * activity through create, start, resume and visible, so the home tab's first request has
	 * already started when this returns.
	 */
	static MainActivity mainAs(String uid) {
		Context app = ApplicationProvider.getApplicationContext();
		PrefUtils.save(app, Constants.keyUid, uid);
		PrefUtils.save(app, Constants.keyToken, "t" + uid);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Casts to TextView, so any other view type fails with ClassCastException; the text keeps the
	 * embedded newline the home labels use.
	 */
	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** The ring as drawn equals a ring drawn at the given percentage. */
	static boolean ringShows(MainActivity main, int percent) {
		// Both bars get the activity as context so they share its theme; comparing drawn pixels
		// checks the visible arc rather than any field of the widget.
		RoundProgressBar ring = (RoundProgressBar) main.findViewById(R.id.bar_rate);
		RoundProgressBar expected = new RoundProgressBar(main, null);
		expected.setProgress(percent);
		return draw(ring).sameAs(draw(expected));
	}

	/**
	 * Forces an exact 120 by 120 measure and layout before drawing, so both bars come out the same
	 * size and sameAs can compare their bitmaps.
	 */
	private static Bitmap draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 120, 120);
		Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	@Test
	public void job10_dashboardShowsTodayFromTheServer() throws Exception {
		MainActivity main = mainAs("2");
		// Once the name appears, the server reply has been applied, so the text fields below are
		// read without waiting; only the ring is still waited for.
		assertTrue(Waits.until(() -> text(main, R.id.tv_home_name).equals("李四")));
		assertEquals(View.GONE, main.findViewById(R.id.load_layout).getVisibility());
		assertEquals("身高:163", text(main, R.id.tv_home_height));
		assertEquals("2\n等级", text(main, R.id.tv_home_dengji)); // 132 points from the seeded days
		assertEquals("132\n积分", text(main, R.id.tv_home_jifen));
		assertEquals("1", text(main, R.id.tv_home_honor));
		// 2500 of the 10000-step goal gives the 25 checked on the ring; at 0.77 m a step, 2500
		// steps make 1925 m, shown as 1.93.
		assertEquals("2500\n今日步数", text(main, R.id.tv_home_footcounts));
		assertEquals("1.93\n今日里程(公里)", text(main, R.id.tv_home_long));
		// 106 kcal for 2500 steps is about 0.0424 per step, the same rate that turns 4321 steps
		// into 183 in the upload test.
		assertEquals("106\n燃烧热量(大卡)", text(main, R.id.tv_home_kaluli));
		assertEquals("目标步数:10000", text(main, R.id.tv_home_allstep));
		assertTrue(Waits.until(() -> ringShows(main, 25)));
	}

	@Test
	public void job10_offlineTheDashboardShowsTheLastCachedInfo() throws Exception {
		// The first screen for user 5 loads online so its dashboard is stored; the second screen
		// then has only that stored copy to show.
		MainActivity online = mainAs("5");
		assertTrue(Waits.until(() -> text(online, R.id.tv_home_name).equals("孙七")));

		ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the phone report no connection to the screen built next.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = mainAs("5");
		// With no network there is no server reply to wait for, so idling the main looper is
		// enough to let the stored data be drawn.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, offline.findViewById(R.id.load_layout).getVisibility());
		assertEquals("孙七", text(offline, R.id.tv_home_name));
		assertEquals("目标步数:10000", text(offline, R.id.tv_home_allstep));
		// Steps are compared with the online screen rather than a fixed text, so the check holds
		// for whatever step count user 5 has.
		assertEquals(text(online, R.id.tv_home_footcounts), text(offline, R.id.tv_home_footcounts));
		assertTrue(Waits.until(() -> ringShows(offline, 9))); // 900 of 10000 steps
	}

	/** What StepCounterManager sends on a phone without a step-counter sensor. */
	static void pedometerBroadcast(int steps) {
		Context app = ApplicationProvider.getApplicationContext();
		Intent intent = new Intent("me.garsavio.pedometer.accelerate_sensor_value_filter");
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(app.getPackageName());
		intent.putExtra("me.garsavio.pedometer.cy_accelerate_sensor_value_extra", steps);
		intent.putExtra("e.garsavio.pedometer.motion_time_accelerate_extra", 60000L);
		app.sendBroadcast(intent);
		// Broadcasts are delivered on the main looper, so idling it makes the receiver run before
		// the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void job13_livePhoneStepsShowOnHomeAndAreUploaded() throws Exception {
		// The step type is stored before the activity is built so it is already in place when the
		// screen starts.
		PrefUtils.putInt(ApplicationProvider.getApplicationContext(), Constants.keyStepType, Constants.FLAG_OFF);
		MainActivity main = mainAs("4");
		assertTrue(Waits.until(() -> text(main, R.id.tv_home_name).equals("赵六")));

		// 4321 of 10000 steps is 43.21 percent, shown on the ring as 43; 4321 × 0.77 m is 3327 m,
		// shown as 3.33.
		pedometerBroadcast(4321);
		assertEquals("4321\n今日步数", text(main, R.id.tv_home_footcounts));
		assertEquals("3.33\n今日里程(公里)", text(main, R.id.tv_home_long)); // as uploaded: 4321 * 0.77 m
		assertEquals("183\n燃烧热量(大卡)", text(main, R.id.tv_home_kaluli));
		assertTrue(Waits.until(() -> ringShows(main, 43)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // onResume's upload, a second later
		// The toast is the only sign in the UI that the server accepted the upload.
		assertTrue(Waits.until(() -> "上传数据成功".equals(ShadowToast.getTextOfLatestToast())));

		// A fresh screen has counted no steps of its own, so the 4321 it shows can only come back
		// from the upload.
		MainActivity again = mainAs("4"); // the server now holds today's phone steps
		assertTrue(Waits.until(() -> text(again, R.id.tv_home_footcounts).equals("4321\n今日步数")));
		assertEquals("3.33\n今日里程(公里)", text(again, R.id.tv_home_long));
		assertEquals("183\n燃烧热量(大卡)", text(again, R.id.tv_home_kaluli));
	}

	@Test
	public void job13_anotherAccountOnThisPhoneCountsNoSteps() throws Exception {
		Context app = ApplicationProvider.getApplicationContext();
		// The verified and the current username differ; with that, a step event produces the toast
		// below instead of new steps.
		PrefUtils.save(app, Constants.keyVerifyUsername, "lisi");
		PrefUtils.save(app, Constants.keyUsername, "zhaoliu");
		MainActivity main = mainAs("4");
		assertTrue(Waits.until(() -> text(main, R.id.tv_home_name).equals("赵六")));
		// Remembered so the check after the event does not depend on how many steps user 4 already
		// has.
		String before = text(main, R.id.tv_home_footcounts);

		pedometerBroadcast(777);
		assertTrue(ShadowToast.showedToast("你已经切换帐号，无法记步"));
		assertEquals(before, text(main, R.id.tv_home_footcounts));
	}

	@Test
	public void job13_aFrenchPhoneShowsItsStepsOnTheRing() throws Exception {
		PrefUtils.putInt(ApplicationProvider.getApplicationContext(), Constants.keyStepType, Constants.FLAG_OFF);
		MainActivity main = mainAs("4");
		assertTrue(Waits.until(() -> text(main, R.id.tv_home_name).equals("赵六")));
		// The default locale is saved so the finally block can restore it even if the broadcast
		// throws; a French default would change number formatting in later tests in the same JVM.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE); // its percent reads "43 %"
		try {
			pedometerBroadcast(4321);
		} finally {
			Locale.setDefault(locale);
		}
		// The ring is checked after the locale is restored, so only the handling of the broadcast
		// ran under the French locale.
		assertTrue(Waits.until(() -> ringShows(main, 43)));
	}

	@Test
	public void job13_aScreenResumedAgainTakesEachStepEventOnce() throws Exception {
		Context app = ApplicationProvider.getApplicationContext();
		PrefUtils.save(app, Constants.keyVerifyUsername, "lisi");
		PrefUtils.save(app, Constants.keyUsername, "zhaoliu");
		// Logged in by hand instead of with mainAs, because the controller is needed to pause and
		// resume the same screen.
		PrefUtils.save(app, Constants.keyUid, "4");
		PrefUtils.save(app, Constants.keyToken, "t4");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Waits.until(() -> text(screen.get(), R.id.tv_home_name).equals("赵六")));
		// Counting the toasts one event makes lets the check hold whether an event makes one toast
		// or several.
		int toasts = ShadowToast.shownToastCount();
		pedometerBroadcast(777);
		int perEvent = ShadowToast.shownToastCount() - toasts;
		assertEquals("你已经切换帐号，无法记步", ShadowToast.getTextOfLatestToast());

		// If resuming registered the step receiver again without dropping the old one, each later
		// event would be handled twice and the toast count per event would double.
		screen.pause().resume();
		toasts = ShadowToast.shownToastCount();
		pedometerBroadcast(778);
		assertEquals(perEvent, ShadowToast.shownToastCount() - toasts);
	}

	@Test
	public void job15_chooseTheStepSourceInSettings() throws Exception {
		MainActivity main = mainAs("4");
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// With no step type stored, the button shows the phone step label.
		assertEquals("手机计步", text(main, R.id.btn_home_booth));

		// Tab index 3 holds the settings row that opens the step type screen; idling lets the tab
		// switch finish before the click.
		tabs.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.relative_step_type).performClick();
		// Under Robolectric the click only records the started intent, so the test builds
		// StepTypeActivity from that intent itself.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(StepTypeActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<StepTypeActivity> choose = Robolectric.buildActivity(StepTypeActivity.class, next).setup();
		choose.get().findViewById(R.id.radio1).performClick(); // 手环计步
		choose.get().findViewById(R.id.btn_back).performClick();
		assertTrue(choose.get().isFinishing());

		// Returning to the home tab refreshes its button for the source just chosen.
		tabs.setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("打开蓝牙连接", text(main, R.id.btn_home_booth)); // the bracelet, Bluetooth off

		// A second step type screen built from the same intent shows the stored choice, so the
		// choice outlived the first screen finishing.
		ActivityController<StepTypeActivity> back = Robolectric.buildActivity(StepTypeActivity.class, next).setup();
		assertTrue(((android.widget.RadioButton) back.get().findViewById(R.id.radio1)).isChecked());
		// This choice is stored without pressing back on the second screen.
		back.get().findViewById(R.id.radio0).performClick(); // 手机计步
		// Leaving for tab 3 and returning to tab 0 is what refreshes the home tab's button for the
		// phone source.
		tabs.setCurrentTab(3);
		tabs.setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("手机计步", text(main, R.id.btn_home_booth));
	}
}
