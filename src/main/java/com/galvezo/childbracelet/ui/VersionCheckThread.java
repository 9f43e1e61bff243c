package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * a thread to check apk version
 */
class VersionCheckThread extends Thread {
	final InputActivity activity;

	 VersionCheckThread(InputActivity inputActivity) {
		activity = inputActivity;
	}

	@Override
	public void run() {
		super.run();
		// this request's own socket: the screen's field is shared by its requests
		Socket socket = null;
		try {
			// 1.构建service ip 地址 端口号 得到socket对象
			activity.socket = socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			socket.setSoTimeout(10000);
			// 2.写出数据 得到outputstream
			OutputStream os = socket.getOutputStream();

			activity.json = new JSONObject();
			activity.json.put("cmd", "00030");
			activity.json.put("data", "");
			// 写

			os.write(activity.json.toString().getBytes());
			Log.d("tag", "o=" + activity.json.toString());

			// 3.获取输入流

			InputStreamReader isr = new InputStreamReader(socket.getInputStream(), "utf-8");
			char buffer[] = new char[1024];
			int temp = 0;
			StringBuffer sb = new StringBuffer();
			// the server closes the connection after its one reply
			while ((temp = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, temp);
			}
			JSONObject jo = new JSONObject(sb.toString());
			JSONArray ja = new JSONArray(jo.getString("data"));
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo_ = ja.getJSONObject(i);
				activity.version = Float.parseFloat(jo_.getString("ver"));
				activity.link = jo_.getString("link");
			}
			Log.d("tag", "link=" + activity.link);
			Log.d("tag", "跳出l");
			activity.handler.sendEmptyMessage(3);
			// 关闭资源
			os.flush();
			os.close();
			isr.close();
			socket.close();
		} catch (Exception e) {
			NetworkUtil.close(socket);
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
