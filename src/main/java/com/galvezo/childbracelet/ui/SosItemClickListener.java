/*
 * Opens the SOS map for the tapped row of the SOS list and passes that record's object as the
 * sosObj extra.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvezo.childbracelet.R;

import java.io.Serializable;

class SosItemClickListener implements AdapterView.OnItemClickListener {
    final SosListActivity activity;

	SosItemClickListener(SosListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

		Intent intent = new Intent(activity, SosMapActivity.class);
		// index reads sosItem's list directly; SosListHandler builds the adapter from this same
		// list, so rows and records line up. The cast to Serializable picks the putExtra overload
		// for serializable values.
		intent.putExtra("sosObj", (Serializable) activity.sosItem.getSosObjs().get(index));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
