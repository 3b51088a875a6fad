/*
 * Moves and resizes the square crop frame over the shown picture. One finger drags it and a second
 * finger pinches its size; every move re-clamps it inside the picture and refreshes the cut
 * preview.
 */
package com.landalia.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

public class CutTouchListener implements View.OnTouchListener {
	CutImageActivity activity;
	float lastX, lastY, lastDistance;
	boolean dragging;

	public CutTouchListener(CutImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger switches to pinching; dragging stays off until the next touch down.
			dragging = false;
			lastDistance = CutImageActivity.getFingerDistance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float distance = CutImageActivity.getFingerDistance(event);
				activity.resizeCutLayout(distance - lastDistance);
				lastDistance = distance;
				moveCutLayout(0, 0);
			} else if (dragging) {
				moveCutLayout(event.getRawX() - lastX, event.getRawY() - lastY);
			}
			activity.updateCutImage();
			break;
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	/**
	 * Clamps to the picture: with offsetX 0, imageWidth 320 and a 160 frame, x stays in 0..160, so
	 * a +500 drag from 0 ends at 160.
	 */
	void moveCutLayout(float dx, float dy) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) activity.cutLayout.getLayoutParams();
		params.x = (int) Math.max(activity.offsetX,
				Math.min(params.x + dx, activity.offsetX + activity.imageWidth - params.width));
		params.y = (int) Math.max(activity.offsetY,
				Math.min(params.y + dy, activity.offsetY + activity.imageHeight - params.height));
		activity.cutLayout.setLayoutParams(params);
	}
}
