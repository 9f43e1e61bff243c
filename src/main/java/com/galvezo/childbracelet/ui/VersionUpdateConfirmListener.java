/*
 * Positive-button handler for the version dialog. It opens the stored link with a view intent when
 * the latest version is newer, and otherwise cancels the dialog.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class VersionUpdateConfirmListener implements DialogInterface.OnClickListener {

	VersionUpdateConfirmListener(VersionCheckListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener.activity.latestVersion > listener.activity.currentVersion) {
			Intent it = new Intent("android.intent.action.VIEW");
			// Uses the link that VersionCheckListener loaded on the same click.
			it.setData(Uri.parse(listener.activity.link));
			listener.activity.startActivity(it);
		} else {
			dialog.cancel();
		}
	}

	final private VersionCheckListener listener;
}
