/*
 * When the password panel's animation ends, focuses the password field and asks for the soft
 * keyboard; focus comes first, since showSoftInput acts on a view that holds focus.
 */
package com.landalia.activity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

public class AnimationEndListener implements Animation.AnimationListener {
	AlarmActivity activity;

	public AnimationEndListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.password.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.password, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
