/*
 * Feeds an expandable list of Baidu offline-map cities: each group is an MKOLSearchRecord from the
 * cities list, and its children come from that record's childCities. Group and child rows show the
 * name and a size formatted by formatSize. Child rows are recycled through
 * OfflineChildCityViewHolder, while group rows are inflated anew on every call. A group whose
 * childCities is null reports zero children, so the list never asks for its child views.
 */
package com.galvezo.childbracelet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;

import java.util.ArrayList;

public class OfflineCityAdapter extends BaseExpandableListAdapter {
	ArrayList cities;
	Context context;
	LayoutInflater inflater;

	public OfflineCityAdapter(ArrayList cities, Context context) {
		this.cities = cities;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 将数据大小转化为文字
	 */
	public String formatSize(int size) {

		// Under 1 MiB the size is shown in whole kilobytes, truncated: 500000 bytes gives 500000 /
		// 1024 = 488, so "488K". Anything under 1024 bytes shows "0K".
		if (size < 1024 * 1024) {
			return String.format("%dK", size / 1024);
		} else {
			// From 1 MiB up the size is shown in megabytes with one decimal: 5000000 / 1048576 =
			// 4.77, shown as "4.8M". String.format uses the default locale, so the separator can
			// be a comma.
			return String.format("%.1fM", (double) size / (1024 * 1024));
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for a group without children instead of indexing into a missing list.
		if (((MKOLSearchRecord) this.cities.get(groupPosition)).childCities == null)
			return null;
		else {
			return ((MKOLSearchRecord) this.cities.get(groupPosition)).childCities
					.get(childPosition);
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		OfflineChildCityViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new OfflineChildCityViewHolder(this);
			convertView = this.inflater.inflate(
					R.layout.adapter_offlinechildcity, null);
			viewHolder.nameText = ((TextView) convertView
					.findViewById(R.id.offline_childcityName));
			viewHolder.stateText = ((TextView) convertView
					.findViewById(R.id.offline_childcityState));
			viewHolder.sizeText = ((TextView) convertView
					.findViewById(R.id.offline_childcitySize));
			viewHolder.rightIcon = ((ImageView) convertView
					.findViewById(R.id.offline_childrightImg));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OfflineChildCityViewHolder) convertView.getTag();
		}

		viewHolder.nameText
				.setText(((MKOLSearchRecord) this.cities
						.get(groupPosition)).childCities.get(childPosition).cityName);
		viewHolder.sizeText
				.setText(formatSize(((MKOLSearchRecord) this.cities
						.get(groupPosition)).childCities.get(childPosition).size));
		// Every child row gets the pause image, whatever the city.
		viewHolder.rightIcon.setBackgroundResource(R.drawable.pause_icon);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (((MKOLSearchRecord) this.cities.get(groupPosition)).childCities == null)
			return 0;
		else {
			return ((MKOLSearchRecord) this.cities.get(groupPosition)).childCities
					.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.cities.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.cities.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// convertView is ignored and a new row is inflated each time, so group rows keep no state
		// between calls.
		convertView = this.inflater.inflate(R.layout.adapter_offlinecity, null);

		TextView nameText = (TextView) convertView
				.findViewById(R.id.offline_cityName);
		TextView stateText = (TextView) convertView
				.findViewById(R.id.offline_cityState);
		TextView sizeText = (TextView) convertView
				.findViewById(R.id.offline_citySize);
		ImageView leftImg = (ImageView) convertView
				.findViewById(R.id.offline_leftImg);

		nameText.setText(((MKOLSearchRecord) this.cities.get(groupPosition)).cityName);
		sizeText.setText(formatSize(((MKOLSearchRecord) this.cities
				.get(groupPosition)).size));

		// The up arrow needs both an expanded group and a non-null child list; otherwise the down
		// arrow shows.
		if (isExpanded && ((MKOLSearchRecord) this.cities
				.get(groupPosition)).childCities != null)
			leftImg.setBackgroundResource(R.drawable.arr_up);
		else {
			leftImg.setBackgroundResource(R.drawable.arr_down);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when the cities list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
