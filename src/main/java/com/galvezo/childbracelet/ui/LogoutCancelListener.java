/*
 * Negative-button handler for the logout dialog; it cancels the dialog and leaves the stored login
 * untouched.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

	LogoutCancelListener(LogoutClickListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final private LogoutClickListener listener;
}
