/*
 * Sends one modify-Bluetooth request on a worker thread. The body has the same shape as the bind
 * request: IMEI, bl_mac and bl_switch in the single object of the data array. run logs the body,
 * sends it through ServerClient.sendRequest and parses the reply with
 * ResponseParser.parseStatusResult. Failure reaches the Handler as what 0 with the
 * server_connection_failed string.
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

class ModifyBluetoothTask implements Runnable
{
	final ServerClient client;
	private final String cmd;
	private final String imei;
	private final String bluetoothMac;
	private final String bluetoothSwitch;
	private final Context context;
	private final Handler handler;

	ModifyBluetoothTask(ServerClient client, String cmd,
			String deviceImei, String blMac, String blSwitch, Context context, Handler handler)
	{
		this.client = client;
		this.cmd = cmd;
		imei = deviceImei;
		bluetoothMac = blMac;
		bluetoothSwitch = blSwitch;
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
			// The MAC and switch values pass through as given, so the server receives exactly the
			// caller's strings.
			jsonObj2.put("bl_mac", bluetoothMac);
			jsonObj2.put("bl_switch", bluetoothSwitch);
	    	jsonArray.put(jsonObj2);
	    	jsonObj1.put("data", jsonArray);
	    } catch (JSONException e)
	    {
	    	e.printStackTrace();
	    }

		Log.i("发送修改蓝牙信息json", "" + jsonObj1.toString());
	    BaseObj obj = null;
	    String json = client.sendRequest(jsonObj1.toString());
	    Log.i("修改蓝牙信息json", "" + json);
	    if(null != json)
	    obj = ResponseParser.parseStatusResult(json);
	    Message msg = new Message();
        if(null == obj)
        {
        	msg.what = 0;
        	msg.obj = context.getString(R.string.server_connection_failed);
            handler.sendMessage(msg);
        }else
        {
        	// Success is reported as what 2, not 1, so one Handler can serve both bind and modify
        	// calls and distinguish their replies.
        	msg.what = 2;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
	}
}
