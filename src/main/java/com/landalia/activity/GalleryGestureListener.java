/*
 * Turns horizontal flings into gallery selection changes. A leftward fling moves to the next item
 * with slide-from-right animations and a rightward one to the previous item; nothing happens past
 * either end.
 */
package com.landalia.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageSwitcher;

import com.phonescam.R;

public class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
	ImageBrowser activity;
	ImageSwitcher switcher;
	Gallery gallery;

	public GalleryGestureListener(ImageBrowser activity, ImageSwitcher switcher, Gallery gallery) {
		this.activity = activity;
		this.switcher = switcher;
		this.gallery = gallery;
	}

	/**
	 * Returning true on down makes the detector report the touch as consumed, so the view keeps
	 * getting the rest of the gesture and a fling can be seen.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int index = activity.selectedIndex;
		if (e1.getX() > e2.getX() && index < gallery.getCount() - 1) {
			switcher.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_left));
			gallery.setSelection(index + 1);
		} else if (e1.getX() < e2.getX() && index > 0) {
			switcher.setInAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right));
			gallery.setSelection(index - 1);
		}
		return true;
	}
}
