/*
 * Holds a safe-zone row's views in the row tag so SafeZoneAdapter skips findViewById when it
 * reuses the row.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SafeZoneViewHolder {

	RelativeLayout layout;

	ImageView icon;

	TextView nameText;
	TextView rangeText;

	final SafeZoneAdapter adapter;

	public SafeZoneViewHolder(SafeZoneAdapter safeZoneAdapter) {
		this.adapter = safeZoneAdapter;
	}

}
