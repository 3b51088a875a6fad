/*
 * Handles messages posted to the alarm screen's handler by its worker threads, so UI work runs on
 * the main thread. A right password starts a monitor thread, whose answer either closes the screen
 * or shows a refusal toast.
 */
package com.landalia.activity;

import android.os.Handler;
import android.os.Message;

import com.landalia.data.AlarmItem;
import com.landalia.utils.ToastUtil;
import com.phonescam.R;

public class AlarmHandlerCallback implements Handler.Callback {
	static final int MONITOR_STARTED = 1, MONITOR_REFUSED = 2, PASSWORD_RIGHT = 3, PASSWORD_WRONG = 4;
	AlarmActivity activity;

	public AlarmHandlerCallback(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MONITOR_STARTED:
			activity.finish();
			break;
		case MONITOR_REFUSED:
			ToastUtil.showMessageRes(activity, R.string.monitor_refused);
			break;
		case PASSWORD_RIGHT:
			new AlarmMonitorThread(activity, (AlarmItem) msg.obj).start();
			break;
		case PASSWORD_WRONG:
			ToastUtil.showMessageRes(activity, R.string.password_error);
			break;
		}
		// Unknown codes are also reported as handled.
		return true;
	}
}
