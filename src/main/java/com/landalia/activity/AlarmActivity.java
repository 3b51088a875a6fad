/*
 * Presents an incoming alarm over the lock screen, reading the alarm id, type, support flag, group
 * and item from the launching intent. onCreate fills in the type label, adding area and channel
 * only for supported type-1 alarms. It starts the alarm sound and an upload thread when those
 * settings equal 1, then stores an AlarmRecord and broadcasts a refresh. The user can monitor
 * through a matching local contact or a typed password checked on a worker thread, ignore the
 * alarm, or shield it after a confirmation dialog. onStop silences the alarm and closes the
 * screen.
 */
package com.landalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.Logger;
import com.landalia.data.AlarmDao;
import com.landalia.data.AlarmItem;
import com.landalia.data.AlarmRecord;
import com.landalia.data.SettingsManager;
import com.landalia.utils.AreaUtil;
import com.landalia.utils.MediaUtil;
import com.landalia.utils.ToastUtil;
import com.landalia.global.AppConfig;
import com.landalia.global.MyApp;
import com.landalia.widget.ConfirmDialog;
import com.phonescam.R;

import java.util.List;

/** 报警画面 */
@SuppressLint({ "HandlerLeak", "InlinedApi" })
public class AlarmActivity extends Activity implements View.OnClickListener {
	// Holds this activity, for helpers and resource lookups.
	Context context;
	TextView monitorBtn, ignoreBtn, shieldBtn, alarmIdText, alarmTypeText;

	ImageView alarmImg;

