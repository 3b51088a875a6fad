/*
 * Builds each view the image switcher swaps between: an ImageView filling its frame, with the
 * picture scaled to fit inside it and keep its aspect ratio.
 */
package com.landalia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class GalleryImageFactory implements ViewSwitcher.ViewFactory {
	ImageBrowser activity;

	public GalleryImageFactory(ImageBrowser activity) {
		this.activity = activity;
	}

	@Override
	public View makeView() {
		ImageView view = new ImageView(activity);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return view;
	}
}
