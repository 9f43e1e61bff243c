/*
 * Runnable that fetches a device's list of safe areas from the server and posts the result to a
 * Handler. It sends the command with a one-element "data" array holding only the device id. The
 * reply is parsed with ResponseParser.parseGeoFences into a SafeListObj, which is posted as what
 * 1. A null reply or a failed parse posts the localized connection-failure string as what 0.
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SafeListObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器获取安全区域列表的任务
 */
class SafeAreaListTask implements Runnable {
	final ServerClient client;
	private final String command;
	private final String imei;
	private final Context context;
	private final Handler handler;

	SafeAreaListTask(ServerClient client, String command, String imei,
			Context context, Handler handler) {
		this.client = client;
		this.command = command;
		this.imei = imei;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		JSONObject request = new JSONObject();
		JSONObject data = new JSONObject();
		JSONArray dataArray = new JSONArray();
		try {
			request.put("cmd", command);
			// The device id is the only parameter of this request.
			data.put("imei", imei);
			dataArray.put(data);
			request.put("data", dataArray);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		String safelistjson = client.sendRequest(request.toString());
		// The "" append makes a null reply log as the text "null".
		Log.i("安全区域json", safelistjson + "");
		SafeListObj safeListObj = null;
		if (safelistjson != null) {
			safeListObj = ResponseParser.parseGeoFences(safelistjson);
		}
		Message msg = new Message();
		// The handler cannot tell a failed connection from a reply that parseGeoFences returned
		// null for; both arrive as what 0.
		if (safeListObj == null) {
			msg.what = 0;
			msg.obj = context.getString(R.string.server_connection_failed);
			handler.sendMessage(msg);
		} else {
			msg.what = 1;
			msg.obj = safeListObj;
			handler.sendMessage(msg);
		}
	}
}
