/*
 * Lets the user crop a square avatar from an image stored at a fixed temp path. onCreate fits the
 * source bitmap on screen above the bottom bar, recording its displayed size, offset and the scale
 * from screen pixels to source pixels. It also places a square crop frame at the image's corner,
 * sized to the shorter displayed side, and mode records which fitting branch applied. The touch
 * listener moves and resizes the frame, and updateCutImage maps the frame back into source pixels
 * to refresh the preview. Saving writes the crop in colour plus a desaturated copy to the
 * contact's folder and closes; onDestroy recycles the bitmaps.
 */
package com.landalia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.data.AlarmItem;
import com.landalia.utils.ImageUtil;
import com.landalia.utils.ToastUtil;
import com.landalia.global.AppConfig;
import com.phonescam.R;

import java.io.File;

/** 裁剪图片(修改头像) */
@SuppressLint("WorldWriteableFiles")
public class CutImageActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	ImageView tempImg, headerImg, backBtn, cutLayout;
	Button saveBtn;
	/**
	 * Displayed size of the source image on screen, in screen pixels.
	 */
	int imageWidth;
	int imageHeight;
	/**
	 * Screen position of the displayed image's top-left corner; updateCutImage subtracts it from
	 * the frame position.
	 */
	int offsetX, offsetY;
	int screenWidth, screenHeight;
	/**
	 * Source pixels per screen pixel. For example, a 1920-pixel-wide image shown across a
	 * 1080-pixel screen gives about 1.78.
	 */
	float scale;
	/**
	 * The frame side stays between minSize and maxSize screen pixels; maxSize is the shorter
	 * displayed side of the image.
	 */
	int maxSize, minSize = 150; // 裁剪头像
	/**
	 * Set to 0 when the image spans the screen width and is centred vertically, 1 when it spans
	 * the available height and is centred horizontally, and 2 for a square image.
	 */
	int mode;
	RelativeLayout layoutBottom;
	/**
	 * grayBitmap is a full-resolution copy of the crop taken before the preview is scaled. On save
	 * it is written in colour first and then converted to grey.
	 */
	Bitmap sourceBitmap, cutBitmap, grayBitmap;
	AlarmItem contact;

	@Override
	public final int getPageId() {
		return 38;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Result 1 is set before saving. The colour crop is written as "header" under the
			// active user's and contact's folder.
			setResult(1);
			ImageUtil.saveImage(grayBitmap, "/sdcard/phonescam/" + AppConfig.activeUserId + "/"
					+ contact.contactId + "/", "header"); // 对应的头像
			Bitmap temp = grayBitmap;
			int width = temp.getWidth(); // 获取位图的宽
			int height = temp.getHeight(); // 获取位图的高
			// The local variable shadows the field. The colour bitmap is drawn through a
			// zero-saturation matrix into an RGB_565 copy, then recycled.
			Bitmap grayBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565); // 通过位图的大小创建黑白位图
			Canvas canvas = new Canvas(grayBitmap); // 创建一个相同大小的画布
			Paint paint = new Paint(); // 创建画笔
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0); // 设置饱和度
			ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(
					colorMatrix); // 颜色变换矩阵
			paint.setColorFilter(grayColorFilter); // 使用颜色过滤器
			canvas.drawBitmap(temp, 0, 0, paint); // 使用画笔将位图画到画布上
			temp.recycle();
			// The field now points to the grey copy, so onDestroy frees that one.
			this.grayBitmap = grayBitmap;
			ImageUtil.saveImage(this.grayBitmap, "/sdcard/phonescam/" + AppConfig.activeUserId + "/"
					+ contact.contactId + "/", "header_gray");
			// 保存后继续执行, 关闭页面
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * Distance between the first two touch points. For example, (0,0) and (30,40) give 50. With a
	 * single pointer, getX(1) throws, and the caught exception leaves 0.
	 */
	static float getFingerDistance(MotionEvent event) {
		float value = 0;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			value = (float) Math.sqrt(x * x + y * y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Grows or shrinks both sides by dis, clamped to minSize and maxSize. For example, width 300
	 * with dis 150 and maxSize 400 becomes 400. The compound assignment truncates, so a dis of
	 * 10.7 adds 10.
	 */
	final void resizeCutLayout(float dis) {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) cutLayout
				.getLayoutParams();
		if (params.width + dis > maxSize) {
			params.width = maxSize;
			params.height = maxSize;
		} else if (params.width + dis < minSize) {
			params.width = minSize;
			params.height = minSize;
		} else {
			params.width += dis;
			params.height += dis;
		}
		cutLayout.setLayoutParams(params);
	}

	/**
	 * Converts the frame's screen rectangle, minus the image offset, into source pixels by scale.
	 * For example, in mode 1 with offsetX 100, frame x 160 and scale 2, the source x is 120.
	 */
	final void updateCutImage() {
		int x = 0, y = 0, width = 0, height = 0;

		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) cutLayout
				.getLayoutParams();
		switch (mode) {
		case 0:
			x = (int) (params.x * scale);
			y = (int) ((params.y - offsetY) * scale);
			width = (int) (params.width * scale);
			height = (int) (params.height * scale);
			break;
		case 1:
			x = (int) ((params.x - offsetX) * scale);
			y = (int) (params.y * scale);
			width = (int) (params.width * scale);
			height = (int) (params.height * scale);
			Log.e("my", x + ":" + y + ":" + width + ":" + height);
			Log.e("my", sourceBitmap.getWidth() + ":"
					+ sourceBitmap.getHeight());
			break;
		case 2:
			x = (int) (params.x * scale);
			y = (int) ((params.y - offsetY) * scale);
			width = (int) (params.width * scale);
			height = (int) (params.height * scale);
			break;
		}

		// createBitmap throws if the rectangle falls outside the source. The exception is caught
		// and the preview is left unchanged.
		try {
			cutBitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height);
			grayBitmap = Bitmap.createBitmap(cutBitmap, 0, 0,
					cutBitmap.getWidth(), cutBitmap.getHeight());

			Log.e("my", cutBitmap.getWidth() + "");
			Log.e("my", (int) ((cutBitmap.getWidth() * 150 / 960.0f)) + "");
			// The preview size is the crop width times 150/960. For example, a 480-pixel crop
			// gives 75.
			cutBitmap = ImageUtil.createHeaderBitmap(cutBitmap,
					(int) ((cutBitmap.getWidth() * 150 / 960.0f)));
			headerImg.setImageBitmap(cutBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_image);
		context = this;
		tempImg = (ImageView) findViewById(R.id.temp);
		headerImg = (ImageView) findViewById(R.id.header_img);
		saveBtn = (Button) findViewById(R.id.save);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		cutLayout = (ImageView) findViewById(R.id.layout_cut);

		cutLayout.setOnTouchListener(touchListener);
		backBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		// Any exception while loading or laying out the image, such as calling getWidth on a null
		// bitmap, closes the screen.
		try {
			// 要加载的头像
			File imgFile = new File("/sdcard/phonescam/temp");
			sourceBitmap = ImageUtil.loadBitmap(imgFile.getAbsolutePath());

			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			AbsoluteLayout.LayoutParams tempParams = (AbsoluteLayout.LayoutParams) tempImg
					.getLayoutParams();
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) layoutBottom
					.getLayoutParams();
			AbsoluteLayout.LayoutParams cutParams = (AbsoluteLayout.LayoutParams) cutLayout
					.getLayoutParams();
			// Example: a 1920x1080 image on a 1080x1920 screen with a 200-pixel bottom bar gives
			// hf 607.5. That selects mode 0 with scale about 1.78, offsetY 860-303=557 and a
			// 607-pixel frame.
			float w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight(); // 图片宽和高
			// Wide images fill the screen width, or else the height above the bottom bar.
			if (w > h) {
				float hf = screenWidth * h / w;
				if (hf < screenHeight) {
					scale = w / screenWidth;
					imageWidth = screenWidth;
					imageHeight = (int) hf;
					offsetX = 0;
					offsetY = ((screenHeight - bottomParams.height) / 2) - imageHeight / 2;
					tempParams.width = imageWidth;
					tempParams.height = imageHeight;
					tempParams.x = offsetX;
					tempParams.y = offsetY;
					tempImg.setLayoutParams(tempParams);
					tempImg.setImageBitmap(sourceBitmap);
					cutParams.x = offsetX;
					cutParams.y = offsetY;
					cutParams.width = imageHeight;
					cutParams.height = imageHeight;
					maxSize = imageHeight;
					cutLayout.setLayoutParams(cutParams);
					mode = 0;
				} else {
					scale = h / (screenHeight - bottomParams.height);
					imageWidth = (int) (w / scale);
					imageHeight = screenHeight - bottomParams.height;
					offsetX = screenWidth / 2 - imageWidth / 2;
					offsetY = 0;
					tempParams.width = imageWidth;
					tempParams.height = imageHeight;
					tempParams.x = offsetX;
					tempParams.y = offsetY;
					tempImg.setLayoutParams(tempParams);
					tempImg.setImageBitmap(sourceBitmap);
					cutParams.x = offsetX;
					cutParams.y = offsetY;
					cutParams.width = imageHeight;
					cutParams.height = imageHeight;
					maxSize = imageHeight;
					cutLayout.setLayoutParams(cutParams);
					mode = 1;
				}
			} else if (w < h) {
				// Width the image would take if it filled the height above the bottom bar. If that
				// width reaches the screen width, the image is fitted to the width instead.
				// Example: a 1080x1920 image on the same screen gives wf 967.5, so mode 1 with
				// offsetX 540-483=57.
				float wf = (screenHeight - bottomParams.height) * w / h;
				if (wf >= screenWidth) {
					scale = w / screenWidth;
					imageWidth = screenWidth;
					imageHeight = (int) (screenWidth * h / w);
					offsetX = 0;
					offsetY = ((screenHeight - bottomParams.height) / 2) - imageHeight / 2;
					tempParams.width = imageWidth;
					tempParams.height = imageHeight;
					tempParams.x = offsetX;
					tempParams.y = offsetY;
					tempImg.setLayoutParams(tempParams);
					tempImg.setImageBitmap(sourceBitmap);
					cutParams.x = offsetX;
					cutParams.y = offsetY;
					cutParams.width = imageWidth;
					cutParams.height = imageWidth;
					maxSize = imageWidth;
					cutLayout.setLayoutParams(cutParams);
					mode = 0;
				} else {
					scale = h / (screenHeight - bottomParams.height);
					imageWidth = (int) wf;
					imageHeight = screenHeight - bottomParams.height;
					offsetX = screenWidth / 2 - imageWidth / 2;
					offsetY = 0;
					tempParams.width = imageWidth;
					tempParams.height = imageHeight;
					tempParams.x = offsetX;
					tempParams.y = offsetY;
					tempImg.setLayoutParams(tempParams);
					tempImg.setImageBitmap(sourceBitmap);
					cutParams.x = offsetX;
					cutParams.y = offsetY;
					cutParams.width = imageWidth;
					cutParams.height = imageWidth;
					maxSize = imageWidth;
					cutLayout.setLayoutParams(cutParams);
					mode = 1;
				}
			} else {
				// A square image fills the screen width. The frame starts one pixel smaller than
				// the image.
				scale = w / screenWidth;
				imageWidth = screenWidth;
				imageHeight = screenWidth;
				offsetX = 0;
				offsetY = ((screenHeight - bottomParams.height) / 2) - imageHeight / 2;
				tempParams.width = imageWidth;
				tempParams.height = imageHeight;
				tempParams.x = offsetX;
				tempParams.y = offsetY;
				tempImg.setLayoutParams(tempParams);
				tempImg.setImageBitmap(sourceBitmap);
				cutParams.x = offsetX;
				cutParams.y = offsetY;
				cutParams.width = imageWidth - 1;
				cutParams.height = imageWidth - 1;
				maxSize = imageWidth - 1;
				cutLayout.setLayoutParams(cutParams);
				mode = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}

		// Takes a probe crop of minSize screen pixels converted to source pixels. If it is under
		// 32, the result is 0 and the screen closes. For example, a scale of 0.2 gives 30.
		cutBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
				(int) (minSize * scale), (int) (minSize * scale));
		if (cutBitmap.getWidth() < 32) {
			this.setResult(0);
			ToastUtil.showMessageRes(context, R.string.image_size_too_small);
			finish();
		}
		updateCutImage();

		// The contact is only used when saving, to build the output folder.
		contact = (AlarmItem) getIntent().getSerializableExtra("contact");
	}

	/**
	 * Created when the activity is constructed and attached to the crop frame in onCreate.
	 */
	View.OnTouchListener touchListener = new CutTouchListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled only if it exists and is not already recycled.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
		}
		if (cutBitmap != null && !cutBitmap.isRecycled()) {
			cutBitmap.recycle();
		}
		if (grayBitmap != null && !grayBitmap.isRecycled()) {
			grayBitmap.recycle();
		}
	}
}
