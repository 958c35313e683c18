/*
 * Full-screen swipeable viewer for a list of image URLs. It opens at image_index and has a
 * position label that ImagePagerPageListener keeps in step.
 */
package com.melvetro.gohealth;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 活动图片全屏浏览：image_urls 为图片地址，image_index 为起始位置
 */
public class ShowImgFromWsActivity extends BaseActivity {

	ViewPager viewPager;
	TextView indicatorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.show_img_from_ws_layout);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		viewPager = (ViewPager) findViewById(R.id.pager);
		indicatorText = (TextView) findViewById(R.id.indicator);
		viewPager.setAdapter(new ImagePagerAdapter(this, getSupportFragmentManager(), urls));
		viewPager.setOnPageChangeListener(new ImagePagerPageListener(this));
		// The label is filled in directly, because staying at index 0 is not a page change. For
		// example, image_index 2 with five URLs passes 3 and 5 to the format string.
		indicatorText.setText(getString(R.string.viewpager_indicator, index + 1, viewPager.getAdapter().getCount()));
		viewPager.setCurrentItem(index);
	}
}
