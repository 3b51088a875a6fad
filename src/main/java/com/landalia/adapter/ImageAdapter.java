/*
 * Shows image files as 200 px high list rows decoded at about 200 px. Each row is tagged with its
 * position and a tap opens the gallery at it, so the context must be an ImageBrowser and every
 * entry a File.
 */
package com.landalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landalia.activity.ImageBrowser;
import com.landalia.utils.ImageUtil;

import java.io.File;

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	/**
	 * Shared with GalleryAdapter, which replaces it in updateFiles.
	 */
	Object[] files;

	public ImageAdapter(Context context, Object[] files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ImageView imageView(int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(ImageUtil.loadBitmap(((File) files[position]).getPath(), 200));
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = imageView(position);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
		// The tag carries the position to onClick, which unboxes it for showGallery.
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		((ImageBrowser) context).showGallery((Integer) v.getTag());
	}
}
