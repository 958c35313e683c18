package com.melvetro.gohealth;

import android.support.v4.app.FragmentTabHost;
import android.widget.TabWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsScratchTest {
	@Test public void t() throws Exception {
		try { Robolectric.buildActivity(MainActivity.class).setup(); } catch (Throwable e) { System.out.println("ERR " + e); }
		android.app.Activity a = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).create().get();
		a.setContentView(R.layout.activity_main);
		FragmentTabHost h = (FragmentTabHost) a.findViewById(android.R.id.tabhost);
		System.out.println("tabs by id " + a.findViewById(android.R.id.tabs) + " id=" + Integer.toHexString(android.R.id.tabs));
		h.setup(a, ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager(), R.id.realtabcontent);
		System.out.println("widget " + h.getTabWidget());
		h.addTab(h.newTabSpec("x").setIndicator("x"), android.support.v4.app.Fragment.class, null);
		TabWidget w = h.getTabWidget();
		System.out.println("count " + w.getChildCount() + " tabcount " + w.getTabCount() + " child0 " + w.getChildAt(0) + " " + w.getChildTabViewAt(0));
	}
}
