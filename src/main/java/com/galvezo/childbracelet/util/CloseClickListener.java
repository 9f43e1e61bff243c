/*
 * Click listener whose only action is to call dismissDialog on the MyJPushReceiver it was built
 * with.
 */
package com.galvezo.childbracelet.util;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MyJPushReceiver receiver;
	CloseClickListener(MyJPushReceiver receiver){
		this.receiver=receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.dismissDialog();
	}
}
