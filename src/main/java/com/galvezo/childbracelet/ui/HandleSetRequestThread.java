/*
 * Runs one device-settings command against the server and reports back to HandleSetActivity's
 * handler. Each constructor fills only the fields its command uses; run turns cmd into a payload
 * {"cmd":cmd,"data":[{"imei":..., ...}]} and writes it over activity.socket. It then reads the
 * reply until the server closes and stores ret, msg, flag and data on the activity. A reply with
 * ret 0 sends the message whose number matches the command and sub-code pair, a non-zero ret sends
 * 0, and any exception closes the socket and sends 110.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 向服务器发送设备命令，并把结果通知HandleSetActivity的handler
 */
public class HandleSetRequestThread extends Thread {
	final HandleSetActivity activity;
	String cmd, imei, number1, number2, number3, number4, number5, number6;
	int interval;
	JSONObject json;
	int auto_monitor, key_tone, voice_alarm, sms_alarm, calin_firewall, bl, step, remote_shutdown;
	String start_timer, stop_timer;
	String text;
	/**
	 * Set only by the first constructor; the others leave it 0, which matches none of the success
	 * branches in run, so a successful reply from them sends no message.
	 */
	int subCmd;

	public HandleSetRequestThread(HandleSetActivity activity,int subCode, String cmd, String imei) {
		super();
		this.activity=activity;
		this.subCmd=subCode;
		this.cmd = cmd;
		this.imei = imei;
	}

	public HandleSetRequestThread(HandleSetActivity activity,String cmd, String imei, int interval) { // 上传间隔
		super();
		this.activity=activity;
		this.cmd = cmd;
		this.imei = imei;
		this.interval = interval;
	}

	/**
	 * Used by the confirm dialogs, which resend the activity's current switch values with one of
	 * them replaced by 1 or 0 from the radio group.
	 */
	public HandleSetRequestThread(HandleSetActivity activity,String cmd, String imei, int auto_monitor, int key_tone,
			int sms_alarm, int voice_alarm, int calin_firewall, int bl, int step, int remote_shutdown) { // 上传所有开关选项
		super();
		this.activity=activity;
		this.cmd = cmd;
		this.imei = imei;
		this.auto_monitor = auto_monitor;
		this.key_tone = key_tone;
		this.sms_alarm = sms_alarm;
		this.voice_alarm = voice_alarm;
		this.calin_firewall = calin_firewall;
		this.bl = bl;
		this.step = step;
		this.remote_shutdown = remote_shutdown;
		Log.d("tag",
				"auto_monitor" + auto_monitor + ",key_tone" + key_tone + ",voice_alarm" + voice_alarm + ",sms_alarm"
						+ sms_alarm + ",calin_firewall" + calin_firewall + ",step" + step + ",remote_shutdown"
						+ remote_shutdown + ",bl" + bl);
	}

	public HandleSetRequestThread(HandleSetActivity activity,String cmd, String imei, String text) { // 发送短信
		super();
		this.activity=activity;
		this.cmd = cmd;
		this.imei = imei;
		this.text = text;
	}

	/**
	 * Fills start_timer and stop_timer, which run reads for commands 00015 and 00023.
	 */
	public HandleSetRequestThread(HandleSetActivity activity,String cmd, String imei, String start_timer, String stop_timer) { // 启动定时开关机
		super();
		this.activity=activity;
		this.cmd = cmd;
		this.imei = imei;
		this.start_timer = start_timer;
		this.stop_timer = stop_timer;
	}

	public HandleSetRequestThread(HandleSetActivity activity,String cmd, String imei, String number1, String number2, String number3,
			String number4, String number5, String number6) { // 设置亲情号码
		super();
		this.activity=activity;
		this.cmd = cmd;
		this.imei = imei;
		this.number1 = number1;
		this.number2 = number2;
		this.number3 = number3;
		this.number4 = number4;
		this.number5 = number5;
		this.number6 = number6;
	}

