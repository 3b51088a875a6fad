/*
 * Asks the device server, off the main thread, to start monitoring a contact with its password,
 * then posts MONITOR_STARTED or MONITOR_REFUSED to the alarm screen's handler.
 */
package com.landalia.activity;

import com.landalia.data.AlarmItem;
import com.landalia.net.DeviceServer;

public class AlarmMonitorThread extends Thread {
	AlarmActivity activity;
	AlarmItem alarmItem;

	public AlarmMonitorThread(AlarmActivity activity, AlarmItem alarmItem) {
		this.activity = activity;
		this.alarmItem = alarmItem;
	}

	@Override
	public void run() {
		boolean started = DeviceServer.monitor(alarmItem.contactId, alarmItem.contactPassword);
		activity.handler.sendEmptyMessage(started ? AlarmHandlerCallback.MONITOR_STARTED
				: AlarmHandlerCallback.MONITOR_REFUSED);
	}
}
