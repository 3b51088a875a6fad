/*
 * Shows a grid of image files passed in the intent's "files" extra, using an empty array if the
 * extra is missing. showGallery opens a full-screen dialog that pairs a Gallery strip with an
 * ImageSwitcher, starting on the chosen file decoded to screen width. Touch, gesture and selection
 * listeners built with this activity link the strip and the switcher. setFiles replaces the file
 * array and the gallery adapter's list.
 */
package com.landalia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.landalia.adapter.GalleryAdapter;
import com.landalia.adapter.ImageAdapter;
import com.landalia.utils.ImageUtil;
import com.phonescam.R;

import java.io.File;

/** 图片浏览 */
public class ImageBrowser extends BaseActivity implements View.OnClickListener {
	Context context;
	/**
	 * Entries are cast to File when the gallery opens.
	 */
	Object[] files;

	ImageAdapter imageAdapter;
	GalleryAdapter galleryAdapter;

	GridView gridView;
	ImageView backBtn;

	int screenWidth, screenHeight;
	int selectedIndex;
	Bitmap currentBitmap;

	@Override
	public final int getPageId() {
		return 3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: // 页面返回键
			finish();
			break;
		}
	}

	/**
	 * Only the gallery adapter is updated; the grid adapter keeps the array it received in
	 * onCreate.
	 */
	public final void setFiles(File[] fs) {
		this.files = fs;
		galleryAdapter.updateFiles(fs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browser);
		context = this;
		files = (Object[]) getIntent().getSerializableExtra("files");
		if (files == null) {
			files = new File[0];
		}
		// Full display size, used for gallery thumbnails, image decoding and the dialog size.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		gridView = (GridView) findViewById(R.id.list_grid);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		imageAdapter = new ImageAdapter(this, files);
		galleryAdapter = new GalleryAdapter(this, files, screenWidth);
		gridView.setAdapter(imageAdapter);
		backBtn.setOnClickListener(this);
	}

	private AlertDialog galleryDialog;

	/** 显示图片浏览对话框 */
	public final void showGallery(int comeIndex) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_gallery, null);
		Gallery gallery = (Gallery) view.findViewById(R.id.list_gallery);
		gallery.setAdapter(galleryAdapter);
		gallery.setSelection(comeIndex);
		File file = (File) files[comeIndex];
		// The previous currentBitmap is not recycled.
		currentBitmap = ImageUtil.loadBitmap(file.getPath(), screenWidth);
		ImageSwitcher img = (ImageSwitcher) view
				.findViewById(R.id.img_container);
		img.setFactory(new GalleryImageFactory(this));
		GestureDetector gestureDetector = new GestureDetector(
				new GalleryGestureListener(this, img, gallery));
		img.setOnTouchListener(new SwitcherTouchListener(this, gestureDetector));
		Drawable drawable = new BitmapDrawable(currentBitmap);
		img.setImageDrawable(drawable);
		gallery.setOnTouchListener(new GalleryTouchListener(this, img));
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this,
				img));

		// setContentView comes after show(), because an AlertDialog installs its own layout when
		// first shown and would replace a view set earlier.
		galleryDialog = new AlertDialog.Builder(context).create();
		galleryDialog.show();
		galleryDialog.setContentView(view);
		// After the view is attached, its layout params are stretched to the full screen size.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		params.width = screenWidth;
		params.height = screenHeight;
		view.setLayoutParams(params);
	}
}
