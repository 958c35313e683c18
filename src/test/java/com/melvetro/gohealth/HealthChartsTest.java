/*
 * Checks the health charts against seeded step records, with the expected numbers computed in the
 * test itself. STEPS holds user 2's steps for the fourteen days ending today, and steps, total and
 * stepsFrom turn date ranges into expected bars and totals. Screens are reached through
 * MainActivity's go button, or, for the year page, by attaching YearFragment to a bare
 * FragmentActivity. Chart data loads asynchronously, so dailyBars polls until the x labels match
 * the expected range before reading the values. Paging the ViewPager and calling
 * setUserVisibleHint trigger the lazy loads that several tests depend on.
 */
package com.melvetro.gohealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.ChartData;
import com.melvetro.gohealth.fragment.YearFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 20 (weekly and monthly walking and sleep charts, 首页 → 走起) and 21 (the yearly chart), for user 2,
 * whose seeded records no test changes: steps for the last 14 days, sleep for the last 4 nights.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthChartsTest {
	/**
	 * Index 0 is 13 days before today and index 13 is today, the same mapping steps() uses.
	 */
	static final int[] STEPS = {12030, 9800, 11020, 10500, 8700, 14020, 6000, 11230, 10080, 9450, 12760, 8040, 10320, 2500};
	static final LocalDate TODAY = LocalDate.now();
	/**
	 * The MM-dd pattern matches the chart's x-axis labels, such as "03-07".
	 */
	static final DateTimeFormatter MMDD = DateTimeFormatter.ofPattern("MM-dd");

	@BeforeClass
	public static void backend() throws Exception {
		TestBackend.start();
	}

	/** The seeded steps of user 2 on a day (days -13..0 hold records). */
	static int steps(LocalDate d) {
		// The day's offset from today is moved up by 13. Today gives 13 (2500), yesterday gives 12
		// (10320), and 14 days ago gives -1, which is outside the array and returns 0.
		int i = (int) (d.toEpochDay() - TODAY.toEpochDay()) + 13;
		return i >= 0 && i < STEPS.length ? STEPS[i] : 0;
	}

	static int total(LocalDate from, LocalDate to) {
		int n = 0;
		// Both ends are counted. For example, from 13 days ago through today sums all of STEPS to
		// 136450.
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) n += steps(d);
		return n;
	}

	static HomeHealthActivity openCharts() throws Exception {
		return openCharts("2");
	}

	static HomeHealthActivity openCharts(String uid) throws Exception {
		// mainAs signs in as uid before MainActivity is built, so the chart screen loads that
		// user's records.
		MainActivity main = HomeJobsTest.mainAs(uid);
		main.findViewById(R.id.btn_home_go).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeHealthActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HomeHealthActivity.class, next).setup().get();
	}

	static BarChart chart(Fragment f) {
		return (BarChart) f.getView().findViewById(R.id.bar_chart);
	}

	static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
	}

	/** Waits for the chart to show bars labelled first..last, one a day, and returns their values. */
	static List<Float> dailyBars(Fragment f, LocalDate first, LocalDate last) throws Exception {
		List<String> labels = new ArrayList<>();
		for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) labels.add(d.format(MMDD));
		// Matching labels, not just non-null data, keeps the wait going while the chart still
		// shows the previous range.
		assertTrue("bars " + labels, Waits.until(() -> chart(f).getData() != null && labels.equals(chart(f).getData().getXVals())));
		return values(chart(f).getData());
	}

	static List<Float> values(ChartData data) {
		List<Float> values = new ArrayList<>();
		// Only the first data set is read, one value per bar in label order.
		for (com.github.mikephil.charting.data.Entry e : data.getDataSets().get(0).getYVals()) values.add(e.getVal());
		return values;
	}

	static List<Float> stepsFrom(LocalDate first, LocalDate last) {
		List<Float> values = new ArrayList<>();
		for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) values.add((float) steps(d));
		return values;
	}

	@Test
	public void job20_weekAndMonthWalkingAndSleepCharts() throws Exception {
		HomeHealthActivity charts = openCharts();
		LocalDate yesterday = TODAY.minusDays(1);

		Fragment week = charts.weekFragment;
		// The week runs from 8 days ago through yesterday inclusive, so 8 bars from indices 5 to
		// 12.
		assertEquals(stepsFrom(yesterday.minusWeeks(1), yesterday), dailyBars(week, yesterday.minusWeeks(1), yesterday));
		assertEquals(yesterday.minusWeeks(1) + " ———— " + yesterday, text(week, R.id.tv_time));
		// The week's total is 14020 + 6000 + 11230 + 10080 + 9450 + 12760 + 8040 + 10320 = 81900,
		// shown as "81900步".
		assertEquals(total(yesterday.minusWeeks(1), yesterday) + "步", text(week, R.id.tv_all_step));
		// The footcount box covers every seeded day, today included: 136450.
		assertEquals(total(TODAY.minusDays(13), TODAY) + "\n总步数", text(week, R.id.tv_today_footcounts));

		click(week, R.id.radio5); // 睡眠: the server's nights, newest first
		GridView grid = (GridView) week.getView().findViewById(R.id.sleepdatadetail_gv);
		assertTrue(Waits.until(() -> grid.getAdapter() != null));
		assertEquals(View.VISIBLE, grid.getVisibility());
		// User 2 has four seeded nights, and the newest, today's, comes first.
		assertEquals(4, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(TODAY.toString(), ((TextView) row.findViewById(R.id.sleepdatadetail_item_tv_date)).getText().toString());
		assertEquals("7时20分", ((TextView) row.findViewById(R.id.sleepdatadetail_item_tv_sleeptime)).getText().toString());
		assertEquals("2时30分", ((TextView) row.findViewById(R.id.sleepdatadetail_item_tv_deepsleep)).getText().toString());
		assertEquals("4时50分", ((TextView) row.findViewById(R.id.sleepdatadetail_item_tv_lightsleep)).getText().toString());
		assertEquals("3次", ((TextView) row.findViewById(R.id.sleepdatadetail_item_tv_aweak)).getText().toString());

		((ViewPager) charts.findViewById(R.id.pager)).setCurrentItem(1); // 月: loads when shown
		// Idling lets the month page start its load once it is shown.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment month = charts.monthFragment;
		// The month spans yesterday minus one month through yesterday. Days before the seeded
		// fortnight chart as 0.
		assertEquals(stepsFrom(yesterday.minusMonths(1), yesterday), dailyBars(month, yesterday.minusMonths(1), yesterday));
		assertEquals(total(yesterday.minusMonths(1), yesterday) + "步", text(month, R.id.tv_all_step));
	}

	@Test
	public void arrowsMoveByWholeWeeksAndMonthsAndStopAtTheLatest() throws Exception {
		HomeHealthActivity charts = openCharts();
		LocalDate yesterday = TODAY.minusDays(1);
		Fragment week = charts.weekFragment;
		dailyBars(week, yesterday.minusWeeks(1), yesterday);

		// One click moves the end back exactly seven days. The new window, days -15 to -8, gives
		// bars 0, 0, 12030, 9800, 11020, 10500, 8700, 14020.
		click(week, R.id.btn_time_left);
		LocalDate end = yesterday.minusWeeks(1);
		assertEquals(end.minusWeeks(1) + " ———— " + end, text(week, R.id.tv_time));
		assertEquals(stepsFrom(end.minusWeeks(1), end), dailyBars(week, end.minusWeeks(1), end));
		assertEquals(total(end.minusWeeks(1), end) + "步", text(week, R.id.tv_all_step));

		click(week, R.id.btn_time_right);
		click(week, R.id.btn_time_right); // already at the latest week: stays
		assertEquals(yesterday.minusWeeks(1) + " ———— " + yesterday, text(week, R.id.tv_time));
		// The window must also be reloaded to the latest week, not just relabelled.
		dailyBars(week, yesterday.minusWeeks(1), yesterday);

		((ViewPager) charts.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment month = charts.monthFragment;
		dailyBars(month, yesterday.minusMonths(1), yesterday);
		// The month arrows move by calendar months in the same way.
		click(month, R.id.btn_time_left);
		end = yesterday.minusMonths(1);
		assertEquals(end.minusMonths(1) + " ———— " + end, text(month, R.id.tv_time));
		assertEquals(stepsFrom(end.minusMonths(1), end), dailyBars(month, end.minusMonths(1), end));
		click(month, R.id.btn_time_right);
		// The second right click changes nothing because the range already ends yesterday.
		click(month, R.id.btn_time_right);
		assertEquals(yesterday.minusMonths(1) + " ———— " + yesterday, text(month, R.id.tv_time));
	}

	@Test
	public void eachRadioChartsItsOwnFieldOfTheServersRecords() throws Exception {
		HomeHealthActivity charts = openCharts();
		LocalDate last = TODAY.minusDays(1), first = last.minusWeeks(1);
		Fragment week = charts.weekFragment;
		dailyBars(week, first, last);
		String stepTotal = text(week, R.id.tv_all_step);

		click(week, R.id.radio2); // 卡路里
		// Calories are the int of steps / 23.54. The first day (14020 steps) gives 595.
		assertTrue(Waits.until(() -> values(chart(week).getData()).get(0) == (int) (steps(first) / 23.54)));
		// The unit string has a leading space, as the chart stores it.
		assertEquals(" 大卡", chart(week).getUnit());
		click(week, R.id.radio3); // 里程 (km from metres = steps * 0.77)
		// Distance in km is int(steps * 0.77) / 1000. 14020 gives 10795 metres, so 10.795, and the
		// 0.006 tolerance allows for rounding to two decimals.
		assertTrue(Waits.until(() -> Math.abs(values(chart(week).getData()).get(0) - (int) (steps(first) * 0.77) / 1000f) < 0.006));
		click(week, R.id.radio4); // 达标率 (% of the 10000-step goal); the totals stay as they were
		// The rate is steps / 100 rounded, so 14020 steps is 140.
		assertTrue(Waits.until(() -> values(chart(week).getData()).get(0) == Math.round(steps(first) / 100.0)));
		assertEquals(stepTotal, text(week, R.id.tv_all_step));
		click(week, R.id.radio1); // 步数
		assertTrue(Waits.until(() -> values(chart(week).getData()).get(0) == steps(first)));
	}

	@Test
	public void sleepShownAgainListsTheNightsUploadedMeanwhile() throws Exception {
		Fragment week = openCharts("3").weekFragment; // 王五: no nights yet
		click(week, R.id.radio5);
		GridView grid = (GridView) week.getView().findViewById(R.id.sleepdatadetail_gv);
		assertTrue(Waits.until(() -> grid.getAdapter() != null));
		int nights = grid.getAdapter().getCount();
		// A night for yesterday is uploaded straight to the server, bypassing the screen.
		BraceletJobsTest.get(com.melvetro.gohealth.api.Constants.uploadSleepDataUrl + "?userId=3&tokenId=t3&sleep=400&deep=100&light=280&awake=2&blueuploaddate="
				+ TODAY.minusDays(1));
		click(week, R.id.radio1);
		// Leaving the sleep radio and choosing it again makes it fetch the nights anew.
		click(week, R.id.radio5);
		assertTrue(Waits.until(() -> grid.getAdapter().getCount() == nights + 1));
	}

	@Test
	public void aChartPageLeftAndShownAgainKeepsItsRadio() throws Exception {
		HomeHealthActivity charts = openCharts();
		LocalDate yesterday = TODAY.minusDays(1);
		ViewPager pager = (ViewPager) charts.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment month = charts.monthFragment;
		dailyBars(month, yesterday.minusMonths(1), yesterday);
		click(month, R.id.radio2); // 卡路里
		// Yesterday's 10320 steps give int(10320 / 23.54) = 438, the last bar.
		int kcal = (int) (steps(yesterday) / 23.54);
		assertTrue(Waits.until(() -> values(chart(month).getData()).get(values(chart(month).getData()).size() - 1) == kcal));

		pager.setCurrentItem(0);
		// Clearing the data means the later check passes only if showing the page loads the chart
		// again.
		chart(month).setData(null);
		pager.setCurrentItem(1); // loads again when shown
		shadowOf(Looper.getMainLooper()).idle();
		// The unit is still calories, so the page kept radio2 while it was away.
		assertEquals(" 大卡", chart(month).getUnit());
		List<Float> bars = dailyBars(month, yesterday.minusMonths(1), yesterday);
		assertEquals(kcal, bars.get(bars.size() - 1), 0);
	}

	/** User 2's year page, added on its own and shown. */
	static YearFragment yearShown() {
		// Called only to sign in as user 2. The MainActivity it builds is not used.
		HomeJobsTest.mainAs("2");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		YearFragment year = new YearFragment();
		// commitNow creates the fragment's view at once, before the visibility hint is set.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, year).commitNow();
		year.setUserVisibleHint(true); // as a pager does when its page is shown
		return year;
	}

	@Test
	public void job21_yearFragmentFillsItselfWhenShown() throws Exception {
		YearFragment year = yearShown();

		LocalDate last = TODAY.minusDays(1), first = last.minusYears(1);
		assertTrue(Waits.until(() -> chart(year).getData() != null));
		List<String> labels = chart(year).getData().getXVals();
		// A span from a date in one month to the same date a year later touches 13 calendar
		// months.
		assertEquals(13, labels.size()); // the months from a year before yesterday up to yesterday
		assertEquals(first.getMonthValue() + "月", labels.get(0));
		assertEquals(last.getMonthValue() + "月", labels.get(12));
		float sum = 0;
		for (float v : values(chart(year).getData())) sum += v;
		// The monthly bars sum to every seeded day except today: 136450 - 2500 = 133950.
		assertEquals(total(first, last), (int) sum);
		// Unlike the week and month pages, the year total has no 步 suffix.
		assertEquals(String.valueOf(total(first, last)), text(year, R.id.tv_all_step));
		assertEquals(first + " ———— " + last, text(year, R.id.tv_time));
	}

	@Test
	public void job21_yearPagedBackAndShownAgainKeepsItsYear() throws Exception {
		YearFragment year = yearShown();
		assertTrue(Waits.until(() -> chart(year).getData() != null));
		click(year, R.id.btn_time_left); // the year before: no records
		LocalDate end = TODAY.minusDays(1).minusYears(1);
		// The left arrow moves the range back one year from yesterday's year-earlier date.
		assertEquals(end.minusYears(1) + " ———— " + end, text(year, R.id.tv_time));
		assertTrue(Waits.until(() -> text(year, R.id.tv_all_step).equals("0")));

		year.setUserVisibleHint(false);
		chart(year).setData(null);
		// Hiding the page and showing it again reloads the chart, and the paged-back range stays.
		// That range holds no records, so the bars sum to 0.
		year.setUserVisibleHint(true);
		assertTrue(Waits.until(() -> chart(year).getData() != null));
		float sum = 0;
		for (float v : values(chart(year).getData())) sum += v;
		assertEquals(0, sum, 0);
		assertEquals(end.minusYears(1) + " ———— " + end, text(year, R.id.tv_time));
	}
}
