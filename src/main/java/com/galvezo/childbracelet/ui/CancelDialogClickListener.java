/*
 * Negative-button listener for the update prompt built in LoginResultHandler: it cancels the
 * clicked dialog and does nothing else.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final LoginResultHandler handler;

	CancelDialogClickListener(LoginResultHandler loginResultHandler) {
		handler = loginResultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
