/*
 * Drives the alarm screen on Robolectric with the DeviceServer test hooks: showing an alarm stores
 * a record, broadcasts a refresh, plays music and uploads. The monitor, password, ignore and
 * shield paths are checked through their toasts, saved settings and finishing. Background threads
 * report through the main handler, so waitFor idles the main looper while polling.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landalia.global.AppConfig;
import com.landalia.net.DeviceServer;
import com.phonescam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
	/**
	 * The same private settings file that SettingsManager uses.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences settings = app.getSharedPreferences("settings", 0);
	/**
	 * Shadow of the last MediaPlayer created, captured by the create listener in setUp.
	 */
	ShadowMediaPlayer music;
	ActivityController<AlarmActivity> controller;

	@Before
	public void setUp() {
		// Records and contacts are stored under this user.
		AppConfig.activeUserId = "u1";
		// The tests treat 5678 as the right password for device 1234.
		DeviceServer.setPassword("1234", "5678");
		DeviceServer.monitoredId = null;
		DeviceServer.uploadedAlarms.clear();
		// Robolectric's media player only prepares data sources registered here, so the default
		// alarm ringtone is given a 1000 ms length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
	}

	AlarmActivity start() {
		// alarm_id 1234 and alarm_type 1 are the values later found in the stored record and the
		// upload.
		Intent intent = new Intent(app, AlarmActivity.class).putExtra("alarm_id", 1234).putExtra("alarm_type", 1)
				.putExtra("isSupport", true).putExtra("group", 2).putExtra("item", 4);
		controller = Robolectric.buildActivity(AlarmActivity.class, intent).setup();
		return controller.get();
	}

	/**
	 * Polls up to 300 times at 10 ms, about three seconds, idling the main looper each time so
	 * handler messages posted by worker threads get run; the final assert fails if the condition
	 * never held.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(app.getDatabasePath("phonescam.db").getPath(), null, 0);
	}

	/**
	 * Run after start(), which has the activity create the database file this opens.
	 */
	void saveContact(String password) {
		db().execSQL("INSERT INTO contact VALUES ('1234', '" + password + "', 'u1')");
	}

	@Test
	public void showsStoresBroadcastsPlaysAndUploads() throws Exception {
		// Turns on alarm uploads, which default to off.
		settings.edit().putInt("alarm_upload", 1).commit();
		AlarmActivity activity = start();
		assertEquals("1234 Sensor alarm Area:Balcony Channel:5", activity.alarmIdText.getText() + " " + activity.alarmTypeText.getText()
				+ " " + activity.areaText.getText() + " " + activity.channelText.getText());
		assertEquals(View.VISIBLE, activity.areaLayout.getVisibility());
		Cursor cursor = db().rawQuery("SELECT deviceId, alarmType, activeUser FROM alarm_record", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("1234 1 u1", cursor.getString(0) + " " + cursor.getInt(1) + " " + cursor.getString(2));
		assertEquals("com.phonescam.REFRESH_ALARM_RECORD", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		// The upload runs on its own thread, so it is waited for.
		waitFor(() -> DeviceServer.uploadedAlarms.contains("1234:1"));
	}

	@Test
	public void monitorStartsForASavedContact() throws Exception {
		AlarmActivity activity = start();
		// Saved with the right password, so the monitor button skips the password panel.
		saveContact("5678");
		activity.monitorBtn.performClick();
		waitFor(activity::isFinishing);
		assertEquals("1234", DeviceServer.monitoredId);
	}

	@Test
	public void monitorAsksForThePasswordOfAnUnknownDevice() throws Exception {
		AlarmActivity activity = start();
		activity.monitorBtn.performClick();
		assertEquals(View.VISIBLE, activity.alarmInput.getVisibility());
		InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is shown only after the panel animation ends.
		waitFor(() -> shadowOf(keyboard).isSoftInputVisible());
		assertTrue(activity.password.hasFocus());
	}

	@Test
	public void theRightPasswordStartsMonitoring() throws Exception {
		AlarmActivity activity = start();
		// The touch listener swaps in the pressed colour without consuming the event.
		activity.alarmGo.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(app.getColor(R.color.go_pressed), ((ColorDrawable) activity.alarmGo.getBackground()).getColor());
		activity.password.setText("5678");
		activity.alarmGo.performClick();
		waitFor(activity::isFinishing);
		assertEquals("1234", DeviceServer.monitoredId);
	}

	@Test
	public void refusedPasswordsGiveToasts() throws Exception {
		AlarmActivity activity = start();
		// Empty, ten-digit and wrong passwords each give their own toast; the wrong one comes back
		// from the server thread.
		activity.alarmGo.performClick();
		assertEquals(app.getString(R.string.input_monitor_pwd), ShadowToast.getTextOfLatestToast());
		activity.password.setText("1234567890");
		activity.alarmGo.performClick();
		assertEquals(app.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());
		activity.password.setText("1111");
		activity.alarmGo.performClick();
		waitFor(() -> app.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
		// A saved contact with a wrong password reaches the monitor call, which is refused, so the
		// screen stays open.
		saveContact("1111");
		activity.monitorBtn.performClick();
		waitFor(() -> app.getString(R.string.monitor_refused).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void ignoreClosesAndStopSavesTheIgnoreStart() {
		AlarmActivity activity = start();
		activity.ignoreBtn.performClick();
		assertEquals("Alarms are ignored for 60 seconds", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// Stopping the screen saves the ignore start time and releases the player, leaving it in
		// END.
		controller.pause().stop();
		assertTrue(settings.getLong("ignore_start_time", 0) > 0);
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
	}

	@Test
	public void shieldKeepsTheAlarmIdOnEnsure() {
		AlarmActivity activity = start();
		activity.shieldBtn.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button's click is posted to the main looper, so it must be idled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.getStringSet("shielded_ids", null).contains("1234"));
		assertTrue(activity.isFinishing());
	}
}
