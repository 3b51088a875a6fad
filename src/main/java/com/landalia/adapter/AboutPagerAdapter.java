/*
 * Serves a fixed list of ImageViews as pager pages, adding the same instance on instantiate and
 * removing it on destroy; since each page object is the view itself, identity comparison matches
 * them.
 */
package com.landalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AboutPagerAdapter extends PagerAdapter {
	List<ImageView> views;

	public AboutPagerAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
