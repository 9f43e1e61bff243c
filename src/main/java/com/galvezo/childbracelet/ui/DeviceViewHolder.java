/*
 * Caches the four row widgets that DeviceListAdapter.getView finds once per inflated row, so
 * recycled rows skip findViewById; owner is the creating adapter.
 */
package com.galvezo.childbracelet.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceViewHolder {
	 TextView nameText;
	 TextView addressText;
	 ImageView imageView;
	 RelativeLayout itemLayout;
	
	final DeviceListAdapter owner;
	
	 DeviceViewHolder(DeviceListAdapter adapter){
		owner = adapter;
		nameText =null;
		addressText = null;
	}
}
