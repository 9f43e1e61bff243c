package com.galvezo.childbracelet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.ui.MapMainActivity;

import java.io.Serializable;

/**
 * 点击进入地图页面
 */
class SimpleMachineClickListener implements View.OnClickListener {
	final SimpleMachineListAdapter adapter;
	private final int position;

	SimpleMachineClickListener(SimpleMachineListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Stores this watch as the current user, with its name as the device name, before the map screen
		// starts. The context must be an Activity for the transition call.
		adapter.app.setDeviceName(((UserEndObj) adapter.items
				.get(position)).getName());
		adapter.app.setCurrentUser(((UserEndObj) adapter.items
				.get(position)));
		Intent intent = new Intent(
				adapter.context, MapMainActivity.class);
		intent.putExtra("present_userobj",
				(Serializable) adapter.items
						.get(position));
		adapter.context.startActivity(intent);
		((Activity) adapter.context)
				.overridePendingTransition(
						R.anim.slide_in_right,
						R.anim.slide_out_left);
	}
}
