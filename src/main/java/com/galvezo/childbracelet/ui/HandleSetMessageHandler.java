/*
 * Turns each reply to a device-settings request into UI work on the handler's thread. Every
 * message first ends the pending request by dismissing the activity's progress dialog and closing
 * its socket, and then msg.what picks what to show. Codes 0 and 110 only show a toast. Codes 1 to
 * 4 and 7 to 12, 14 and 15 each inflate a dialog, fill it from the JSON reply in the activity's
 * ret, flag and data fields, show it sized as a fraction of the screen, and give its confirm and
 * cancel buttons listeners built from this handler and that dialog. Any other code only runs the
 * shared first step, and all state is read from and written back to fields of the one
 * HandleSetActivity.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理
 */
class HandleSetMessageHandler extends Handler {
	/**
	 * The only state this handler holds. Every branch reads the reply fields of this activity and
	 * stores the views it finds and the values it parses back into the activity's fields, so later
	 * code sees whichever dialog was built last.
	 */
	final HandleSetActivity activity;

	/**
	 * Extending Handler with the no-argument super constructor ties it to the Looper of the thread
	 * that creates it, so handleMessage runs on that thread and may touch views only if that
	 * thread is the UI thread.
	 */
	HandleSetMessageHandler(HandleSetActivity activity) {
		this.activity = activity;
	}

	/**
	 * One message is one finished request. The shared cleanup runs before the branch, so even an
	 * unknown msg.what still closes the progress dialog and the socket.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress dialog is dismissed for every code, including the toast-only ones, so a
		// failed request cannot leave the screen blocked. A null field is skipped, which covers a
		// message that arrives before any dialog was created.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		try {
			// The socket is closed here rather than by the sender, so it stays open until the
			// reply has been handed over. An IOException is only printed, and the branch below
			// still runs.
			if (activity.socket != null) {
				activity.socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Code 0 shows the text the activity holds in resultMessage, so that field must be set
		// before this message is sent.
		if (msg.what == 0) {
			Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_LONG).show();
		}
		/*
		 * 联网失败
		 */
		else if (msg.what == 110) {

			// Code 110 needs no reply data and shows a fixed localized message.
			Toast.makeText(activity, activity.getString(R.string.network_false), Toast.LENGTH_LONG).show();
		}
		/*
		 * 操作成功
		 */
		else if (msg.what == 0) {
			Toast.makeText(activity, activity.getString(R.string.operation_succeed), Toast.LENGTH_LONG).show();
		}

