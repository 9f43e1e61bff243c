/*
 * Closes the POI search screen from its back button. The slide animation is the reverse of the one
 * SetSafeZoneSearchListener uses to open it.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

class PoiSearchBackListener implements View.OnClickListener {
    final SafeZPoiSearchActivity activity;

	PoiSearchBackListener(SafeZPoiSearchActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 点击监听函数：返回
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}
}
