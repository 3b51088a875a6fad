/*
 * Checks a typed password for the alarm's device off the main thread. If it is accepted, the
 * contact id and password go to the handler as an AlarmItem, which starts monitoring; otherwise a
 * wrong-password message is sent.
 */
package com.landalia.activity;

import com.landalia.data.AlarmItem;
import com.landalia.net.DeviceServer;

public class PasswordCheckThread extends Thread {
	AlarmActivity activity;
	String password;

	public PasswordCheckThread(AlarmActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void run() {
		AlarmItem item = new AlarmItem();
		item.contactId = String.valueOf(activity.alarmId);
		item.contactPassword = password;
		if (DeviceServer.checkPassword(item.contactId, password)) {
			activity.handler.obtainMessage(AlarmHandlerCallback.PASSWORD_RIGHT, item).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(AlarmHandlerCallback.PASSWORD_WRONG);
		}
	}
}
