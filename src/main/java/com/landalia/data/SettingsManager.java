/*
 * Single shared accessor over the private "settings" preferences. It reads alarm options with
 * fixed defaults and saves the ignore start time and shielded alarm ids with synchronous commits.
 */
package com.landalia.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SettingsManager {
	static final SettingsManager instance = new SettingsManager();

	public static SettingsManager getInstance() {
		return instance;
	}

	SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public int getAlarmMusicState(Context context) {
		return prefs(context).getInt("alarm_music", 1);
	}

	public int getAlarmUploadState(Context context) {
		return prefs(context).getInt("alarm_upload", 0);
	}

	public int getIgnoreAlarmTime(Context context) {
		return prefs(context).getInt("ignore_alarm_time", 60);
	}

	public void setIgnoreStartTime(Context context, long time) {
		prefs(context).edit().putLong("ignore_start_time", time).commit();
	}

	public void addShieldedAlarmId(Context context, int alarmId) {
		// The stored set is copied before adding, since a set returned by SharedPreferences must
		// not be modified; adding an id already present changes nothing.
		Set<String> ids = new HashSet<String>(prefs(context).getStringSet("shielded_ids", new HashSet<String>()));
		ids.add(String.valueOf(alarmId));
		prefs(context).edit().putStringSet("shielded_ids", ids).commit();
	}
}
