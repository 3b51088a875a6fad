/*
 * On gallery selection, decodes the chosen file sampled down to about the screen width and records
 * it and its index on the browser. It then shows the file in the image switcher, which animates
 * with whatever in and out animations were last set.
 */
package com.landalia.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;

import com.landalia.utils.ImageUtil;

import java.io.File;

public class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	ImageBrowser activity;
	ImageSwitcher switcher;

	public GalleryItemSelectedListener(ImageBrowser activity, ImageSwitcher switcher) {
		this.activity = activity;
		this.switcher = switcher;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.currentBitmap = ImageUtil.loadBitmap(((File) activity.files[position]).getPath(), activity.screenWidth);
		activity.selectedIndex = position;
		switcher.setImageDrawable(new BitmapDrawable(activity.getResources(), activity.currentBitmap));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
