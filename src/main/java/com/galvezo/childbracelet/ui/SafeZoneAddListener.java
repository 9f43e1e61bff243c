/*
 * Handles the add button on the safe zone list. If the watch position is known, it resets the zone
 * values held in appContext and opens the zone editor in add mode.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

/**
 * Opens SetSafeZoneActivity in add mode, starting from the watch's last position.
 */
class SafeZoneAddListener implements View.OnClickListener {
    final SafeZoneActivity activity;

	SafeZoneAddListener(SafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Without the watch's deviceLocation, the click does nothing.
		if (activity.deviceLocation != null) {

			// The editor starts from these values, so a new zone is centred on the watch and does
			// not take the centre, radius, name or id left over from an earlier zone.
			activity.appContext.setLatitude(activity.deviceLocation.getLatitude().doubleValue());
			activity.appContext.setLongitude(activity.deviceLocation.getLongitude().doubleValue());
			activity.appContext.setZoneRadius(300);
			activity.appContext.setZoneName(null);
			activity.appContext.setZoneId(-1);
			Intent intent = new Intent(activity, SetSafeZoneActivity.class);
			intent.putExtra("isAdd", true);
			// nowCity is passed on unchanged; the editor's search button forwards it again to the
			// POI search.
			intent.putExtra("nowCity", activity.getIntent().getStringExtra("nowCity"));
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}

	}
}
