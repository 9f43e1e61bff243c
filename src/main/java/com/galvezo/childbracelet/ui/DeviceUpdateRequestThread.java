package com.galvezo.childbracelet.ui;

import android.util.Log;

import com.galvezo.childbracelet.MyApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one watch update command over a plain socket. The reply's ret, msg and data are stored on
 * the activity before the handler is told.
 */
class DeviceUpdateRequestThread extends Thread{
	final ChangeHandlerActivity activity;
	String command;
	int age;
	String number;
	String imei;
	String name;
	int weight;
	int height;
	String teamId;

	public DeviceUpdateRequestThread (ChangeHandlerActivity activity,String command,String number,int age,String imei,String name,int weight,int height,String teamId) {
		this.activity = activity;
		this.command = command;
		this.number = number;
		this.age = age;
		this.imei = imei;
		this.name = name;
		this.weight = weight;
		this.height = height;
		this.teamId = teamId;
		
	}
	@Override
	public void run() {
		super.run();
		try {
			Log.d("tag", "1");
			activity.socket = new Socket(MyApplication.getServerHost(), MyApplication.getServerPort());
			// 10 s read timeout; a silent server ends in the catch, which tells the handler.
			activity.socket.setSoTimeout(10000);
			OutputStream os = activity.socket.getOutputStream();
			// Payload shape:
			// {"cmd":command,"data":[{"teamid":..,"name":..,"age":..,"number":..,"height":..,"weight":..,"imei":..}]}.
			JSONArray array = new JSONArray();
			
			activity.json = new JSONObject();
			JSONObject json1 = new JSONObject();
			json1.put("teamid",teamId );
			json1.put("name",name);
			json1.put("age",age );
			json1.put("number",number);
			json1.put("height", height);
			json1.put("weight",weight);
			json1.put("imei", imei);
			Log.d("tag", "2");
			array.put(json1);
			activity.json.put("cmd", command);
			activity.json.put("data", array);
			
			// Encoded with the platform default charset, which is UTF-8 on Android, matching how
			// the reply is decoded.
			os.write(activity.json.toString().getBytes());
			Log.d("tag", "o="+activity.json.toString());
			Log.d("tag", "3");
			InputStreamReader isr = new InputStreamReader(
					 activity.socket.getInputStream(), "utf-8");
			char[] buffer = new char[1024];
			int length;
			StringBuffer sb = new StringBuffer();
			// the server closes the connection after its one reply
			while ((length = isr.read(buffer)) != -1) {
				sb.append(buffer, 0, length);
			}
			activity.ret = new JSONObject(sb.toString()).getString("ret");
			activity.msg = new JSONObject(sb.toString()).getString("msg");
			activity.data = new JSONObject(sb.toString()).getString("data");
			Log.d("tag", "data"+activity.data);
			Log.d("tag", "mymsg="+activity.msg);

			// Sent only after all three fields were read; an exception sends 2 instead.
			activity.handler.sendEmptyMessage(1);
		    Log.d("tag", "跳出l");
			os.flush();
			os.close();
			isr.close();
			activity.socket.close();
		} catch (Exception e) {
			NetworkUtil.close(activity.socket);
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

}
