/*
 * Background runnable that asks the server for a user's devices with {"cmd": command, "data":
 * [{"user_id": userId}]} and posts one Message to the handler. The reply goes through
 * ResponseParser.parseTeamDevices. A null result (no reply or unreadable JSON) becomes what 0 with
 * the server_connection_failed string, and any DeviceListObj becomes what 1.
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.DeviceListObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceQueryTask implements Runnable {
	final ServerClient client;
	private final String command;
	private final int userId;
	private final Context context;
	private final Handler handler;

	DeviceQueryTask(final ServerClient client, final String command,
			final int userId, final Context context, final Handler handler) {
		this.client = client;
		this.command = command;
		this.userId = userId;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		JSONObject requestObject = new JSONObject();
		JSONObject userObject = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			requestObject.put("cmd", command);
			userObject.put("user_id", userId);
			data.put(userObject);
			requestObject.put("data", data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final String response = client.sendRequest(requestObject.toString());
		Log.i("获取终端列表json", "" + response);
		DeviceListObj obj = null;
		if (response != null) {
			obj = ResponseParser.parseTeamDevices(response);
		}
		Message message = new Message();
		if (obj == null) {
			message.what = 0;
			message.obj = context.getString(R.string.server_connection_failed);
			handler.sendMessage(message);
		} else {
			// A nonzero ret or a flag other than 1 still arrives here as a non-null DeviceListObj
			// without team data, so the receiver must inspect ret and flag.
			message.what = 1;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

}
