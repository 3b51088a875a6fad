/*
 * Maps a group index to its name in area_names; out-of-range indexes throw.
 */
package com.landalia.utils;

import android.content.Context;

import com.phonescam.R;

public class AreaUtil {
	public static String getAreaName(Context context, int group) {
		return context.getResources().getStringArray(R.array.area_names)[group];
	}
}
