/*
 * Copies the ViewPager's paging progress into the strip's package-private position fields, then
 * scrolls the strip and asks for a redraw. The strip only reads those fields, in onDraw and
 * updateTabStyles.
 */
package com.melvetro.gohealth.view;

import android.support.v4.view.ViewPager;

/**
 * 跟随 ViewPager：滑动时移动指示条并滚动页签条，选中新页时更新页签样式。
 */
class TabStripPageListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	TabStripPageListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		android.view.View tab = strip.tabsContainer.getChildAt(position);
		// The scroll follows the drag: offset 0.5 on a 200 px tab moves 100 px past that tab's
		// left edge.
		strip.scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
		strip.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		strip.selectedPosition = position;
		strip.updateTabStyles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// At rest the offset is zeroed and the scroll snaps to the current page, so no partly
			// moved indicator remains after a drag ends.
			strip.currentPosition = strip.pager.getCurrentItem();
			strip.currentPositionOffset = 0f;
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
			strip.invalidate();
		}
	}
}
