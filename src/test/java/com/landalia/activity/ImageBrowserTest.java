/*
 * Robolectric tests of ImageBrowser, run with native graphics: before each test three PNGs are
 * written to the app cache, and start() launches the activity with them as the "files" extra. The
 * tests tap the second grid cell, which opens a dialog holding an ImageSwitcher and a Gallery
 * strip. They then drive that dialog with synthetic touch events and check selectedIndex and the
 * width of currentBitmap. Each input is followed by idle(), because the main looper runs posted
 * work only when its shadow is advanced.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Gallery;
import android.widget.ImageSwitcher;

import com.phonescam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBrowserTest {
	/**
	 * Filled anew before every test and passed whole to the activity, so an index here is the item
	 * position that the tests check.
	 */
	File[] files = new File[3];

	/** Three pictures told apart by their widths; the last is wider than the screen. */
	@Before
	public void writePictures() throws Exception {
		for (int i = 0; i < 3; i++) {
			files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), i + ".png");
			FileOutputStream out = new FileOutputStream(files[i]);
			// Widths are 30, 40 and 1280 for i = 0, 1 and 2, each with height 20; the tests tell
			// the shown picture apart by its width alone.
			Bitmap.createBitmap(i < 2 ? 30 + 10 * i : 1280, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	ImageBrowser start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowser.class).putExtra("files", files);
		return Robolectric.buildActivity(ImageBrowser.class, intent).setup().get();
	}

	static void idle() {
		// Advances the paused main looper's clock by one second, running queued messages and any
		// delayed work that falls due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void fling(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// A 200-pixel drag over 20 ms at y = 20; from 250 to 50 moves to the next picture and from
		// 50 to 250 moves back, as the asserts that follow show.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 20, 0));
		idle();
	}

	Dialog openSecond(ImageBrowser activity) {
		assertEquals(3, activity.gridView.getChildCount());
		activity.gridView.getChildAt(1).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void tappingACellOpensTheGalleryAtIt() {
		ImageBrowser activity = start();
		Gallery strip = openSecond(activity).findViewById(R.id.list_gallery);
		assertEquals(1, strip.getSelectedItemPosition());
		assertEquals(1, activity.selectedIndex);
		assertEquals(40, activity.currentBitmap.getWidth());
	}

	@Test
	public void flingsAndTheStripChangeTheLargePicture() {
		ImageBrowser activity = start();
		Dialog dialog = openSecond(activity);
		View large = dialog.findViewById(R.id.img_container);
		fling(large, 250, 50);
		// The third picture was written 1280 wide, but the activity's bitmap is expected to report
		// 320.
		assertEquals(320, activity.currentBitmap.getWidth());
		fling(large, 50, 250);
		assertEquals(40, activity.currentBitmap.getWidth());
		Gallery strip = dialog.findViewById(R.id.list_gallery);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 20, 0));
		assertTrue(((ImageSwitcher) large).getInAnimation() instanceof AlphaAnimation);
		// Robolectric's clock stands still while Gallery's own scroll runs, so the choice is made here.
		strip.setSelection(0);
		idle();
		assertEquals(0, activity.selectedIndex);
		assertEquals(30, activity.currentBitmap.getWidth());
	}

	@Test
	public void setFilesHandsTheStripNewFiles() {
		ImageBrowser activity = start();
		activity.setFiles(new File[] { files[0], files[1] });
		assertEquals(2, activity.galleryAdapter.getCount());
	}

	@Test
	public void noFilesGiveAnEmptyGridAndBackCloses() {
		// Built without an intent extra, so the activity receives no files.
		ImageBrowser activity = Robolectric.setupActivity(ImageBrowser.class);
		assertEquals(0, activity.gridView.getAdapter().getCount());
		activity.backBtn.performClick();
		assertTrue(activity.isFinishing());
	}
}
