/*
 * Background runnable that sends {"cmd": command, "data": [{"imei": imei}]} through
 * ServerClient.sendRequest and reads the reply's ret and msg with ResponseParser.parseResult. It
 * then posts one Message to the handler. A null reply, or one parseResult cannot read, becomes
 * what 0 with the server_connection_failed string. Otherwise what 2 carries the BaseObj, and the
 * handler must still check its ret.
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

class DeleteDeviceTask implements Runnable {
	final ServerClient client;
	private final String command;
	private final String imei;
	private final Context context;
	private final Handler handler;

	DeleteDeviceTask(final ServerClient client, final String command,
			final String imei, final Context context, final Handler handler) {
		this.client = client;
		this.command = command;
		this.imei = imei;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		JSONObject requestObject = new JSONObject();
		JSONObject userObject = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			requestObject.put("cmd", command);
			userObject.put("imei", imei);
			data.put(userObject);
			requestObject.put("data", data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final String response = client.sendRequest(requestObject.toString());
		Log.i("删除终端设备json", "" + response);
		BaseObj obj = null;
		if (response != null) {
			obj = ResponseParser.parseResult(response);
		}
		Message message = new Message();
		if (obj == null) {
			message.what = 0;
			message.obj = context.getString(R.string.server_connection_failed);
			handler.sendMessage(message);
		} else {
			message.what = 2;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}
}