	public void run() {
		super.run();
		try {
			Log.d("tag", "3" + cmd);
			activity.socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			// A 10 s read timeout means a silent server ends in the catch, which sends 110.
			activity.socket.setSoTimeout(10000);
			OutputStream os = activity.socket.getOutputStream();
			JSONArray jsonary = new JSONArray();
			json = new JSONObject();
			JSONObject json2 = new JSONObject();

			// Every command puts imei; the commands below add only the fields their constructor
			// filled, and a command not listed sends an empty data object.
			if (cmd == "00010") {
				json2.put("imei", imei);
			}
			if (cmd == "00011") {
				json2.put("imei", imei);
				json2.put("number1", number1);
				json2.put("number2", number2);
				json2.put("number3", number3);
				json2.put("number4", number4);
				json2.put("number5", number5);
				json2.put("number6", number6);

			}
			if (cmd == "00012") {
				json2.put("imei", imei);
			}
			if (cmd == "00013") {// 上传频率
				json2.put("imei", imei);
				json2.put("interval", interval);
			}
			if (cmd == "00014") {
				json2.put("imei", imei);
			}
			if (cmd == "00016") {
				json2.put("imei", imei);
			}
			if (cmd == "00015") {// 工作时间
				json2.put("imei", imei);
				json2.put("start_timer", start_timer);
				json2.put("stop_timer", stop_timer);
			}
			if (cmd == "00017") {// 发送短信
				json2.put("imei", imei);
				json2.put("text", text);
			}
			if (cmd == "00018") {// 获取用户设置开关选项
				json2.put("imei", imei);
			}
			// Sends all eight switches as the ints given, including those the caller did not
			// change.
			if (cmd == "00019") {// 设置开关选项
				json2.put("imei", imei);
				json2.put("auto_monitor", auto_monitor);
				json2.put("key_tone", key_tone);
				json2.put("sms_alarm", sms_alarm);
				json2.put("voice_alarm", voice_alarm);
				json2.put("calin_firewall", calin_firewall);
				json2.put("bl", bl);
				json2.put("step", step);
				json2.put("remote_shutdown", remote_shutdown);
			}
			if (cmd == "00021") {// 远程关机
				json2.put("imei", imei);
			}
			if (cmd == "00024") {
				json2.put("imei", imei);
			}
			// Reuses the timer fields: start_timer goes out as datetime and stop_timer as clock.
			if (cmd == "00023") {
				json2.put("imei", imei);
				json2.put("datetime", start_timer);
				json2.put("clock", stop_timer);
			}

			jsonary.put(json2);
			json.put("cmd", cmd);
			json.put("data", jsonary);

			// Encoded with the platform default charset, which is UTF-8 on Android, matching how
			// the reply is decoded.
			os.write(json.toString().getBytes());
			Log.d("tag", "o=" + json.toString());

			// 获取输入流
			InputStreamReader isr = new InputStreamReader(activity.socket.getInputStream(), "utf-8");
			char buffer[] = new char[1024];
			int temp = 0;
			StringBuffer sb = new StringBuffer();
			// the server closes the connection after its one reply
			while ((temp = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, temp);
			}
			// Each getString throws if its key is missing, so a reply without flag or data ends in
			// the catch with message 110 even when ret is 0.
			activity.ret = new JSONObject(sb.toString()).getString("ret");
			activity.resultMessage = new JSONObject(sb.toString()).getString("msg");
			activity.flag = new JSONObject(sb.toString()).getString("flag");
			activity.data = new JSONObject(sb.toString()).getString("data");

			Log.d("tag", "data=" + sb.toString());

			// Success branches: each needs ret 0 and the exact command and sub-code. For example,
			// 00018 with sub-code 9 sends 9, while 00021 with sub-code 13 matches none and sends
			// nothing.
			if (cmd == "00010" && subCmd == 1) {
				if (Integer.parseInt(activity.ret) == 0) {
					Log.d("tag", "亲情号码");
					activity.handler.sendEmptyMessage(1);
				}

			}

			else if (cmd == "00012" && subCmd == 2) {
				if (Integer.parseInt(activity.ret) == 0) {
					Log.d("tag", "工作频率");
					activity.handler.sendEmptyMessage(2);
				}
			}

			else if (cmd == "00014" && subCmd == 3) {
				if (Integer.parseInt(activity.ret) == 0) {
					Log.d("tag", "工作时间段·");
					activity.handler.sendEmptyMessage(3);
				}
			}
			if (cmd == "00024" && subCmd == 4) {
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(4);
				}
			}
			if (cmd == "00018" && subCmd == 7) {// sms
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(7);
				}
			}
			if (cmd == "00018" && subCmd == 8) {// voice
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(8);
				}
			}
			if (cmd == "00018" && subCmd == 9) {// autoMoint
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(9);
				}
			}
			if (cmd == "00018" && subCmd == 10) {// key
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(10);
				}
			}
			if (cmd == "00018" && subCmd == 11) {// calinFireWall
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(11);
				}
			}
			if (cmd == "00018" && subCmd == 12) {// backlight
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(12);
				}
			}
			if (cmd == "00018" && subCmd == 14) {// remoteShutDown
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(14);
				}
			}
			if (cmd == "00018" && subCmd == 15) {// calinFireWall
				if (Integer.parseInt(activity.ret) == 0) {

					activity.handler.sendEmptyMessage(15);
				}
			}
			// Checked apart from the branches above, so any non-zero ret sends 0 whatever the
			// command; a non-numeric ret throws and sends 110.
			if (Integer.parseInt(activity.ret) != 0) {
				Log.d("tag", "00");
				activity.handler.sendEmptyMessage(0);
			}

			// Reached only after the handler message, so the UI may act before the socket is
			// closed.
			os.flush();
			os.close();
			isr.close();
			activity.socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The socket is closed before the handler hears of the failure.
			NetworkUtil.close(activity.socket);
			activity.handler.sendEmptyMessage(110);
		}

	}
}
