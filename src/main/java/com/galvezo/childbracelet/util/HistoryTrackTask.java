/*
 * Fetches a device's recorded track for one date on a worker thread. run builds a body carrying
 * IMEI, map_type and date, logs it, and sends it through ServerClient.sendRequest. The reply is
 * parsed with ResponseParser.parseLocationHistory into an ItemDeviceObj, the same type
 * LocationTask produces. The Handler gets what 1 with that object, or what 0 with the
 * server_connection_failed string.
 */
package com.galvezo.childbracelet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryTrackTask implements Runnable
{
	final ServerClient client;
	private final String cmd;
	private final String imei;
	private final int mapType;
	private final String date;
	private final Context context;
	private final Handler handler;

	HistoryTrackTask(ServerClient client, String cmd,
			String dImei, int type, String dateStr, Context context, Handler handler)
	{
		this.client = client;
		this.cmd = cmd;
		imei = dImei;
		mapType = type;
		date = dateStr;
        this.context = context;
        this.handler = handler;
	}

	@Override
	public void run()
	{
		JSONObject jsonObj1 = new JSONObject();
	    JSONObject jsonObj2 = new JSONObject();
	    JSONArray jsonArray = new JSONArray();
	    
	    try
	    {
	    	jsonObj1.put("cmd", cmd);

			jsonObj2.put("imei", imei);
			// mapType goes in as a JSON number, e.g. "map_type":1, while date is sent as the
			// caller's string with no format check.
			jsonObj2.put("map_type", mapType);
			jsonObj2.put("date", date);
	    	jsonArray.put(jsonObj2);
	    	jsonObj1.put("data", jsonArray);
	    } catch (JSONException e)
	    {
	    	e.printStackTrace();
	    }

		Log.i("发送历史足迹json", "" + jsonObj1.toString());
	    ItemDeviceObj obj = null;
	    String json = client.sendRequest(jsonObj1.toString());
	    Log.i("历史足迹json", "" + json);
	    // A null reply skips parsing, and obj then stays null.
	    if(null != json)
	    obj = ResponseParser.parseLocationHistory(json);
	    Message msg = new Message();
        // A missing reply and a null parse both end in this branch with the same failure text.
        if(null == obj)
        {
        	msg.what = 0;
        	msg.obj = context.getString(R.string.server_connection_failed);
            handler.sendMessage(msg);
        }else
        {
        	msg.what = 1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
	}
}