	// Missing extras default to 0. The item is shown to the user counted from 1.
	int alarmId, alarmType, group, item;
	boolean isSupport;
	LinearLayout areaLayout;
	TextView areaText, channelText;
	LinearLayout alarmInput, alarmDialog;
	TextView alarmGo;
	EditText password;
	// True from the end of onCreate until onStop.
	boolean isShowing;
	ConfirmDialog confirmDialog;
	// Becomes true once a contact matching alarmId starts a monitor thread. While it is true, the
	// monitor button no longer reveals the password panel.
	boolean canClose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		if (Logger.isLandscape()) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
			}
		}
		Window window = getWindow();
		// 显示在锁屏上面
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		// An intent without these extras yields type 0, which matches no case below, so the type
		// label keeps its layout text.
		alarmId = getIntent().getIntExtra("alarm_id", 0);
		alarmType = getIntent().getIntExtra("alarm_type", 0);
		isSupport = getIntent().getBooleanExtra("isSupport", false);
		group = getIntent().getIntExtra("group", 0);
		item = getIntent().getIntExtra("item", 0);

		setContentView(R.layout.activity_alarm);
		monitorBtn = (TextView) findViewById(R.id.monitor_btn);
		ignoreBtn = (TextView) findViewById(R.id.ignore_btn);
		shieldBtn = (TextView) findViewById(R.id.shield_btn);
		alarmIdText = (TextView) findViewById(R.id.alarm_id_text);
		alarmTypeText = (TextView) findViewById(R.id.alarm_type_text);
		alarmGo = (TextView) findViewById(R.id.alarm_go);
		alarmGo.setOnTouchListener(new AlarmTouchListener(this));
		alarmInput = (LinearLayout) findViewById(R.id.alarm_input);
		alarmImg = (ImageView) findViewById(R.id.alarm_img);
		password = (EditText) findViewById(R.id.password);
		password.setInputType(InputType.TYPE_CLASS_NUMBER);
		password.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// The cast throws unless the layout's image holds an AnimationDrawable. The drawable is
		// handed to a pre-draw listener on the view tree.
		AnimationDrawable animationDrawable = (AnimationDrawable) alarmImg
				.getDrawable();
		AlarmPreDrawListener listener = new AlarmPreDrawListener(this,
				animationDrawable);
		alarmImg.getViewTreeObserver().addOnPreDrawListener(listener);

		alarmDialog = (LinearLayout) findViewById(R.id.alarm_dialog);
		alarmDialog.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_in_right));

		alarmIdText.setText(String.valueOf(alarmId));
		areaLayout = (LinearLayout) findViewById(R.id.layout_area_chanel);
		areaText = (TextView) findViewById(R.id.area_text);
		channelText = (TextView) findViewById(R.id.chanel_text);

		// For example, type 1 with isSupport true and item 0 shows the area name for group, and
		// the channel as ":1".
		switch (alarmType) {
		case 1:
			alarmTypeText.setText(R.string.allarm_type1);
			if (isSupport) {
				areaLayout.setVisibility(View.VISIBLE);
				areaText.setText(context.getResources().getString(R.string.area)
						+ ":" + AreaUtil.getAreaName(context, group));
				channelText.setText(context.getResources().getString(
						R.string.channel)
						+ ":" + (item + 1));
			}
			break;
		case 2:
			alarmTypeText.setText(R.string.allarm_type2);
			break;
		case 3:
			alarmTypeText.setText(R.string.allarm_type3);
			break;
		}

		alarmGo.setOnClickListener(this);
		monitorBtn.setOnClickListener(this);
		ignoreBtn.setOnClickListener(this);
		shieldBtn.setOnClickListener(this);

		isShowing = true;

		// A stored value of 1 enables the alarm sound; the upload setting below uses the same
		// convention.
		SettingsManager sManager = SettingsManager.getInstance();
		if (sManager.getAlarmMusicState(MyApp.app) == 1) {
			MediaUtil mediaUtil = MediaUtil.getInstance();
			mediaUtil.playAlarmMusic();
		}

		if (SettingsManager.getInstance().getAlarmUploadState(MyApp.app) == 1) {
			AlarmUploadThread alarmUploadThread = new AlarmUploadThread(this);
			alarmUploadThread.start();
		}

		// 保存告警记录
		AlarmRecord record = new AlarmRecord();
		record.alarmTime = String.valueOf(System.currentTimeMillis()); // 告警时间
		record.deviceId = String.valueOf(alarmId); // 告警号码
		record.alarmType = alarmType; // 告警类型
		record.activeUser = AppConfig.activeUserId; // 所属用户
		// The record is inserted before the broadcast, so receivers that reload alarm records find
		// the new row.
		AlarmDao.insertAlarmRecord(context, record);

		Intent i = new Intent();
		i.setAction("com.phonescam.REFRESH_ALARM_RECORD");
		context.sendBroadcast(i);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Whenever the screen stops, for example after ignore calls finish(), the current time is
		// stored as the ignore start time and the sound stops. finish() then ends the activity
		// rather than leaving it in the background.
		SettingsManager sManager = SettingsManager.getInstance();
		sManager.setIgnoreStartTime(context, System.currentTimeMillis());
		MediaUtil mediaUtil = MediaUtil.getInstance();
		mediaUtil.stopAlarmMusic();
		isShowing = false;
		Logger.clear();
		finish();
	}

	@Override
	public void onClick(View v) {
		AlarmItem alarmItem;
		switch (v.getId()) {
		case R.id.monitor_btn:
			// Scans the active user's contacts for one whose contactId equals the alarm id as
			// text. The first match starts a monitor thread and ends the loop.
			List<AlarmItem> list = AlarmDao.findContactsByUser(context, AppConfig.activeUserId);
			for (int i = 0; i < list.size(); i++) {
				alarmItem = list.get(i);
				if (alarmItem.contactId.equals(String.valueOf(alarmId))) { // 在本地联系人列表中能找到该(告警号码对应的)联系人 操作
					Logger.log("");
					AlarmMonitorThread alarmMonitorThread = new AlarmMonitorThread(
							this, alarmItem);
					alarmMonitorThread.start();
					canClose = true;
					break;
				}
			}

			// With no match, the password panel slides in. The visibility check keeps repeated
			// taps from restarting the animation.
			if (!canClose) {
				if (alarmInput.getVisibility() != View.VISIBLE) {
					alarmInput.setVisibility(View.VISIBLE);
					alarmInput.requestFocus();
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.slide_in_right);
					animation.setAnimationListener(new AnimationEndListener(
							this));
					alarmInput.startAnimation(animation);
				}
			}
			break;
		case R.id.ignore_btn: // 忽略按钮
			SettingsManager sManager = SettingsManager.getInstance();
			// The stored ignore time is placed between the start and end prompt strings. For
			// example, 5 gives "<start> 5 <end>".
			int time = sManager.getIgnoreAlarmTime(context);
			ToastUtil.showMessage(
					context,
					context.getResources().getString(
							R.string.ignore_alarm_prompt_start)
							+ " "
							+ time
							+ " "
							+ context.getResources().getString(
									R.string.ignore_alarm_prompt_end));
			finish();
			break;
		case R.id.shield_btn:
			// The confirm dialog's listener receives this activity to act on the shield choice.
			confirmDialog = new ConfirmDialog(
					context,
					context.getResources().getString(R.string.shielded),
					context.getResources().getString(
							R.string.shielded_alarm_promp),
					context.getResources().getString(R.string.ensure),
					context.getResources().getString(R.string.cancel));
			confirmDialog.setOnConfirmListener(new ShieldCallback(this));
			confirmDialog.showDialog();
			break;
		case R.id.alarm_go:
			// Empty or whitespace-only input is rejected, and so is input over 9 characters. For
			// example, "1234567890" shows the length error, while "123456789" goes to the check
			// thread. The length test uses the untrimmed text.
			String pwd = password.getText().toString();
			if (pwd.trim().equals("")) {
				ToastUtil.showMessageRes(context, R.string.input_monitor_pwd);
			} else if (pwd.length() > 9) {
				ToastUtil.showMessageRes(context, R.string.password_length_error);
			} else {
				Logger.log("");
				PasswordCheckThread checkThread = new PasswordCheckThread(this,
						pwd);
				checkThread.start();
			}
			break;
		default:
			break;
		}
	}

	// Created when the activity is constructed, so it binds to that thread's looper. Messages are
	// handled by AlarmHandlerCallback, which receives this activity.
	Handler handler = new Handler(new AlarmHandlerCallback(this));
}
