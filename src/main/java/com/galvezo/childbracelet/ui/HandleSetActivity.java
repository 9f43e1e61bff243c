/*
 * Settings screen for the watch tied to the current user. onResume reads that user's IMEI into
 * deviceId and rebinds every row to onClick. A click first checks the network and shows a
 * cancelable progress dialog. It then either starts HandleSetRequestThread with a row number, a
 * command string and the IMEI, or opens a custom AlertDialog whose buttons get separate listener
 * classes built with this activity and that dialog. Replies are routed through
 * HandleSetMessageHandler, which is built with this activity.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class HandleSetActivity extends BaseActivity implements View.OnClickListener {

	View dialogView;
	ImageView backButton;
	TextView titleText;

	EditText msgEdit;
	TextView confirmButton;
	TextView dialogCancelButton;
	TextView watchText;

	TextView phoneItem;
	TextView frequencyItem;
	TextView timeItem;
	TextView clockItem;

	TextView findWatchItem;
	TextView msgItem;
	TextView phoneMonitorItem;
	TextView btnVoiceItem;
	TextView noteSosPushItem;
	TextView phoneSosPushItem;
	TextView bluetoothItem;
	TextView stepOnOffItem;

	TextView remoteShutdownItem;
	TextView calInFirewallItem;
	TextView longDistanceShutdownItem;

	String deviceId;
	Socket socket;
	Spinner hourSpinner;
	Spinner minuteSpinner;
	/**
	 * initSpinners fills these with the strings "0" to "23" and "0" to "59", without zero padding.
	 */
	List hours;
	List minutes;

	ProgressDialog progressDialog;

	// 服务器返回
	String ret, resultMessage, flag, data;
	EditText phoneEdit1, phoneEdit2, phoneEdit3, phoneEdit4, phoneEdit5, phoneEdit6;
	EditText intervalEdit;
	EditText startHourEdit, startMinuteEdit, stopHourEdit, stopMinuteEdit;
	// 闹钟
	String alarmDatetime = "";
	/**
	 * Starts as the literal text "null:null", not a Java null.
	 */
	String alarmClock = "null:null";
	String alarmHour, alarmMinute;
	CheckBox mondayCheck, tuesdayCheck, wednesdayCheck, thursdayCheck, fridayCheck, saturdayCheck, sundayCheck;
	CheckBox workdaysCheck, allDaysCheck;
	int mondayFlag, tuesdayFlag, wednesdayFlag, thursdayFlag, fridayFlag, saturdayFlag, sundayFlag;
	// 开关
	RadioGroup switchGroup;
	RadioButton openRadio, closeRadio;
	int autoMonitor, keyTone, smsAlarm, voiceAlarm, callFirewall, bluetooth, step, remoteShutdown;

	MyApplication app;
	/**
	 * Built during construction with a reference to this activity, before onCreate runs.
	 */
	Handler handler = new HandleSetMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handleset);
		app = (MyApplication) getApplication();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no current user, deviceId keeps its earlier value, which is null on the first
		// resume. In that case the request rows start nothing.
		if (app.getCurrentUser() != null) {
			deviceId = app.getCurrentUser().getImei();
		}
		// Runs on every resume, so views are looked up again and each row's listener is registered
		// again, replacing the earlier one.
		initViews();
	}

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.top_left);
		titleText = (TextView) findViewById(R.id.top_center_text);

		phoneItem = (TextView) findViewById(R.id.hangle_phone);
		frequencyItem = (TextView) findViewById(R.id.hangle_pinlv);
		timeItem = (TextView) findViewById(R.id.hangle_time);
		clockItem = (TextView) findViewById(R.id.hangle_clock);

		findWatchItem = (TextView) findViewById(R.id.hangle_findwatch);
		msgItem = (TextView) findViewById(R.id.hangle_msg);
		phoneMonitorItem = (TextView) findViewById(R.id.hangle_phonemonitor);
		btnVoiceItem = (TextView) findViewById(R.id.hangle_btnvoice);
		noteSosPushItem = (TextView) findViewById(R.id.hangle_notesospush);
		phoneSosPushItem = (TextView) findViewById(R.id.hangle_phonesospush);
		bluetoothItem = (TextView) findViewById(R.id.hangle_bluetooth);
		stepOnOffItem = (TextView) findViewById(R.id.hangle_step_on_off);

		longDistanceShutdownItem = (TextView) findViewById(R.id.hangle_long_distance_shutdown);
		remoteShutdownItem = (TextView) findViewById(R.id.hangle_remote_shutdown);
		calInFirewallItem = (TextView) findViewById(R.id.hangle_calin_firewall);

		backButton.setBackgroundResource(R.drawable.top_back_icon);
		titleText.setText(R.string.hangle_toptext);

		phoneItem.setOnClickListener(this);
		frequencyItem.setOnClickListener(this);
		timeItem.setOnClickListener(this);
		clockItem.setOnClickListener(this);

		findWatchItem.setOnClickListener(this);
		msgItem.setOnClickListener(this);
		phoneMonitorItem.setOnClickListener(this);
		btnVoiceItem.setOnClickListener(this);
		noteSosPushItem.setOnClickListener(this);
		phoneSosPushItem.setOnClickListener(this);
		bluetoothItem.setOnClickListener(this);
		stepOnOffItem.setOnClickListener(this);

		longDistanceShutdownItem.setOnClickListener(this);
		remoteShutdownItem.setOnClickListener(this);
		calInFirewallItem.setOnClickListener(this);

		backButton.setOnClickListener(new HandleSetBackListener(this));

	}

	/**
	 * hourSpinner and minuteSpinner must already be assigned, or setAdapter throws
	 * NullPointerException. Both spinners use the handleset_clock_1 item layout.
	 */
	public void initSpinners() {
		Log.d("tag", "init");
		hours = new ArrayList();
		// Gives 24 entries whose position equals the hour, so position 7 is "7".
		for (int i = 0; i < 24; i++) {
			hours.add(i + "");
		}

		ArrayAdapter hourAdapter = new ArrayAdapter(this,
				R.layout.handleset_clock_1, hours);
		hourSpinner.setAdapter(hourAdapter);

		minutes = new ArrayList();
		// Gives 60 entries, 0 to 59 inclusive.
		for (int i = 0; i <= 59; i++) {
			minutes.add(i + "");
		}

		ArrayAdapter minuteAdapter = new ArrayAdapter(this,
				R.layout.handleset_clock_1, minutes);
		minuteSpinner.setAdapter(minuteAdapter);
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(v.getContext())) {
			// A new dialog is made on each click and replaces the reference to the previous one.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getString(R.string.dialog_tip));
			progressDialog.setMessage(getString(R.string.waiting));
			progressDialog.setCancelable(true);
			progressDialog.show();

			// Request rows pass a row number and a command: 1 "00010", 2 "00012", 3 "00014", 4
			// "00024". Rows 7 to 12, 14 and 15 all send "00018", so only the row number tells them
			// apart. With a null deviceId these rows start no thread, and the progress dialog
			// shown above is not dismissed here.
			switch (v.getId()) {
			case R.id.hangle_phone:
				if (deviceId != null) {

					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 1, "00010", deviceId);
					requestThread.start();
				}
				break;
			case R.id.hangle_pinlv:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 2, "00012", deviceId);
					requestThread.start();
				}
				break;
			case R.id.hangle_time:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 3, "00014", deviceId);
					requestThread.start();
				}
				break;
			case R.id.hangle_clock:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 4, "00024", deviceId);
					requestThread.start();
				}
				break;
			case R.id.hangle_findwatch:
				// Reuses the shutdown dialog layout and replaces its watch text with the
				// find-watch string.
				dialogView = getLayoutInflater().inflate(
						R.layout.handleset_shutdowndialog, null);
				watchText = (TextView) dialogView.findViewById(R.id.watch);
				Log.d("tag", "text=" + watchText.getText());
				watchText.setText(getString(R.string.hangle_findwatch));
				confirmButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btntrue);
				dialogCancelButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btncancel);
				AlertDialog dialog = new AlertDialog.Builder(this).setView(
						dialogView).show();
				// The progress dialog is closed as soon as this row's own dialog is up, because
				// this branch sends nothing until one of the dialog's buttons is tapped.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Size is 3/4 of screen width by 2/5 of screen height. InputActivity stores the
				// width and the height. For example, 1080x1920 gives
				// 810x768. It is set after show().
				dialog.getWindow()
						.setLayout(app.getScreenWidth() * 3 / 4,
								app.getScreenHeight() * 2 / 5);
				// The listener receives both this activity and the dialog it belongs to.
				confirmButton
						.setOnClickListener(new SendFindWatchListener(this,
								dialog));
				dialogCancelButton
						.setOnClickListener(new DismissHandleDialogListener(
								this, dialog));
				break;
			case R.id.hangle_msg:
				dialogView = getLayoutInflater().inflate(
						R.layout.handleset_msgdialog, null);
				// The field points at the edit box of the most recently opened message dialog, and
				// each opening replaces it.
				msgEdit = (EditText) dialogView
						.findViewById(R.id.msgdialog_edit1);
				confirmButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btntrue);
				dialogCancelButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btncancel);

				AlertDialog dialog2 = new AlertDialog.Builder(this).setView(
						dialogView).show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Uses the same 3/4-by-2/5 sizing as the find-watch dialog, applied after show().
				dialog2.getWindow().setLayout(app.getScreenWidth() * 3 / 4,
						app.getScreenHeight() * 2 / 5);
				
				confirmButton.setOnClickListener(new SendTextClickListener(
						this, dialog2));
				dialogCancelButton.setOnClickListener(new CancelClickListener(
						this, dialog2));

				break;
			case R.id.hangle_phonemonitor:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 7, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_btnvoice:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 8, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_notesospush:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 9, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_phonesospush:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 10, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_bluetooth:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 11, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_step_on_off:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 12, "00018", deviceId);
					requestThread.start();
				}
				break;
			// Uses the same layout as the find-watch dialog, but its watch text stays as the
			// layout sets it.
			case R.id.hangle_long_distance_shutdown:
				dialogView = getLayoutInflater().inflate(
						R.layout.handleset_shutdowndialog, null);
				confirmButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btntrue);
				dialogCancelButton = (TextView) dialogView
						.findViewById(R.id.pinlvdialog_btncancel);
				AlertDialog dialogShut = new AlertDialog.Builder(this).setView(
						dialogView).show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Shorter than the other dialogs: 3/4 of the width by 1/4 of the height, so
				// 1080x1920 gives 810x480.
				dialogShut.getWindow().setLayout(app.getScreenWidth() * 3 / 4,
						app.getScreenHeight() * 1 / 4);
				confirmButton
						.setOnClickListener(new ConfirmShutdownClickListener(this,
								dialogShut));
				// The cancel button here gets CancelShutdownClickListener, not the dismiss
				// listener the other dialogs use.
				dialogCancelButton
						.setOnClickListener(new CancelShutdownClickListener(
								this, dialogShut));
				break;
			// The firewall row uses row number 15 and remote shutdown uses 14, both with "00018".
			case R.id.hangle_calin_firewall:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 15, "00018", deviceId);
					requestThread.start();
				}
				break;

			case R.id.hangle_remote_shutdown:
				if (deviceId != null) {
					HandleSetRequestThread requestThread = new HandleSetRequestThread(
							this, 14, "00018", deviceId);
					requestThread.start();
				}
				break;

			default:
				break;
			}
		} else {
			// Without a network, no progress dialog, request or settings dialog is shown.
			Toast.makeText(this, getString(R.string.network_openagain),
					Toast.LENGTH_LONG).show();
		}
	}
}
