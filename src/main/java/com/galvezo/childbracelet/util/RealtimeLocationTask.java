/*
 * Asks the server for a real-time position fix for a device on a worker thread. run sends the
 * command and IMEI in the usual {"cmd", "data":[{...}]} shape through ServerClient.sendRequest and
 * parses the reply with ResponseParser.parseResult. The Handler gets what 2 with the BaseObj, or
 * what 0 with the server_connection_failed string.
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

class RealtimeLocationTask implements Runnable
{
	final ServerClient client;
	private final String cmd;
	private final String imei;
	private final Context context;
	private final Handler handler;

	RealtimeLocationTask(ServerClient client, String cmd,
			String imei, Context context, Handler handler)
	{
		this.client = client;
		this.cmd = cmd;
		this.imei = imei;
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
	    	jsonArray.put(jsonObj2);
	    	jsonObj1.put("data", jsonArray);
	    } catch (JSONException e)
	    {
	    	e.printStackTrace();
	    }
	    
	    BaseObj obj = null;
	    String json = client.sendRequest(jsonObj1.toString());
	    Log.i("实时定位终端设备json", "" + json);
	    if(null != json)
	    obj = ResponseParser.parseResult(json);
	    Message msg = new Message();
        // A null reply and a null parse result both end here with the same failure text.
        if(null == obj)
        {
        	msg.what = 0;
        	msg.obj = context.getString(R.string.server_connection_failed);
            handler.sendMessage(msg);
        }else
        {
        	// Success uses what 2, where LocationTask uses 1, so one Handler can route both kinds
        	// of replies.
        	msg.what = 2;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
	}
}
