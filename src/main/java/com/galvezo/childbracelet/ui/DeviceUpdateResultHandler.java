/*
 * Handles the result of DeviceUpdateRequestThread and first dismisses the progress dialog. For
 * message 1 it parses the reply code the thread stored on the activity. A nonzero code toasts the
 * server's message and closes the socket. Zero toasts success, saves the entered name and closes
 * the screen. Message 2 toasts a connection failure.
 */
package com.galvezo.childbracelet.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvezo.childbracelet.R;

import java.io.IOException;

class DeviceUpdateResultHandler extends Handler {
	final ChangeHandlerActivity activity;
	
	 DeviceUpdateResultHandler(ChangeHandlerActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		if (msg.what == 1) {
		   if(Integer.parseInt(activity.ret)!= 0){
				Toast.makeText(activity, activity.msg, Toast.LENGTH_LONG).show();
			try {
				activity.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if( Integer.parseInt(activity.ret) == 0){
				Toast.makeText(activity, activity.getString(R.string.add_succeed), Toast.LENGTH_LONG).show();
				// The entered name is stored as the device name before the screen closes.
				activity.app.setDeviceName(activity.nameEdit.getText().toString());
				 activity.finish();
				// Closes with the left-in, right-out animation pair.
				activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
		  }
		} else if (msg.what == 2) { // the request failed
			Toast.makeText(activity, activity.getString(R.string.server_connection_failed), Toast.LENGTH_LONG).show();
		}
		
	}
	
}
