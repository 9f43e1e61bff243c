package com.galvezo.childbracelet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SafeItemObj;
import com.galvezo.childbracelet.ui.SetSafeZoneActivity;

/**
 * 安全区域列表单击监听
 */

class SafeZoneClickListener implements View.OnClickListener {
	final SafeZoneAdapter adapter;
	private final int position;

	SafeZoneClickListener(SafeZoneAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The zone reaches SetSafeZoneActivity through these application fields, not the intent.
		// That means they must be set before startActivity: radius goes into zoneRadius, name into
		// zoneName and id into zoneId.
		adapter.app
				.setLatitude(((SafeItemObj) adapter.items
						.get(position)).getLatitude());
		adapter.app
				.setLongitude(((SafeItemObj) adapter.items
						.get(position)).getLongitude());
		adapter.app
				.setZoneRadius(((SafeItemObj) adapter.items
						.get(position)).getRadius());
		adapter.app.setZoneName(((SafeItemObj) adapter.items
				.get(position)).getName());
		adapter.app.setZoneId(((SafeItemObj) adapter.items
						.get(position)).getId());
		Intent intent = new Intent(adapter.context,
				SetSafeZoneActivity.class);
		intent.putExtra("isAdd", false);
		intent.putExtra("nowCity", ((Activity) adapter.context).getIntent().getStringExtra("nowCity"));
		adapter.context.startActivity(intent);
		((Activity) adapter.context)
				.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
	}
}
