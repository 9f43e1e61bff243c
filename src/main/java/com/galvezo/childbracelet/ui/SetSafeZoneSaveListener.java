/*
 * Drives the safe zone editor's main button in two steps. If the screen is not in add mode, the
 * first tap shows the radius bar, the name field and the right button, and turns on add mode. A
 * later tap saves: it shows progressDialog, then sends either a modify or an add request with the
 * current name, centre and radius. SetSafeZoneHandler closes the dialog when the reply comes back.
 */
package com.galvezo.childbracelet.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.ServerClient;

class SetSafeZoneSaveListener implements View.OnClickListener {
    final SetSafeZoneActivity activity;

	SetSafeZoneSaveListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		// isAdd is set either by the add screen's intent or by the else branch below, so viewing a
		// zone needs one extra tap before saving.
		if (activity.isAdd) {
			// 保存数据
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getString(R.string.safing));
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
			// Without a network, the dialog that was just shown is closed at once and only a toast
			// remains.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				ServerClient client = new ServerClient();

				// When editing, the second argument is appContext's zoneId. When adding, it is
				// the current user's imei. Radius already includes the seek bar's +300.
				if (activity.isEdit) {
					// The value 0 passed after radius is the same in both the modify and the add
					// request.
					client.startModifySafeArea(activity.serviceCode, activity.appContext.getZoneId(),
							activity.nameText.getText().toString(), activity.latitude, activity.longitude, activity.radius,
							0, activity.handler, activity);
				} else {
					client.startAddSafeArea(activity.serviceCode, activity.appContext.getCurrentUser()
							.getImei(), activity.nameText.getText().toString(),
							activity.latitude, activity.longitude, activity.radius, 0, activity.handler,
							activity);
				}

			} else {
				activity.progressDialog.dismiss();
				MyApplication.showToast(activity, activity.getString(R.string.network_false));
			}

		} else {
			activity.seekLayout.setVisibility(View.VISIBLE);
			activity.editText.setVisibility(View.VISIBLE);
			activity.rightButton.setVisibility(View.VISIBLE);
			activity.confirmText.setText(activity.getString(R.string.set_safe));
			// From here on, map taps also move the centre, because SafeZoneMapClickListener checks
			// isAdd.
			activity.isAdd = true;
		}

	}
}
