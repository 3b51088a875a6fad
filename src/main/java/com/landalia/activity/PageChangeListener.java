/*
 * Keeps the about screen's page index and its three indicator dots in step with the pager; only
 * the dot matching the selected page is on, so a position outside 0 to 2 turns all three off.
 */
package com.landalia.activity;

import android.support.v4.view.ViewPager;

import com.phonescam.R;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	AboutActivity activity;

	public PageChangeListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.imgOne.setImageResource(position == 0 ? R.drawable.dot_on : R.drawable.dot_off);
		activity.imgTwo.setImageResource(position == 1 ? R.drawable.dot_on : R.drawable.dot_off);
		activity.imgThree.setImageResource(position == 2 ? R.drawable.dot_on : R.drawable.dot_off);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