		/*
		 * 亲情号码
		 */
		else if (msg.what == 1) {
			Log.d("tag", "进入亲情号码");
			// A fresh view is inflated for each message, so the six phone fields and both buttons
			// on the activity are rebound to this dialog and no longer point at views of an
			// earlier one.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_phonedialog, null);
			activity.phoneEdit1 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone1);
			activity.phoneEdit2 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone2);
			activity.phoneEdit3 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone3);
			activity.phoneEdit4 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone4);
			activity.phoneEdit5 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone5);
			activity.phoneEdit6 = (EditText) activity.dialogView.findViewById(R.id.phonedialog_phone6);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.phonedialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.phonedialog_btncancel);
			// The fields are filled only when ret parses to 0 and flag to 1. Both strings must
			// hold decimal integers, because parseInt throws NumberFormatException on null or
			// other text, and that is not caught here, so the dialog would not appear.
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					// Each array element overwrites all six fields, so with several elements the
					// last one wins. An empty array leaves the fields as inflated, and the dialog
					// still opens empty.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// getString throws JSONException when a key is missing. Fields set before
						// the missing key keep their new text and the rest stay blank, because the
						// catch below only logs.
						activity.phoneEdit1.setText(jsonObject1
								.getString("number1"));
						activity.phoneEdit2.setText(jsonObject1
								.getString("number2"));
						activity.phoneEdit3.setText(jsonObject1
								.getString("number3"));
						activity.phoneEdit4.setText(jsonObject1
								.getString("number4"));
						activity.phoneEdit5.setText(jsonObject1
								.getString("number5"));
						activity.phoneEdit6.setText(jsonObject1
								.getString("number6"));
					}
				} catch (JSONException e) {
					// A malformed reply is only logged. The dialog below is still shown with
					// whatever was filled in.
					e.printStackTrace();

				}

			}
			AlertDialog phoneDialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			// Multiplying before dividing keeps the integer result exact. For example, a 1080 x
			// 1920 screen gives 1080*2/3 = 720 wide and 1920*4/5 = 1536 high. Written as 2/3, the
			// factor would be 0. setLayout is called after show() because the window only exists
			// from then on.
			phoneDialog.getWindow().setLayout(activity.app.getScreenWidth() * 2 / 3,
					activity.app.getScreenHeight() * 4 / 5);

			// confirmButton and dialogCancelButton were just reassigned to this dialog's views,
			// so these listeners attach to the buttons of the dialog now shown. The dialog itself
			// is handed over with them.
			activity.confirmButton.setOnClickListener(new ConfirmPhoneClickListener(this, phoneDialog));
			activity.dialogCancelButton.setOnClickListener(new CancelPhoneDialogListener(this, phoneDialog));
		}

		/*
		 * 上报间隔频率
		 */
		else if (msg.what == 2) {
			// Code 2 builds the single-field dialog. intervalEdit is the only input, and it holds
			// the reply's interval text as received.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_pinlvdialog, null);
			activity.intervalEdit = (EditText) activity.dialogView.findViewById(R.id.phonedialog_pinlv1);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// As in the phone branch, the last array element decides the text, and a
						// missing key leaves the field blank.
						activity.intervalEdit.setText(jsonObject1.getString("interval"));
					}

				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog class_time_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			// With a 1080 x 1920 screen, this gives 1080*3/4 = 810 wide and 1920*2/5 = 768 high.
			class_time_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			// Listeners are attached only after show(), to the buttons just looked up in this
			// dialog's view.
			activity.confirmButton.setOnClickListener(new SendIntervalListener(this, class_time_dialog));
			activity.dialogCancelButton.setOnClickListener(new ExitFrequencyDialogListener(this, class_time_dialog));
		}

		/*
		 * 时间段
		 */
		else if (msg.what == 3) {
			// Code 3 splits a start and a stop time into separate hour and minute fields.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_timedialog, null);
			activity.startHourEdit = (EditText) activity.dialogView.findViewById(R.id.time_time1);
			activity.startMinuteEdit = (EditText) activity.dialogView.findViewById(R.id.time_min1);
			activity.stopHourEdit = (EditText) activity.dialogView.findViewById(R.id.time_time2);
			activity.stopMinuteEdit = (EditText) activity.dialogView.findViewById(R.id.time_min2);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);

			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// Both values are expected as "HH:MM". For example, "07:30" gives hour
						// "07" and minute "30" through substring(0, 2) and substring(3, 5).
						String start = jsonObject1.getString("start_timer");
						String end = jsonObject1.getString("stop_timer");

						// The length check is the only validation. Any 5-character string is split
						// whatever its characters are, and any other length, such as "7:30", falls
						// back to the default.
						if (start.length() == 5) {
							activity.startHourEdit.setText(start.substring(0, 2));
							activity.startMinuteEdit.setText(start.substring(3, 5));
						} else {
							// Default start is 06:00 when the reply's value is not 5 characters
							// long.
							activity.startHourEdit.setText("06");
							activity.startMinuteEdit.setText("00");
						}
						if (end.length() == 5) {
							activity.stopHourEdit.setText(end.substring(0, 2));
							activity.stopMinuteEdit.setText(end.substring(3, 5));
						} else {
							// Default stop is 18:00 under the same rule. The two defaults are
							// chosen independently, so one side can come from the reply while the
							// other uses its default.
							activity.stopHourEdit.setText("18");
							activity.stopMinuteEdit.setText("00");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog class_time_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			// Multiplying by 1 makes the dialog as wide as the screen. The height uses 2/5, for
			// example 768 on a 1920-pixel screen.
			class_time_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 1, activity.app.getScreenHeight() * 2 / 5);

			// The confirm listener is given this handler and the dialog, through which it can
			// reach the four time fields stored on the activity.
			activity.confirmButton.setOnClickListener(new TimeInputConfirmListener(this, class_time_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissWorkTimeDialogListener(this, class_time_dialog));
		}

		/*
		 * 闹钟
		 */
		else if (msg.what == 4) {
			// Code 4 is the alarm dialog. Unlike the other branches, the reply is parsed into the
			// string fields alarmDatetime and alarmClock first, and the views are filled from
			// those fields afterwards.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_clock, null);
			// When the response is not parsed, alarmDatetime and alarmClock keep whatever they
			// held before; they start as "" and "null:null", so a watch with no alarm shows none.
			if ((Integer.parseInt(activity.ret) == 0)
					&& (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// If there are several elements, the last one sets both fields. A missing
						// "clock" key after "datetime" leaves a new datetime next to the old
						// clock.
						activity.alarmDatetime = jsonObject1.getString("datetime");
						activity.alarmClock = jsonObject1.getString("clock");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// The spinners are looked up from the new view before initSpinners is called and
			// before the selections below are applied from alarmClock.
			activity.hourSpinner = (Spinner) activity.dialogView.findViewById(R.id.time);
			activity.minuteSpinner = (Spinner) activity.dialogView.findViewById(R.id.min);
			activity.initSpinners();
			// The check boxes are rebound to this dialog's views. The day flags are only raised to
			// 1 below and never reset here, so a flag raised by an earlier dialog stays 1 even if
			// this reply clears that day.
			activity.mondayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check1);
			activity.tuesdayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check2);
			activity.wednesdayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check3);
			activity.thursdayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check4);
			activity.fridayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check5);
			activity.saturdayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check6);
			activity.sundayCheck = (CheckBox) activity.dialogView.findViewById(R.id.check7);
			activity.workdaysCheck = (CheckBox) activity.dialogView.findViewById(R.id.check9);// 全选
			activity.allDaysCheck = (CheckBox) activity.dialogView.findViewById(R.id.check10);// 主开关

			/*
			 * 根据服务器返回的datetime选中闹钟,长度为13位时执行以下的代码
			 */
			if (activity.alarmDatetime.length() == 13) {

				// Only a 13-character value is read. Characters at even indices 0 to 12 are the
				// seven day flags; odd indices are skipped. Index 0 drives sundayCheck, and indices
				// 2 to 12 drive mondayCheck to saturdayCheck in order. A '1' at index 0 and at index 12
				// checks sundayCheck and saturdayCheck. Each flag character must be a digit, or parseInt
				// throws. A box whose flag is not 1 stays as inflated, and its day flag is not
				// touched.
				if (Integer.parseInt(activity.alarmDatetime.substring(0, 1)) == 1) {
					activity.sundayCheck.setChecked(true);
					activity.sundayFlag = 1;
				}
				if (Integer.parseInt(activity.alarmDatetime.substring(2, 3)) == 1) {
					activity.mondayCheck.setChecked(true);
					activity.mondayFlag = 1;
				}

				if (Integer.parseInt(activity.alarmDatetime.substring(4, 5)) == 1) {
					activity.tuesdayCheck.setChecked(true);
					activity.tuesdayFlag = 1;
				}
				if (Integer.parseInt(activity.alarmDatetime.substring(6, 7)) == 1) {
					activity.wednesdayCheck.setChecked(true);
					activity.wednesdayFlag = 1;
				}
				if (Integer.parseInt(activity.alarmDatetime.substring(8, 9)) == 1) {
					activity.thursdayCheck.setChecked(true);
					activity.thursdayFlag = 1;
				}
				if (Integer.parseInt(activity.alarmDatetime.substring(10, 11)) == 1) {
					activity.fridayCheck.setChecked(true);
					activity.fridayFlag = 1;
				}
				if (Integer.parseInt(activity.alarmDatetime.substring(12, 13)) == 1) {
					activity.saturdayCheck.setChecked(true);
					activity.saturdayFlag = 1;
				}
			}

			/*
			 * 根据预存变量接收幼儿定位器的clock值进行分解设置时间显示
			 */

			if (!activity.alarmClock.equals("null:null")) {
				// 时间
				String s11 = activity.alarmClock.substring(0,
						activity.alarmClock.indexOf(":"));

				// 分钟
				String s12 = activity.alarmClock.substring(
						activity.alarmClock.indexOf(":") + 1,
						activity.alarmClock.length());

				// alarmClock is split at its first ':'. For example, "07:05" gives s11 "07" and
				// s12 "05". A value with no ':' makes indexOf return -1, and substring(0, -1) then
				// throws StringIndexOutOfBoundsException.
				if (!s11.equals("null")) {
					Log.d("tag", "s11=" + s11);
					// The parsed hour is used directly as the spinner position, so "07" selects
					// position 7. The value must be a decimal integer within the spinner's item
					// count.
					activity.hourSpinner.setSelection(Integer.parseInt(s11),
							true);
					activity.alarmHour = s11;
				} else {
					// A "null" hour, as in "null:05", selects position 0 but stores "01" in
					// alarmHour, so the stored value and the position differ.
					activity.hourSpinner.setSelection(0);
					activity.alarmHour = "01";
				}

				// The minute follows the same rule as the hour. For example, "30" selects position
				// 30 and is kept as alarmMinute.
				if (!s12.equals("null")) {

					activity.minuteSpinner.setSelection(Integer.parseInt(s12),
							true);
					activity.alarmMinute = s12;
				} else {
					// A "null" minute also selects position 0 while storing "01".
					activity.minuteSpinner.setSelection(0);
					activity.alarmMinute = "01";
				}
			}
			// The click listeners are attached after the saved days are restored. setChecked does
			// not fire an OnClickListener, so restoring the boxes does not run these handlers.
			activity.mondayCheck.setOnClickListener(new MondayCheckListener(this));
			activity.tuesdayCheck.setOnClickListener(new TuesdayCheckListener(this));
			activity.wednesdayCheck.setOnClickListener(new WednesdayCheckListener(this));
			activity.thursdayCheck.setOnClickListener(new ThursdayCheckListener(this));
			activity.fridayCheck.setOnClickListener(new FridayCheckListener(this));
			activity.saturdayCheck.setOnClickListener(new SaturdayCheckListener(this));
			activity.sundayCheck.setOnClickListener(new SundayCheckListener(this));
			activity.workdaysCheck.setOnClickListener(new WorkdaysCheckListener(this));
			activity.allDaysCheck.setOnClickListener(new AllDaysCheckListener(this));

			// The buttons are looked up here, after the check boxes, but must be set before the
			// listeners are attached further down.
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);

			AlertDialog class_heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			// The dialog is full screen width and 2/5 of the screen height, like the time-range
			// dialog.
			class_heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 1, activity.app.getScreenHeight() * 2 / 5);

			// The spinner listeners are attached only after the selections above have been
			// applied.
			activity.hourSpinner.setOnItemSelectedListener(new HourSpinnerListener(this));
			activity.minuteSpinner.setOnItemSelectedListener(new MinuteSpinnerListener(this));

			// Confirm and cancel each get this handler and the dialog, so they can dismiss the
			// dialog and reach the alarm fields stored on the activity.
			activity.confirmButton.setOnClickListener(new ConfirmWeekdaysListener(this, class_heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new AlarmOffDialogListener(this, class_heart_dialog));

		}

		/*
		 * 自动监听
		 */
		else if (msg.what == 7) {
			// Code 7 is the first of seven on/off dialogs. It shares the handleset_msgsosdialog
			// layout with codes 8 and 9 and sets the label text because the layout is reused.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_msgsosdialog, null);
			activity.watchText = (TextView) activity.dialogView.findViewById(R.id.textms);
			activity.watchText.setText(activity.getString(R.string.monitor_call));
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			// Logs the raw ret and flag, then the combined condition, before the same condition
			// gates parsing.
			Log.d("tag", "myret=" + activity.ret + "myflag=" + activity.flag);
			Log.d("tag", (Integer.parseInt(activity.ret) == 0 && Integer.parseInt(activity.flag) == 1) + "");
			// The same ret/flag rule as the other branches applies. parseInt throws on non-numeric
			// strings before the JSON is read.
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				Log.d("tag", "mydata" + activity.data);
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// Every on/off branch parses all eight settings from the same reply, so
						// any one dialog refreshes all eight cached fields on the activity. Each
						// value goes through Integer.parseInt, which throws an uncaught
						// NumberFormatException for non-numeric text, while a missing key raises
						// JSONException and stops at that key.
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙

						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步

						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机
						// Only 1 and 0 set the radio pair. Any other value leaves both buttons as
						// inflated, while autoMonitor still holds that value.
						if (activity.autoMonitor == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.autoMonitor == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The size is 3/4 of the screen width and 2/5 of its height, for example 810 x 768 on
			// 1080 x 1920. Codes 7 to 15 use these same factors.
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			// The listeners receive the dialog that was just shown, so each dialog instance is
			// tied to its own pair of buttons.
			activity.confirmButton.setOnClickListener(new ConfirmAutoMonitorDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissAutoMonitorDialogListener(this, heart_dialog));

		}

		/*
		 * 按键声
		 */
		else if (msg.what == 8) {
			// Code 8 reuses the code 7 layout and only changes the label string, so the two
			// dialogs differ only in the text and in which field drives the radios.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_msgsosdialog, null);
			activity.watchText = (TextView) activity.dialogView.findViewById(R.id.textms);
			activity.watchText.setText(activity.getString(R.string.keytone));
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			// The parse is the same as in code 7, so this reply also overwrites autoMonitor and
			// the other six cached settings.
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机

						// keyTone decides the radio state under the same 1 or 0 rule. Other values
						// leave the pair untouched.
						if (activity.keyTone == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.keyTone == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmKeyToneDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissKeyToneDialogListener(this, heart_dialog));

		}

		/*
		 * 短信报警
		 */
		else if (msg.what == 9) {
			// Code 9 uses the same layout but does not set the label, so the label keeps the
			// layout's own text.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_msgsosdialog, null);
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			// The same gate and the same eight-field parse as codes 7 and 8 apply.
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机
						// smsAlarm drives the radio pair. Values other than 1 or 0 leave it as
						// inflated.
						if (activity.smsAlarm == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.smsAlarm == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmSmsAlarmDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissSmsAlarmDialogListener(this, heart_dialog));

		}

		/*
		 * 语音报警
		 */
		else if (msg.what == 10) {
			// Code 10 inflates handleset_phonesosdialog without changing its label. Codes 14 and
			// 15 inflate the same layout and overwrite the label.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_phonesosdialog, null);
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机
						// voiceAlarm drives the radios under the same 1 or 0 rule.
						if (activity.voiceAlarm == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.voiceAlarm == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmVoiceAlarmDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissVoiceAlarmDialogListener(this, heart_dialog));

		}

		/*
		 * 蓝牙
		 */
		else if (msg.what == 11) {
			// Code 11 has its own layout but uses the same group, radio and button ids, so the
			// code below matches the other on/off branches.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_bluetoothdialog, null);
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机

						// bluetooth, read from the "bl" key, drives the radios.
						if (activity.bluetooth == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.bluetooth == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmBluetoothDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissBluetoothDialogListener(this, heart_dialog));

		}

		/*
		 * 计步
		 */
		else if (msg.what == 12) {
			// Code 12 also has its own layout with the shared ids.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_stepdialog, null);
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机

						// step drives the radios. Other values leave both buttons unchecked or as
						// inflated.
						if (activity.step == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.step == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmStepDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissStepDialogListener(this, heart_dialog));

		}

		/*
		 * 远程关机
		 */
		else if (msg.what == 14) {
			// Code 14 reuses the voice-alarm layout and relabels it with the stop_turnoff string.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_phonesosdialog, null);
			// The label is held in a local variable, not in activity.watchText, so
			// activity.watchText still points at whichever view an earlier code 7 or 8 dialog set.
			TextView watchText = (TextView) activity.dialogView.findViewById(R.id.phone1);
			watchText.setText(activity.getString(R.string.stop_turnoff));
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						activity.autoMonitor = Integer.parseInt(jsonObject1
								.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1
								.getString("key_tone"));// 按键声

						activity.smsAlarm = Integer.parseInt(jsonObject1
								.getString("sms_alarm"));// 短信报警

						activity.voiceAlarm = Integer.parseInt(jsonObject1
								.getString("voice_alarm"));// 语音报警

						activity.callFirewall = Integer.parseInt(jsonObject1
								.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer
								.parseInt(jsonObject1
										.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1
								.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1
								.getString("remote_shutdown"));// 远程关机

						// remoteShutdown drives the radios under the same 1 or 0 rule.
						if (activity.remoteShutdown == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.remoteShutdown == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			activity.confirmButton.setOnClickListener(new ConfirmRemoteShutdownDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissRemoteShutdownDialogListener(this, heart_dialog));
		}

		/*
		 * 来电防火墙
		 */
		else if (msg.what == 15) {
			// Code 15 reuses the same layout again and relabels it with the firewall string.
			activity.dialogView = activity.getLayoutInflater().inflate(R.layout.handleset_phonesosdialog, null);
			TextView watchText = (TextView) activity.dialogView.findViewById(R.id.phone1);
			watchText.setText(activity.getString(R.string.firewall));
			activity.switchGroup = (RadioGroup) activity.dialogView.findViewById(R.id.group);
			activity.openRadio = (RadioButton) activity.dialogView.findViewById(R.id.open);
			activity.closeRadio = (RadioButton) activity.dialogView.findViewById(R.id.close);
			activity.confirmButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btntrue);
			activity.dialogCancelButton = (TextView) activity.dialogView.findViewById(R.id.pinlvdialog_btncancel);
			if ((Integer.parseInt(activity.ret) == 0) && (Integer.parseInt(activity.flag) == 1)) {
				try {
					JSONArray jsonArray = new JSONArray(activity.data);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						// The same eight keys are read in the same order as the other branches.
						// Note that the firewall value comes from the key "calin_firewall".
						activity.autoMonitor = Integer.parseInt(jsonObject1.getString("auto_monitor"));// 自动监听
						activity.keyTone = Integer.parseInt(jsonObject1.getString("key_tone"));// 按键声
						activity.smsAlarm = Integer.parseInt(jsonObject1.getString("sms_alarm"));// 短信报警
						activity.voiceAlarm = Integer.parseInt(jsonObject1.getString("voice_alarm"));// 语音报警
						activity.callFirewall = Integer.parseInt(jsonObject1.getString("calin_firewall"));// 来电防火墙
						activity.bluetooth = Integer.parseInt(jsonObject1.getString("bl"));// 蓝牙
						activity.step = Integer.parseInt(jsonObject1.getString("step"));// 计步
						activity.remoteShutdown = Integer.parseInt(jsonObject1.getString("remote_shutdown"));// 远程关机

						// callFirewall drives the radio pair. Other values leave it as inflated.
						if (activity.callFirewall == 1) {
							activity.openRadio.setChecked(true);
							activity.closeRadio.setChecked(false);
						} else if (activity.callFirewall == 0) {
							activity.openRadio.setChecked(false);
							activity.closeRadio.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			AlertDialog heart_dialog = new AlertDialog.Builder(activity).setView(activity.dialogView).show();
			heart_dialog.getWindow().setLayout(activity.app.getScreenWidth() * 3 / 4, activity.app.getScreenHeight() * 2 / 5);

			// The last pair of listeners gets this handler and the firewall dialog. After this
			// branch, handleMessage returns with the activity's view fields pointing at this
			// dialog.
			activity.confirmButton.setOnClickListener(new ConfirmFirewallDialogListener(this, heart_dialog));
			activity.dialogCancelButton.setOnClickListener(new DismissFirewallDialogListener(this, heart_dialog));

		}

	}
}
