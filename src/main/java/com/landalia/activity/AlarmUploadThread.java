/*
 * Uploads the alarm's id as text and its type to the device server off the main thread.
 */
package com.landalia.activity;

import com.landalia.net.DeviceServer;

public class AlarmUploadThread extends Thread {
	AlarmActivity activity;

	public AlarmUploadThread(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DeviceServer.uploadAlarm(String.valueOf(activity.alarmId), activity.alarmType);
	}
}
