/*
 * Draws a scrolling row of text tabs tied to a ViewPager. setViewPager builds one TextView per
 * page and registers a page listener. That listener writes currentPosition, currentPositionOffset
 * and selectedPosition back into this view. onDraw reads the first two to place the indicator, and
 * updateTabStyles reads the third to colour the tabs. Style setters may run before or after
 * setViewPager, since both paths end in updateTabStyles.
 */
package com.melvetro.gohealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的页签条：每页一个标题（adapter.getPageTitle），点标题翻到该页；
 * 翻页时指示条跟着滑动，当前页的标题用选中颜色并处于 selected 状态，页签条滚动使其可见。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Package-private, like the three fields below, so the page listener can reach the tabs and
	 * update the positions directly.
	 */
	final LinearLayout tabsContainer;
	ViewPager pager;
	/**
	 * The page at the left of the current scroll. Together with currentPositionOffset, which runs
	 * from 0 up to but not including 1, it says how far the indicator has moved toward the next
	 * tab.
	 */
	int currentPosition;
	float currentPositionOffset;
	/**
	 * The page whose tab is drawn selected. It is set in setViewPager and onPageSelected, not
	 * while dragging.
	 */
	int selectedPosition;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean shouldExpand;
	private int indicatorColor = 0xFFF37574;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private final int dividerWidth;
	private final int tabPadding;
	/**
	 * Room kept to the left of the tab being scrolled to, so the tab before it stays partly in
	 * view.
	 */
	private final int scrollOffset;
	private int textSize;
	private int textColor = 0x99FFFFFF;
	private int selectedTextColor = 0xFFFFFFFF;
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the tab row stretch to the strip's width when there are few tabs or
		// shouldExpand is on.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the underline, indicator and dividers are drawn
		// there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerWidth = dp(1);
		tabPadding = dp(16);
		scrollOffset = dp(52);
		// Stored in pixels and later applied with COMPLEX_UNIT_PX, so the 14sp scaling happens
		// only once.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			// Titles and the page count come from the adapter, so the pager must have one before
			// this call.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new TabStripPageListener(this));
		// Old tabs are dropped so the row always matches the adapter's current page count.
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			// Each click listener captures its own tab index.
			tab.setOnClickListener(new TabStripClickListener(pager, i));
			tabsContainer.addView(tab);
		}
		// Both start at the pager's current page, so the indicator and the selected tab agree
		// before any scroll event arrives.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand, each tab gets weight 1 and zero width, which splits the row
			// equally. Otherwise each tab is as wide as its title plus padding.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// The default of 0 means no background.
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
			tab.setSelected(i == selectedPosition);
		}
		invalidate();
	}

	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		// An index with no tab leaves the scroll position unchanged.
		if (tab == null) {
			return;
		}
		int newScrollX = tab.getLeft() + offset;
		// Only the first tab at rest scrolls to its own left edge. Every other target keeps
		// scrollOffset of room: a tab at 300 px with offset 0 scrolls to 300 px minus 52dp.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// HorizontalScrollView clamps this value, so a negative or too-large position stops at the
		// ends.
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// The layout editor preview has no pager, and with no tabs there is no child to place the
		// indicator against.
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		paint.setColor(underlineColor);
		// Spans the tab row's width, which can be wider than the strip itself when the tabs
		// overflow and scroll.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// 指示条在当前页与下一页之间按滑动比例插值
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Example: with offset 0.25, a current tab at 0–100 and a next tab at 100–260, left =
		// 0.25×100 + 0.75×0 = 25 and right = 0.25×260 + 0.75×100 = 140. The last tab has no next
		// tab, so it is never interpolated.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(dividerColor);
		// count − 1 dividers, one at the right edge of each tab except the last, running from a
		// quarter to three quarters of the height.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + dividerWidth, height * 3 / 4, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	/**
	 * The colour and height setters only ask for a redraw, since these values are read only in
	 * onDraw.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * Text size, text colours and the background belong to the child TextViews, so these setters
	 * re-run updateTabStyles instead of only invalidating.
	 */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
