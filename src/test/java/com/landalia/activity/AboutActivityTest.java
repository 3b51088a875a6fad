/*
 * Checks on Robolectric that the about screen has three pages, that selecting pages 1 and 2 moves
 * the single lit dot along, and that the back button closes the screen.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.phonescam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	/**
	 * Reads which drawable resource the image was created from, to tell dot_on from dot_off.
	 */
	static int dot(ImageView img) {
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pagesMoveTheMarkedDotAndBackCloses() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(3, activity.pager.getAdapter().getCount());
		assertEquals(R.drawable.dot_on, dot(activity.imgOne));
		// Page 0 is already selected at start, so only pages 1 and 2 are set.
		for (int page = 1; page < 3; page++) {
			activity.pager.setCurrentItem(page);
			assertEquals(page, activity.currentPage);
			assertEquals(page == 1 ? R.drawable.dot_on : R.drawable.dot_off, dot(activity.imgTwo));
			assertEquals(page == 2 ? R.drawable.dot_on : R.drawable.dot_off, dot(activity.imgThree));
			assertEquals(R.drawable.dot_off, dot(activity.imgOne));
		}
		activity.backButton.performClick();
		assertTrue(activity.isFinishing());
	}
}
