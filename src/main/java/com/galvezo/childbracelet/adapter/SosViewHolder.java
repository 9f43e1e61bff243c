/*
 * Holds the title, message and time text views of one SOS row so SosListAdapter can reuse them.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.TextView;

public class SosViewHolder {
	TextView titleView;
	TextView contentView;
	TextView timeView;
	final SosListAdapter adapter;

	public SosViewHolder(SosListAdapter adapter) {
		this.adapter = adapter;
	}
}
