/*
 * Keeps a row's looked-up views in its tag so a recycled row skips findViewById; the adapter link
 * is only stored.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MachineViewHolder {

	RelativeLayout itemLayout;
	
	// 用户头像
	ImageView icon;

	// 用户昵称
	TextView nameText;

	final MachineListAdapter adapter;

	public MachineViewHolder(MachineListAdapter machineListAdapter) {
		this.adapter = machineListAdapter;
	}
}
