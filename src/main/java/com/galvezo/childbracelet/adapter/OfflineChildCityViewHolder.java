/*
 * Views of one child city row, cached in the row's tag by OfflineCityAdapter.getChildView so
 * recycled rows skip the lookups.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OfflineChildCityViewHolder {

	ImageView rightIcon;

	TextView nameText;
	TextView sizeText;
	TextView stateText;

	final OfflineCityAdapter adapter;

	public OfflineChildCityViewHolder(OfflineCityAdapter offlineCityAdapter) {
		this.adapter = offlineCityAdapter;
	}
}
