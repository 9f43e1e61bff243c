/*
 * Fills a list of watches, and each row shows an online or offline icon and the watch name. Rows
 * are recycled through MachineViewHolder. Every getView call attaches fresh click and long-press
 * listeners bound to that position: a tap opens the map for the watch, and a long press opens the
 * edit or delete menu. The adapter's fields are package-visible and are read directly by those
 * listeners and by MachineListHandler.
 */
package com.galvezo.childbracelet.adapter;

import android.content.Context;
import android.os.Handler;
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

public class MachineListAdapter extends BaseAdapter {

	Context context;
	MyApplication app;
	ArrayList items = new ArrayList();
	/**
	 * Created with the adapter, so it is bound to the looper of the thread that builds the
	 * adapter.
	 */
	Handler handler = new MachineListHandler(this);
	Handler callbackHandler;
	LayoutInflater inflater;
	String teamId;

	public MachineListAdapter(ArrayList items, Context context,
			Handler callbackHandler, String teamId) {
		this.items = items;
		this.context = context;
		this.callbackHandler = callbackHandler;
		this.teamId = teamId;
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

		MachineViewHolder viewHolder;
		if (view == null) {
			viewHolder = new MachineViewHolder(this);
			view = this.inflater.inflate(R.layout.adapter_machinelist, null);
			viewHolder.itemLayout = ((RelativeLayout) view
					.findViewById(R.id.machine_item1));
			viewHolder.icon = ((ImageView) view
					.findViewById(R.id.machineitem_usericon));
			viewHolder.nameText = ((TextView) view
					.findViewById(R.id.machineitem_username));

			view.setTag(viewHolder);
		} else {
			viewHolder = ((MachineViewHolder) view.getTag());
		}

		// Online states other than 0 or 1 set no icon, so a recycled row keeps the icon it had
		// before.
		if (((UserEndObj) this.items.get(position)).getOnline() == 0) {
			viewHolder.icon
					.setBackgroundResource(R.drawable.machinelist_off_line);
		} else if (((UserEndObj) this.items.get(position)).getOnline() == 1) {
			viewHolder.icon
					.setBackgroundResource(R.drawable.machinelist_on_line);
		}

		viewHolder.nameText.setText(((UserEndObj) this.items.get(position))
				.getName());

		// 设置点击监听
		viewHolder.itemLayout.setOnClickListener(new MachineClickListener(this,
				position));
		// Listeners are replaced on every call because a recycled row may now show a different
		// position.
		viewHolder.itemLayout
				.setOnLongClickListener(new MachineLongClickListener(this,
						position));

		return view;
	}
}
