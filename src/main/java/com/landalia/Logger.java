/*
 * Collects each logged line in a static in-memory list and echoes it to logcat under one tag; it
 * also reports landscape orientation, which needs MyApp.app already set.
 */
package com.landalia;

import android.content.res.Configuration;
import android.util.Log;

import com.landalia.global.MyApp;

import java.util.ArrayList;
import java.util.List;

public class Logger {
	static final List<String> lines = new ArrayList<String>();

	public static void log(String line) {
		lines.add(line);
		Log.d("phonescam", line);
	}

	public static void clear() {
		lines.clear();
	}

	public static boolean isLandscape() {
		return MyApp.app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
