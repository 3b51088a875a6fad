/*
 * Activity base whose subclasses each report an integer page id.
 */
package com.landalia.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
	public abstract int getPageId();
}
