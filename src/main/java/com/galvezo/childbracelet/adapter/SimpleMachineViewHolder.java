/*
 * Caches a row's layout, icon and name views in the row tag for SimpleMachineListAdapter, with a
 * link back to that adapter.
 */
package com.galvezo.childbracelet.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SimpleMachineViewHolder {

	RelativeLayout itemLayout;
	
	// 用户头像
	ImageView icon;

	// 用户昵称
	TextView nameText;

	final SimpleMachineListAdapter adapter;

	public SimpleMachineViewHolder(SimpleMachineListAdapter simpleMachineListAdapter) {
		this.adapter = simpleMachineListAdapter;
	}
}
