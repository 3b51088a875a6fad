/*
 * On confirm, adds the alarm's id to the stored shielded ids and closes the alarm screen.
 */
package com.landalia.activity;

import com.landalia.data.SettingsManager;
import com.landalia.widget.ConfirmDialog;

public class ShieldCallback implements ConfirmDialog.OnConfirmListener {
	AlarmActivity activity;

	public ShieldCallback(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		SettingsManager.getInstance().addShieldedAlarmId(activity, activity.alarmId);
		activity.finish();
	}
}
