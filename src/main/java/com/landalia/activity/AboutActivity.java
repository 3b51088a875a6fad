/*
 * Shows a three-page swipeable about screen. onCreate builds three full-size image views, each
 * backed by a different drawable, and passes them in order to the pager adapter. It then registers
 * a page-change listener that is given this activity. The back button closes the screen through
 * onClick.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.adapter.AboutPagerAdapter;
import com.phonescam.R;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	ImageView imgOne, imgTwo, imgThree;
	ImageView backButton;
	ViewPager pager;

	/**
	 * Index of the visible page, starting at the first image added to imgList.
	 */
	int currentPage = 0;

	@Override
	public final int getPageId() {
		return 4;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id does nothing.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		imgOne = (ImageView) findViewById(R.id.img_one);
		imgTwo = (ImageView) findViewById(R.id.img_two);
		imgThree = (ImageView) findViewById(R.id.img_three);
		backButton = (ImageView) findViewById(R.id.back_btn);
		pager = (ViewPager) findViewById(R.id.about_pager);
		backButton.setOnClickListener(this);
		// Pages are built in code, and the order of the adds sets the page order: about_one,
		// about_two, then about_three.
		List<ImageView> imgList = new ArrayList<ImageView>();
		ImageView infoIv = new ImageView(this);
		// MATCH_PARENT in both directions makes each page fill the pager. The drawable is set as
		// the background, so it is stretched to the view's bounds.
		infoIv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		infoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		infoIv.setBackgroundResource(R.drawable.about_one);
		imgList.add(infoIv);

		// The variable is reused for each new view; earlier views stay reachable through imgList.
		infoIv = new ImageView(this);
		infoIv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		infoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		infoIv.setBackgroundResource(R.drawable.about_two);
		imgList.add(infoIv);

		infoIv = new ImageView(this);
		infoIv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		infoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		infoIv.setBackgroundResource(R.drawable.about_three);
		imgList.add(infoIv);
		AboutPagerAdapter adapter = new AboutPagerAdapter(imgList);
		pager.setAdapter(adapter);
		// The listener gets this activity so it can react to page changes here.
		pager.setOnPageChangeListener(new PageChangeListener(this));

	}

}
