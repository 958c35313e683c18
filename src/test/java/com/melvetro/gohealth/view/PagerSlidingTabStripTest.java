/*
 * Builds a real activity holding a three-page ViewPager, with one TextView per page, and a
 * PagerSlidingTabStrip above it. It checks that the strip makes one tab per page title and marks
 * the current page's tab as selected. It also checks that the two stay in step both ways: turning
 * the pager moves the selection, and clicking a tab turns the pager.
 */
package com.melvetro.gohealth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

	@Test
	public void tabsFollowThePagerAndTurnIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] titles = { "周", "月", "年" };
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page is added to the container and returned itself, so isViewFromObject can
				// compare by identity.
				TextView page = new TextView(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// A null attribute set builds the strip with its default look.
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity, null);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// Fixed heights in a vertical layout give both views a size once the activity shows them.
		root.addView(strip, LinearLayout.LayoutParams.MATCH_PARENT, 100);
		root.addView(pager, LinearLayout.LayoutParams.MATCH_PARENT, 400);
		activity.setContentView(root);
		// The pager already has its adapter here; the assertions expect the tabs built from its
		// count and titles.
		strip.setViewPager(pager);
		// The strip's first child is expected to be the row holding the tabs.
		ViewGroup tabs = (ViewGroup) strip.getChildAt(0);

		assertEquals(3, tabs.getChildCount());
		assertEquals("年", ((TextView) tabs.getChildAt(2)).getText().toString());
		// Page 0 is current at start, so its tab starts selected.
		assertTrue(tabs.getChildAt(0).isSelected());

		pager.setCurrentItem(2);
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		// performClick runs the tab's click listener at once, so the pager's item can be read
		// straight after.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
	}
}
