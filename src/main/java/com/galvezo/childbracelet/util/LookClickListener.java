/*
 * On click, calls the receiver's dismissDialog, then starts SosMapActivity from receiver.context
 * with receiver.sosMessage as the sosObj extra.
 */
package com.galvezo.childbracelet.util;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.ui.SosMapActivity;

class LookClickListener implements View.OnClickListener {
	final MyJPushReceiver receiver;
	LookClickListener(MyJPushReceiver receiver){
		this.receiver=receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.dismissDialog();
		Intent activityIntent = new Intent(receiver.context,
				SosMapActivity.class);
		activityIntent.putExtra("sosObj", receiver.sosMessage);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		receiver.context.startActivity(activityIntent);
	}
	
}
