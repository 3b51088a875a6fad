/*
 * Starts the alarm image's frame animation just before its first draw, then unregisters itself so
 * it fires once; returning true lets that draw go ahead.
 */
package com.landalia.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

public class AlarmPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	AlarmActivity activity;
	AnimationDrawable animationDrawable;

	public AlarmPreDrawListener(AlarmActivity activity, AnimationDrawable animationDrawable) {
		this.activity = activity;
		this.animationDrawable = animationDrawable;
	}

	@Override
	public boolean onPreDraw() {
		animationDrawable.start();
		activity.alarmImg.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
