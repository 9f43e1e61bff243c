/*
 * Feeds a list of map search results to a list view, one row per result showing its name and
 * address. A row is inflated and its views are looked up only when the list view has no row to
 * reuse. The found views are kept in a PoiViewHolder stored as the row's tag and read back on
 * later binds. Each bind gives the row a PoiItemClickListener, which later reads this adapter's
 * list, context and application fields.
 */
package com.galvezo.childbracelet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {

	/**
	 * getView and the click listener cast every element to PoiInfo, so the list may hold only
	 * PoiInfo items.
	 */
	List list;
	Context context;
	MyApplication application;
	LayoutInflater inflater;

	/**
	 * The context builds the inflater here and is cast to Activity when a row is tapped, so it
	 * must be an Activity.
	 */
	public PoiListAdapter(List list, Context context, MyApplication application) {
		this.list = list;
		this.context = context;
		this.application = application;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PoiViewHolder holder;

		if (convertView == null) {
			holder = new PoiViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_safezonepoi, null);
			holder.poiLayout = (RelativeLayout) convertView
					.findViewById(R.id.safezone_poiLayout);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.safezone_poiName);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.safezone_address);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((PoiInfo) list.get(position)).name);
		holder.addressView.setText(((PoiInfo) list.get(position)).address);
		// A new listener is attached on every bind, so a recycled row taps through to the position
		// it shows now, not the one it first showed.
		holder.poiLayout.setOnClickListener(new PoiItemClickListener(this, position));

		return convertView;
	}

}
