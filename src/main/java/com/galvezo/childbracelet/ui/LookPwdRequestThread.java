/*
 * Sends one request to the app server off the UI thread, and its outcome goes back through the
 * activity's fields and handler. It opens a socket to the configured host and port and writes a
 * JSON object with the command and a one-element data array. The array holds whichever of number,
 * name, password and code are non-null. It reads the reply until the server closes the stream and
 * stores ret, msg, flag and, when flag is 1, the code on the activity. It then signals the
 * handler; any exception closes the socket and sends message 2.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

class LookPwdRequestThread extends Thread {

	final LookPwdActivity activity;
	String cmd;
	String number;
	String password;
	String code;
	String name;


	public LookPwdRequestThread(LookPwdActivity lookPwdActivity, String cmd, String number, String password, String code, String name)
	{
		super();
		activity = lookPwdActivity;
		this.cmd = cmd;
		this.number = number;
		this.password = password;
		this.code = code;
		this.name=name;
	}

	@Override
	public void run() {
		super.run();
		// this request's own socket: the screen's field is shared by its requests
		Socket socket = null;
		try {
			activity.socket = socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			// A ten-second read timeout bounds the read loop; a silent server raises an exception,
			// and the catch reports message 2.
			socket.setSoTimeout(10000);
			OutputStream o = socket.getOutputStream();
			JSONArray array = new JSONArray();
			activity.json = new JSONObject();
			JSONObject object = new JSONObject();
			// Null fields are left out of the data object, so callers choose the fields sent by
			// passing null for the rest.
			if (number != null) {
				Log.d("tag", "number不为空");
				object.put("number", number);
			}

			if (name != null) {
				Log.d("tag", "name不为空");
				object.put("name", name);
			}


			if (password != null) {
				Log.d("tag", "password不为空");
				object.put("password", password);
			}

			if (code != null) {
				Log.d("tag", "code不为空");
				object.put("code", code);
			}

			array.put(object);

			activity.json.put("cmd", cmd);
			activity.json.put("data", array);
			o.write(activity.json.toString().getBytes());
			// the request carries the password, so only the command is logged
			Log.d("tag", "cmd=" + cmd);

			// The reply is decoded as UTF-8, while getBytes() above encodes the request in the
			// platform default charset.
			InputStreamReader reader =new InputStreamReader(socket.getInputStream(),"utf-8");
			StringBuffer sb = new StringBuffer();
			char[] buffer = new char[1000];
			// the server closes the connection after its one reply
			for (int count =0;(count = reader.read(buffer)) != -1;)
			{
				sb.append(buffer,0, count);
			}
			// Each read reparses the whole reply; a missing ret, msg, flag or data key throws
			// JSONException, which lands in the catch and sends message 2.
			activity.ret = new JSONObject(sb.toString()).getString("ret");
			activity.msg = new JSONObject(sb.toString()).getString("msg");
			activity.flag = new JSONObject(sb.toString()).getString("flag");
			Log.d("tag", "data"+new JSONObject(sb.toString()).getString("data"));
			Log.d("tag", "sb=" + sb.toString());
			// With flag 1, data holds a JSON array as a string; the loop leaves myCode with the
			// last element's code, so for three elements it ends with the third's.
			if (Integer.parseInt(activity.flag) == 1) {
				String dataStr = new JSONObject(sb.toString()).getString("data");
				JSONArray dataObjectArray = new JSONArray(dataStr);
				for (int i = 0; i < dataObjectArray.length(); i++) {
					JSONObject dataJSONObject = dataObjectArray.getJSONObject(i);
					activity.myCode = dataJSONObject.getString("code");
					Log.d("tag", "mycode=" + activity.myCode);
				}

			}
			if (cmd == "10010") {
				activity.handler.sendEmptyMessage(1);
			} else {
				// In this branch a ret of 0 sends no message, and any other ret sends message 1.
				if (Integer.parseInt(activity.ret) == 0) {
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			}
			o.flush();
			o.close();
			reader.close();
			socket.close();

		} catch (Exception e) {
			NetworkUtil.close(socket);
			// Message 2 is the failure signal to the handler and is sent after the socket is
			// closed.
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
