/*
 * Sends a request from LoginActivity over its own TCP socket and reports back through the
 * activity's handler. Each of number, name, password and code that is non-null goes into the
 * single object of the data array, beside cmd. From the reply it stores ret, msg and flag, and,
 * when flag is 1, the code from the data entries. Some outcomes send message 1, a zero ret for
 * other commands sends none, and any exception sends message 2.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

class RegisterRequestThread extends Thread {
	final LoginActivity activity;
	String cmd, number, name, password, code;

	public RegisterRequestThread(LoginActivity loginActivity, String cmd, String number,
			String password, String code, String name) {
		super();
		this.activity = loginActivity;
		this.cmd = cmd;
		this.number = number;
		this.password = password;
		this.code = code;
		this.name = name;
	}

	@Override
	public void run() {
		super.run();
		// this request's own socket: the screen's field is shared by its requests
		Socket socket = null;
		try {
			// 1.构建service ip 地址 端口号 得到socket对象
			Log.d("tag", "3");
			activity.socket = socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			// Reads blocking longer than 10000 ms throw, which ends in message 2.
			socket.setSoTimeout(10000);
			// 2.写出数据 得到outputstream
			OutputStream os = socket.getOutputStream();
			JSONArray jsonary = new JSONArray();
			activity.json = new JSONObject();
			JSONObject json2 = new JSONObject();
			// 第一个值
			if (number != null) {
				Log.d("tag", "number不为空");
				json2.put("number", number);
			}
			if (name != null) {
				Log.d("tag", "name不为空");
				json2.put("name", name);
			}
			if (password != null) {
				Log.d("tag", "password不为空");
				json2.put("password", password);
			}
			if (code != null) {
				Log.d("tag", "code不为空");
				json2.put("code", code);
			}
			jsonary.put(json2);

			// 第二值
			activity.json.put("cmd", cmd);
			activity.json.put("data", jsonary);
			// 写

			os.write(activity.json.toString().getBytes());
			Log.d("tag", "o=" + cmd);

			// 3.获取输入流

			InputStreamReader isr = new InputStreamReader(socket.getInputStream(), "utf-8");
			char buffer[] = new char[1024];
			int temp = 0;
			StringBuffer sb = new StringBuffer();
			// the server closes the connection after its one reply
			while ((temp = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, temp);
			}
			// The reply must carry ret, msg, flag and data; a missing key throws JSONException,
			// which is caught below.
			activity.ret = new JSONObject(sb.toString()).getString("ret");
			activity.msg = new JSONObject(sb.toString()).getString("msg");
			activity.flag = new JSONObject(sb.toString()).getString("flag");
			String data = new JSONObject(sb.toString()).getString("data");

			Log.d("tag", "sb=" + sb.toString());
			Log.d("tag", "data" + data);
			// flag must parse as an integer. For flag 1, data is re-read as JSON array text and
			// each entry overwrites activity.code, so with two entries the second's code remains.
			if (Integer.parseInt(activity.flag) == 1) {
				String jsObject = new JSONObject(sb.toString()).getString("data");
				JSONArray jsArray = new JSONArray(jsObject);
				
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject job = jsArray.getJSONObject(i);
					activity.code = job.getString("code");
					Log.d("tag", "mycode=" + activity.code);
				}

			}
			// 4.处理返回数据
			if (cmd == "00001") {
				// The "00001" command reaches message 1 whatever ret is; other commands reach it
				// only with a non-zero ret.
				activity.handler.sendEmptyMessage(1);
			} else if (Integer.parseInt(activity.ret) != 0) {
				activity.handler.sendEmptyMessage(1);
			}

			// 关闭资源
			os.flush();
			os.close();
			isr.close();
			socket.close();
		} catch (Exception e) {
			NetworkUtil.close(socket);
			// Also reached for a non-numeric flag or ret, since parseInt throws inside the try.
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}

	}
}
