/*
 * Hosts a tabbed pager for activity lists. The root view is inflated in onCreateView, and the
 * pager is built in onActivityCreated with GoPagerAdapter on the child fragment manager, so the
 * tab pages are nested fragments. PagerSlidingTabStrip is bound to the pager and then styled in
 * configureTabs. Umeng page tracking is reported in onResume and onPause.
 */
package com.melvetro.gohealth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.view.PagerSlidingTabStrip;

// 去参加活动的Fragment
public class GoFragment extends BaseFragment {
    GoNewActivityFragment newActivityFragment;
    GoActivityingFragment activityingFragment;
    GoActivityOverFragment activityOverFragment;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set in initPager and used by configureTabs, so configureTabs must run after it.
     */
    private DisplayMetrics displayMetrics;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.go_fragment_layout, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPager();
    }

    private void initPager() {
        displayMetrics = getResources().getDisplayMetrics();
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new GoPagerAdapter(this, getChildFragmentManager()));
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        // The strip is bound to the pager after the adapter is set.
        tabStrip.setViewPager(pager);
        configureTabs();
    }

    private void configureTabs() {
        tabStrip.setShouldExpand(true);
        // A transparent divider colour means no divider is drawn.
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // dp and sp are converted to whole pixels; on a density of 2.0, 1 dp gives 2 px and 4 dp
        // gives 8 px, and the cast drops fractions.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        // The 18 sp text size scales with the user's font setting, e.g. a scaled density of 2.0
        // gives 36 px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                displayMetrics));
        tabStrip.setIndicatorColor(Color.parseColor("#f37574"));
        tabStrip.setTextColor(Color.parseColor("#ffffff"));
        tabStrip.setTabBackground(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
