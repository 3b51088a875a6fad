package com.landalia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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
		ImageView view = new ImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(screenWidth / 4, screenWidth / 4));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(BitmapFactory.decodeFile(((File) files[position]).getPath()));
		return view;
	}
}
