/*
 * Handles a tap on one row of the place search list: it stores that place's latitude and longitude
 * in the shared application object as a new zone centre, then closes the screen with a slide
 * animation.
 */
package com.galvezo.childbracelet.adapter;

import android.app.Activity;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.search.core.PoiInfo;

class PoiItemClickListener implements View.OnClickListener {

	final PoiListAdapter adapter;
	private final int position;

	PoiItemClickListener(PoiListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.application.setLatitude(((PoiInfo) adapter.list.get(position)).location.latitude);
		adapter.application
				.setLongitude(((PoiInfo) adapter.list.get(position)).location.longitude);
		// Picking a place also sets the radius to 300 and clears the zone name, so values from an
		// earlier zone do not carry over.
		adapter.application.setZoneRadius(300);
		adapter.application.setZoneName(null);
		((Activity) adapter.context).finish();
		((Activity) (adapter.context)).overridePendingTransition(
				R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
