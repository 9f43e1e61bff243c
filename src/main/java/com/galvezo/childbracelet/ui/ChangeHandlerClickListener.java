/*
 * On click, launches ChangeHandlerActivity from MainRightSlidingActivity, passing the current user
 * as userEndObj and the device's team id as Teams_id.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

class ChangeHandlerClickListener  implements View.OnClickListener{
	final MainRightSlidingActivity mainActivity;

	ChangeHandlerClickListener(MainRightSlidingActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(mainActivity, ChangeHandlerActivity.class);
		intent.putExtra("userEndObj", mainActivity.app.getCurrentUser());
		// If getDeviceInfo() or getUserDevicesObj() returns null, this line throws
		// NullPointerException.
		intent.putExtra("Teams_id", mainActivity.app.getDeviceInfo().getUserDevicesObj().getTeamsId());
		mainActivity.startActivity(intent);
	}
}
