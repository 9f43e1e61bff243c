/*
 * Negative-button handler for the version dialog; it only cancels the dialog and leaves the stored
 * versions and link alone.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;

class VersionUpdateCancelListener implements DialogInterface.OnClickListener {

	VersionUpdateCancelListener(VersionCheckListener pListener) {
		listener = pListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	final private VersionCheckListener listener;
}
