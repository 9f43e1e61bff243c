package com.galvezo.childbracelet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.ui.MapMainActivity;

import java.io.Serializable;

/**
 * 手表设备点击监听
 */
class MachineClickListener implements View.OnClickListener {
	final MachineListAdapter adapter;
	private final int position;

	MachineClickListener(MachineListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The watch becomes the current user and its name the device name before the map screen opens.
		// The map screen also gets the same object as the "present_userobj" extra.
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
