/*
 * Tints a view with the pressed colour on touch down and back to normal on up or cancel; it
 * returns false, so the view's own click handling still runs.
 */
package com.landalia.activity;

import android.view.MotionEvent;
import android.view.View;

import com.phonescam.R;

public class AlarmTouchListener implements View.OnTouchListener {
	public AlarmTouchListener(AlarmActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.color.go_pressed);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundResource(R.color.go_normal);
		}
		return false;
	}
}
