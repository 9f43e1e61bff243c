/*
 * Loads the current and latest version numbers and the update link from the people preferences
 * into SystemSetActivity. It builds the version message and shows it in a dialog handled by
 * VersionUpdateConfirmListener and VersionUpdateCancelListener.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.galvezo.childbracelet.R;

class VersionCheckListener implements View.OnClickListener {

	VersionCheckListener(SystemSetActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences("people",
				Context.MODE_APPEND);
		// Both versions default to 1.0, so when nothing is stored they are equal and the
		// current-version message is chosen.
		activity.currentVersion = sp.getFloat("ver_current", (float) 1.0);
		activity.latestVersion = sp.getFloat("ver_latest", (float) 1.0);
		activity.link = sp.getString("link", null);
		// For example, latest 1.2 over current 1.0 gives version1, 1.2, version2. An equal or
		// lower latest gives version3 followed by the current version.
		if (activity.latestVersion > activity.currentVersion) {
			activity.versionMessage = activity.getString(R.string.version1) + activity.latestVersion
					+ activity.getString(R.string.version2);
		} else {
			activity.versionMessage = activity.getString(R.string.version3)
					+ activity.currentVersion;
		}
		new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.dialog_tip))
		.setMessage(activity.versionMessage)
		.setPositiveButton(activity.getString(R.string.qd), new VersionUpdateConfirmListener(this))
		.setNegativeButton(activity.getString(R.string.dialog_negative),
				new VersionUpdateCancelListener(this))
		.show();
	}

	final SystemSetActivity activity;
}
