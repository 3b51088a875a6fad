/*
 * Plays the default alarm ringtone on loop through one shared MediaPlayer. Playing first releases
 * any earlier player, and stopping twice is harmless because the field is cleared; failures are
 * only printed.
 */
package com.landalia.utils;

import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.landalia.global.MyApp;

public class MediaUtil {
	static final MediaUtil instance = new MediaUtil();
	MediaPlayer player;

	public static MediaUtil getInstance() {
		return instance;
	}

	public void playAlarmMusic() {
		stopAlarmMusic();
		try {
			player = new MediaPlayer();
			player.setDataSource(MyApp.app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopAlarmMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
