/*
 * Background runnable that sends {"cmd": command, "data": [{"id": id, "name": name}]} through
 * ServerClient.sendRequest and posts one Message to the handler once that call returns. A null
 * reply, or one ResponseParser.parseResult cannot read, becomes what 0 with the
 * server_connection_failed string. Any readable reply becomes what 2 with its BaseObj, even when
 * its ret reports an error.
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

class DeleteSafeAreaTask implements Runnable {
	final ServerClient client;
	private final String command;
	private final int id;
	private final String name;
	private final Context context;
	private final Handler handler;

	DeleteSafeAreaTask(final ServerClient client, final String command, final int id,
			final String name, final Context context, final Handler handler) {
		this.client = client;
		this.command = command;
		this.id = id;
		this.name = name;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		JSONObject requestObject = new JSONObject();
		JSONObject teamObject = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			requestObject.put("cmd", command);
			teamObject.put("id", id);
			teamObject.put("name", name);
			data.put(teamObject);
			requestObject.put("data", data);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final String response = client.sendRequest(requestObject.toString());
		Log.i("删除安全区域json", "" + response);
		BaseObj obj = null;
		// Parsing is skipped for a null response, which leaves obj null so the failure branch
		// below runs.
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
