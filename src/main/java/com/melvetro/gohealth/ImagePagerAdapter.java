/*
 * Supplies one image-detail fragment per image URL to a view pager, building each page on demand
 * from its position in the list.
 */
package com.melvetro.gohealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvetro.gohealth.fragment.ImageDetailFragment;

import java.util.ArrayList;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final ShowImgFromWsActivity activity;
	public ArrayList<String> images;
	public ImagePagerAdapter(ShowImgFromWsActivity activity,FragmentManager fm,ArrayList<String> images) {
		super(fm);
		this.activity=activity;
		this.images=images;
	}
	//返回查询的图片总个数
	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return images==null?0:images.size();
	}
	//根据位置查询图片,返回fragment 然后交给ViewPager去显示
	@Override
	public Fragment getItem(int position) {
		String url = images.get(position);
		// The pager asks only for positions below the count, so get stays in range while the list
		// is unchanged.
		return ImageDetailFragment.newInstance(url);
	}
}
