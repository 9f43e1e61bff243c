/*
 * On click, removes the floating view, stops the sound and nulls windowManager as
 * DismissClickListener does. It then opens MachineListActivity with the application's data JSON as
 * the datajson extra.
 */
package com.galvezo.childbracelet.util;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.ui.MachineListActivity;

class OpenListClickListener implements View.OnClickListener {
	final BluetoothLeService1 service;
	OpenListClickListener(BluetoothLeService1 service){
		this.service=service;
	}

	@Override
	public void onClick(View view) {
		service.windowManager.removeView(service.floatView);
		service.stopSound();
		service.windowManager = null;
		
		Intent activityIntent = new Intent(
				service.getApplicationContext(), MachineListActivity.class);
		activityIntent.putExtra("datajson", ((MyApplication) service
				.getApplication()).getDataJson());
		// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// an activity from it.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		service.getApplicationContext().startActivity(activityIntent);
	}
	
}
