/*
 * Gallery form of the image adapter: each thumbnail is a square a quarter of the screen width (270
 * px for 1080), without the list's click handling, and updateFiles swaps the file array and
 * refreshes.
 */
package com.landalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

public class GalleryAdapter extends ImageAdapter {
	int screenWidth;

	public GalleryAdapter(Context context, Object[] files, int screenWidth) {
		super(context, files);
		this.screenWidth = screenWidth;
	}

	public void updateFiles(File[] fs) {
		files = fs;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = imageView(position);
		view.setLayoutParams(new Gallery.LayoutParams(screenWidth / 4, screenWidth / 4));
		return view;
	}
}
