/*
 * Shows a list of SOS records as rows in a list view. A row is inflated only when the list view
 * offers none to reuse. Its three text views are then cached in a SosViewHolder set as the row's
 * tag and read back on later binds.
 */
package com.galvezo.childbracelet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SosObj;

import java.util.ArrayList;

public class SosListAdapter extends BaseAdapter {
	
	/**
	 * getView casts every element to SosObj, so the list may hold only SosObj items. The adapter
	 * keeps the caller's list itself, so later changes to it show in the rows that are bound after
	 * them.
	 */
	ArrayList list;
	Context context;
	LayoutInflater inflater;

	public SosListAdapter(ArrayList list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		SosViewHolder holder = null;

		// The view lookups by id run once per inflated row; a reused row already carries its
		// holder in the tag, so this branch is skipped.
		if (convertView == null) {
			holder = new SosViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_sositem, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.sos_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.sos_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.sos_time);
			convertView.setTag(holder);
		} else {
			holder = (SosViewHolder) convertView.getTag();
		}
		
		// Title, body and time come from getTitle, getMsg and getTime of the same element.
		holder.titleView.setText(((SosObj)list.get(position)).getTitle());
		holder.contentView.setText(((SosObj)list.get(position)).getMsg());
		holder.timeView.setText(((SosObj)list.get(position)).getTime());

		return convertView;
	}

}
