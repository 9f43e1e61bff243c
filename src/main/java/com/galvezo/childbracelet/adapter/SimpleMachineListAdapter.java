/*
 * Shows watches with the same row layout and online icon as MachineListAdapter, but a row only
 * responds to taps, which open the map for that watch through SimpleMachineClickListener. There is
 * no long-press menu and no server handler, so this list cannot edit or delete watches. Rows are
 * recycled through SimpleMachineViewHolder.
 */
package com.galvezo.childbracelet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;

import java.util.ArrayList;

public class SimpleMachineListAdapter extends BaseAdapter {

	Context context;
	MyApplication app;
	ArrayList items = new ArrayList();
	LayoutInflater inflater;

	public SimpleMachineListAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
		// The cast requires the application to be MyApplication; the click listener stores the
		// chosen watch there.
		this.app = ((MyApplication) context.getApplicationContext());
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		SimpleMachineViewHolder viewHolder;
		if (view == null) {
			viewHolder = new SimpleMachineViewHolder(this);
			view = this.inflater
					.inflate(R.layout.adapter_machinelist, null);
			viewHolder.itemLayout = ((RelativeLayout) view
					.findViewById(R.id.machine_item1));
			viewHolder.icon = ((ImageView) view
					.findViewById(R.id.machineitem_usericon));
			viewHolder.nameText = ((TextView) view
					.findViewById(R.id.machineitem_username));

			view.setTag(viewHolder);
		} else {
			viewHolder = ((SimpleMachineViewHolder) view.getTag());
		}

		// Only online values 0 and 1 change the icon; any other value leaves a recycled row's old
		// icon.
		if (((UserEndObj) this.items.get(position)).getOnline() == 0) {
			viewHolder.icon.setBackgroundResource(R.drawable.machinelist_off_line);
		} else if (((UserEndObj) this.items.get(position)).getOnline() == 1) {
			viewHolder.icon.setBackgroundResource(R.drawable.machinelist_on_line);
		}

		// The name and listener are reset on each call because the row may be a recycled one from
		// another position.
		viewHolder.nameText.setText(((UserEndObj) this.items.get(position))
				.getName());

		// 设置点击监听
		viewHolder.itemLayout.setOnClickListener(new SimpleMachineClickListener(
				this, position));

		return view;
	}

}
