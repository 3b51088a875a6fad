/*
 * Feeds each touch to the gesture detector and returns its answer, which decides whether the view
 * keeps receiving the gesture; the activity argument is unused.
 */
package com.landalia.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwitcherTouchListener implements View.OnTouchListener {
	GestureDetector gestureDetector;

	public SwitcherTouchListener(ImageBrowser activity, GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
