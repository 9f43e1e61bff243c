/*
 * Opens the POI search screen from the safe zone editor and passes on the nowCity extra this
 * screen received, so the search can use that city.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

class SetSafeZoneSearchListener implements View.OnClickListener {
    final SetSafeZoneActivity activity;

	SetSafeZoneSearchListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, SafeZPoiSearchActivity.class);
		intent.putExtra("nowCity", activity.getIntent().getStringExtra("nowCity"));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
