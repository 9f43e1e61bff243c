/*
 * Sends one login request over a new TCP socket and hands the parsed reply to InputActivity's
 * handler. The request is a JSON object with cmd and a data array holding one object of the given
 * name and password. The reply's ret, msg, flag and data are stored on the activity before message
 * 1 is sent. Any exception, such as a failed connection, a slow read or a reply missing a key,
 * sends message 2 instead.
 */
package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginRequestThread extends Thread {
	final InputActivity activity;
	String cmd, name, password;

	public LoginRequestThread(InputActivity inputActivity, String cmd, String password, String name) {
		super();
		this.activity = inputActivity;
		this.cmd = cmd;
		this.password = password;
		this.name = name;
	}

	@Override
	public void run() {
		super.run();
		// this request's own socket: the screen's field is shared by its requests
		Socket socket = null;
		try {
			// 1.构建service ip 地址 端口号 得到socket对象
			activity.socket = socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			// Read timeout in milliseconds: a read blocked for 10 s throws SocketTimeoutException,
			// which the catch turns into message 2.
			socket.setSoTimeout(10000);
			// 2.写出数据 得到outputstream
			OutputStream os = socket.getOutputStream();
			JSONArray jsonary = new JSONArray();
			activity.json = new JSONObject();
			JSONObject json2 = new JSONObject();
			// 第一个值
			if (name != null) {
				json2.put("name", name);
				// userName is set only when a name is given; LoginResultHandler later saves it and
				// may use it as the push alias.
				activity.userName = name;
			}
			if (password != null) {
				json2.put("password", password);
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
			// getString coerces non-string values to text, so an array under data reaches the
			// handler as its JSON text.
			activity.ret = new JSONObject(sb.toString()).getString("ret");
			activity.msg = new JSONObject(sb.toString()).getString("msg");
			activity.flag = new JSONObject(sb.toString()).getString("flag");
			activity.data = new JSONObject(sb.toString()).getString("data");

			// Sent only after all four reply fields are assigned.
			activity.handler.sendEmptyMessage(1);
			Log.d("tag", "跳出l");
			// 关闭资源
			os.flush();
			isr.close();
			socket.close();
		} catch (Exception e) {
			NetworkUtil.close(socket);
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}

	}
}
