/*
 * Runnable that asks the server to change an existing safe area and posts the result to a Handler.
 * It follows the same request, reply and message steps as the add task, but it identifies the area
 * by its numeric id instead of sending a device id. A parsed BaseObj goes out as what 1 and a
 * connection-failure string as what 0.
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

class ModifySafeAreaTask implements Runnable {
	final ServerClient client;
	private final String command;
	/**
	 * Sent under the key "id" and names the area to change; no device id is included in this
	 * request.
	 */
	private final int areaId;
	private final String name;
	private final int radius;
	private final double longitude;
	private final double latitude;
	private final int alarmType;
	private final Context context;
	private final Handler handler;

	ModifySafeAreaTask(ServerClient client, String command, int areaId,
			String name, double longitude, double latitude, int radius,
			int alarmType, Context context, Handler handler) {
		this.client = client;
		this.command = command;
		this.areaId = areaId;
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
		// If a put fails, the exception is only printed and whatever was built so far is still
		// sent.
		try {
			request.put("cmd", command);
			data.put("id", areaId);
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
		// Concatenating "" lets a null reply be logged as the text "null".
		Log.i("修改安全区域json", safetojson + "");
		BaseObj baseObj = null;
		if (safetojson != null) {
			baseObj = ResponseParser.parseResult(safetojson);
		}
		// Both a null reply and an unparseable reply give what 0, with the same connection-failed
		// message.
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
