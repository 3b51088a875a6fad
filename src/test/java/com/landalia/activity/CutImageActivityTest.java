/*
 * Exercises the crop screen on Robolectric with native graphics, writing a half-red, half-blue PNG
 * to the temp file the screen opens. The tests check the crop frame's layout for wide, tall and
 * landscape pictures, dragging and pinching within bounds, saving the header and its gray copy,
 * and closing on a too-small or missing picture. Files under the phonescam directory are deleted
 * after each test.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.landalia.data.AlarmItem;
import com.landalia.global.AppConfig;
import com.phonescam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutImageActivityTest {
	static final File DIR = new File("/sdcard/phonescam");

	@After
	public void removeFiles() {
		delete(DIR);
	}

	static void delete(File file) {
		// Children go first, since a directory must be empty to be deleted; a plain file has none.
		for (File child : file.isDirectory() ? file.listFiles() : new File[0]) {
			delete(child);
		}
		file.delete();
	}

	/** Writes a picture whose left half is red and right half blue, and opens the screen on it. */
	static CutImageActivity start(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(width / 2, 0, width, height);
		canvas.drawColor(Color.BLUE);
		DIR.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(DIR, "temp"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AlarmItem contact = new AlarmItem();
		contact.contactId = "c1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutImageActivity.class).putExtra("contact", contact);
		return Robolectric.buildActivity(CutImageActivity.class, intent).setup().get();
	}

	static String frame(View view) {
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		return p.x + "," + p.y + " " + p.width + "x" + p.height;
	}

	/**
	 * Builds one event with one pointer per x,y pair, using pointer ids 0 and 1, and dispatches it
	 * straight to the view.
	 */
	static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, new int[] { 0, 1 }, coords, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void laysOutWideAndTallPicturesWithARoundedPreview() throws Exception {
		CutImageActivity activity = start(640, 320);
		// The 640x320 picture is shown 320x160 at y 115 and the frame takes its full height, so
		// each frame pixel covers two source pixels and the 320-wide cut holds the red left half.
		assertEquals("0,115 160x160", frame(activity.cutLayout));
		assertEquals("0,115 320x160", frame(activity.tempImg));
		assertEquals(activity.cutBitmap, ((BitmapDrawable) activity.headerImg.getDrawable()).getBitmap());
		assertEquals(320, activity.cutBitmap.getWidth());
		// Transparent corner from the rounded mask.
		assertEquals(0, Color.alpha(activity.cutBitmap.getPixel(0, 0)));
		assertEquals(Color.RED, activity.cutBitmap.getPixel(160, 160));
		activity = start(300, 600);
		assertEquals("63,0 195x195", frame(activity.cutLayout));
		assertEquals(300, activity.cutBitmap.getWidth());
		// Switches to landscape before the last start, which gives a 240 frame at x 75 for a
		// 400x300 picture.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals("75,0 240x240", frame(start(400, 300).cutLayout));
	}

	@Test
	public void dragStopsAtTheEdgeAndPinchStaysInBounds() throws Exception {
		CutImageActivity activity = start(640, 320);
		// Down at x 10 then a move to 110 drags +100 to x 100; y moves +20 but stays at 115, its
		// only allowed value, because the frame is as tall as the picture.
		touch(activity.cutLayout, MotionEvent.ACTION_DOWN, 10, 130);
		touch(activity.cutLayout, MotionEvent.ACTION_MOVE, 110, 150);
		assertEquals("100,115 160x160", frame(activity.cutLayout));
		// A +500 drag stops at 160, the right edge, so the cut now shows the blue half.
		touch(activity.cutLayout, MotionEvent.ACTION_MOVE, 610, 150);
		assertEquals("160,115 160x160", frame(activity.cutLayout));
		assertEquals(Color.BLUE, activity.cutBitmap.getPixel(160, 160));
		// A second finger 100 px from the first starts a pinch; closing to 70 shrinks the frame by
		// 30, giving 150 and a 300-pixel cut.
		touch(activity.cutLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 100, 0);
		touch(activity.cutLayout, MotionEvent.ACTION_MOVE, 0, 0, 70, 0);
		assertEquals("160,115 150x150", frame(activity.cutLayout));
		assertEquals(300, activity.cutBitmap.getWidth());
		// Spreading to 300 would add 230, but the frame ends at 160, the picture height, and is
		// re-clamped at x 160.
		touch(activity.cutLayout, MotionEvent.ACTION_MOVE, 0, 0, 300, 0);
		assertEquals("160,115 160x160", frame(activity.cutLayout));
	}

	@Test
	public void saveWritesTheHeaderAndItsGrayCopy() throws Exception {
		AppConfig.activeUserId = "u1";
		CutImageActivity activity = start(640, 320);
		activity.saveBtn.performClick();
		Bitmap header = BitmapFactory.decodeFile("/sdcard/phonescam/u1/c1/header");
		Bitmap gray = BitmapFactory.decodeFile("/sdcard/phonescam/u1/c1/header_gray");
		assertEquals(Color.RED, header.getPixel(10, 10));
		int pixel = gray.getPixel(10, 10);
		// RGB_565 keeps one bit more of green, so a gray pixel's channels differ by a few levels.
		assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.blue(pixel) - Color.green(pixel)) < 8);
		// The screen returns result code 1 after saving.
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTooSmallOrMissingPictureClosesAndBackCloses() throws Exception {
		CutImageActivity activity = start(40, 20);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.image_size_too_small), ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		delete(DIR);
		// Without the temp file and with no intent, the screen closes at once.
		assertTrue(Robolectric.buildActivity(CutImageActivity.class).setup().get().isFinishing());
		activity = start(640, 320);
		activity.backBtn.performClick();
		assertTrue(activity.isFinishing());
	}
}
