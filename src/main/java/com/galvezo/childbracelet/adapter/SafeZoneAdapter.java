/*
 * Lists safe zones, and each row shows an alternating icon, the zone name and its radius in
 * meters. Rows are recycled through SafeZoneViewHolder and get fresh listeners per position: a tap
 * opens the zone editor, and a long press asks to delete. The handler field receives delete
 * results through SafeZoneHandler. That handler reloads the list into callbackHandler, the
 * screen's handler passed to the constructor.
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
import com.galvezo.childbracelet.model.SafeItemObj;

import java.util.ArrayList;

public class SafeZoneAdapter extends BaseAdapter {

	MyApplication app;
	Context context;
	ArrayList items;
	Handler handler = new SafeZoneHandler(this);
	Handler callbackHandler;
	LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SafeZoneAdapter(ArrayList items, Context context,
			MyApplication app, Handler handler) {
		this.items = items;
		this.context = context;
		this.app = app;
		this.callbackHandler = handler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SafeZoneViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new SafeZoneViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_safezone, null);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.safezoe_layout);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.safezone_img);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.safezone_item_name);
			viewHolder.rangeText = (TextView) convertView
					.findViewById(R.id.safezone_item_range);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SafeZoneViewHolder) convertView.getTag();
		}
		// Even positions get one icon and odd positions the other, so rows 0, 2 and 4 match, and
		// so do 1, 3 and 5.
		if (position % 2 == 0) {
			viewHolder.icon.setBackgroundResource(R.drawable.safe_zone_item_icon);

		} else {
			viewHolder.icon
					.setBackgroundResource(R.drawable.safe_zone_item_icon_o);
		}
		viewHolder.nameText.setText(((SafeItemObj) items.get(position)).getName());

		// Built by concatenation, so a radius of 200 shows as the circumference label, then 200,
		// then the meter label, with no spaces added.
		viewHolder.rangeText.setText(context
				.getString(R.string.circumference) + ((SafeItemObj) items.get(position)).getRadius() + context.getString(R.string.meter));

		// Set on every call, since a recycled row may now hold another position.
		viewHolder.layout.setOnClickListener(new SafeZoneClickListener(this,
				position));
		viewHolder.layout.setOnLongClickListener(new SafeZoneLongClickListener(
				this, position));
		return convertView;
	}

}
