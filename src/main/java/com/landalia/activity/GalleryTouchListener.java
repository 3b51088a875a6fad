/*
 * Sets fade in and out animations on the image switcher on every touch of the view it is attached
 * to; returning false leaves the touch to that view's own handling.
 */
package com.landalia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;

public class GalleryTouchListener implements View.OnTouchListener {
	ImageBrowser activity;
	ImageSwitcher switcher;

	public GalleryTouchListener(ImageBrowser activity, ImageSwitcher switcher) {
		this.activity = activity;
		this.switcher = switcher;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switcher.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
		return false;
	}
}
