/*
 * Runnable that asks the server to add one safe area for a device and reports the outcome to a
 * Handler. run builds a JSON request holding the command and a one-element "data" array with the
 * device id, name, coordinates, radius and alarm type. It sends the request through ServerClient
 * and parses the reply with ResponseParser. It then posts either the parsed BaseObj (what 1) or a
 * localized connection-failure string (what 0).
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.BaseObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加安全区域
 */
class AddSafeAreaTask implements Runnable {
	final ServerClient client;
	private final String command;
	private final String imei;
	private final String name;
	private final double longitude;
	private final double latitude;
	private final int radius;
	private final int alarmType;
	private final Context context;
	private final Handler handler;

	AddSafeAreaTask(ServerClient client, String command, String imei,
			String name, double longitude, double latitude, int radius,
			int alarmType, Context context, Handler handler) {
		this.client = client;
		this.command = command;
		this.imei = imei;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.radius = radius;
		this.alarmType = alarmType;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		JSONObject request = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray dataArray = new JSONArray();
		// A JSONException here is only printed, and the partly built request is still sent;
		// org.json's put throws it for NaN or infinite doubles such as the coordinates.
		try {
			request.put("cmd", command);
			data.put("imei", imei);
			data.put("name", name);
			data.put("lo", longitude);
			data.put("la", latitude);
			data.put("rad", radius);
			data.put("alarmtype", alarmType);
			dataArray.put(data);
			request.put("data", dataArray);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		String safetojson = client.sendRequest(request.toString());
		// String concatenation turns a null reply into the text "null", so the log call always
		// receives a message.
		Log.i("设置安全区域json", safetojson + "");
		BaseObj baseObj = null;
		if (safetojson != null) {
			baseObj = ResponseParser.parseResult(safetojson);
		}
		// A missing reply and a reply the parser returns null for both end as what 0 with the same
		// connection-failed text, so the handler cannot tell the two apart.
		Message msg = new Message();
		if (baseObj == null) {
			msg.what = 0;
			msg.obj = context.getString(R.string.server_connection_failed);
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			msg.obj = baseObj;
			handler.sendMessage(msg);
		}

	}
}
