/*
 * Caches the three views of one place row so PoiListAdapter can rebind a recycled row without
 * searching it again.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class PoiViewHolder {
	RelativeLayout poiLayout;
	TextView nameView;
	TextView addressView;
	final PoiListAdapter adapter;

	public PoiViewHolder(PoiListAdapter adapter) {
		this.adapter = adapter;
	}
}
