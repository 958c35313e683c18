package com.melvetro.gohealth;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tab specs in a list and never adds the tab views to the
 * TabWidget (MainActivity's tab setup then fails). Registering this empty shadow instead runs
 * Android's real TabHost. Registered for every test in robolectric.properties, so all tests share one
 * sandbox.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/** Robolectric's TabSpec shadow drops the indicator; with this, the real TabSpec runs. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
