/*
 * Handler that passes msg.obj, cast to String, to receiver.showDialog for what 1 and ignores every
 * other what.
 */
package com.galvezo.childbracelet.util;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final MyJPushReceiver receiver;

	MessageHandler(MyJPushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			receiver.showDialog((String) msg.obj);
		}
	}

}
