/*
 * Manages the map SDK's offline map data in a two-page pager: one page lists cities that can be
 * downloaded, the other lists downloads already started or finished. onCreate creates and
 * initialises the MKOfflineMap, with this activity as its listener, before building views and
 * listeners, because initListeners reads the city list and update info from it. The download
 * adapter holds the updateInfos list, so start, pause and delete requests and SDK progress
 * callbacks all refill that list in place and notify the adapter.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.adapter.OfflineCityAdapter;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OffLineActivity extends BaseActivity implements
		MKOfflineMapListener {
	Handler handler = new OffLineHandler(this);

	/**
	 * Name and ID of the city from the latest TYPE_DOWNLOAD_UPDATE callback; cityId stays 0 until
	 * one arrives, and it is the city onPause pauses.
	 */
	String cityName;
	int cityId;
	ImageView backButton;
	View cityView;
	View downView;
	ExpandableListView cityList;
	ListView downList;
	View cityTabView;
	View downTabView;
	LinearLayout cityTab;
	LinearLayout downTab;
	ViewPager viewPager;
	ArrayList<View> pageViews;
	PagerAdapter pagerAdapter;
	MKOfflineMap offlineMap;
	ArrayList downloadingCities = new ArrayList();
	OfflineDownloadAdapter downloadAdapter;
	private ArrayList updateInfos = null;
	OfflineCityAdapter cityAdapter;

	/**
	 * Divides by 1024 up to three times and adds the unit letter, keeping one decimal: 1536 gives
	 * 1.5K and 3145728 gives 3.0M. There is no unit above G, so 1024 G or more stays in G. The #.0
	 * pattern drops the leading zero, so 0.5 gives .5B.
	 */
	public String formatSize(double length) {
		String str = "";
		DecimalFormat df = new DecimalFormat("#.0");
		if (length < 1024) {
			str = df.format(length) + "B";
		} else {
			length = length / 1024;
			if (length < 1024) {
				str = df.format(length) + "K";
			} else {
				length = length / 1024;
				if (length < 1024) {
					str = df.format(length) + "M";
				} else {
					length = length / 1024;
					str = df.format(length) + "G";
				}
			}
		}
		return str;
	}

	/**
	 * The two pager pages are inflated without a parent, so their list views must be looked up
	 * inside cityView and downView, not in the activity layout.
	 */
	public void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		backButton = (ImageView) findViewById(R.id.offline_top_left);
		viewPager = (ViewPager) findViewById(R.id.offline_viewpage);
		cityTabView = findViewById(R.id.offline_cityView);
		downTabView = findViewById(R.id.offline_downView);
		cityTab = (LinearLayout) findViewById(R.id.offline_citylinear);
		downTab = (LinearLayout) findViewById(R.id.offline_downlinear);
		pageViews = new ArrayList<View>();

		cityView = layoutInflater.inflate(R.layout.offline_viewcity, null);
		downView = layoutInflater.inflate(R.layout.offline_viewdown, null);
		cityList = (ExpandableListView) cityView
				.findViewById(R.id.offline_listcity);
		downList = (ListView) downView.findViewById(R.id.offline_listdown);
	}

	/**
	 * Each SDK request is followed by a full reread of the update info so the download page shows
	 * the new state.
	 */
	public void pauseDownload(int cityId) {
		offlineMap.pause(cityId);
		refreshUpdateList();
	}

	public void startDownload(int cityId, String name) {
		offlineMap.start(cityId);
		refreshUpdateList();
	}

	/**
	 * Needs initViews and an initialised offlineMap. Views are added to pageViews in this order,
	 * so page 0 is the city page and page 1 the download page. An empty list stands in when the
	 * SDK has no update info, so the adapter and later refreshes always have a list. The city list
	 * gets its adapter and click listeners only when the SDK returns a city list.
	 */
	public void initListeners() {
		showTab(1);
		pageViews.add(cityView);
		pageViews.add(downView);
		cityTab.setOnClickListener(new OffLineFirstTabClickListener(this));
		downTab.setOnClickListener(new OffLineSecondTabClickListener(this));
		pagerAdapter = new OffLinePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new OfflinePageChangeListener(this));
		backButton.setOnClickListener(new OffLineBackClickListener(this));
		updateInfos = offlineMap.getAllUpdateInfo();
		if (updateInfos == null) {
			updateInfos = new ArrayList();
		}
		downloadAdapter = new OfflineDownloadAdapter(this, updateInfos,
				handler, cityName, this);
		downList.setAdapter(downloadAdapter);
		ArrayList<MKOLSearchRecord> offlineCityList = offlineMap
				.getOfflineCityList();
		if (offlineCityList != null) {
			cityAdapter = new OfflineCityAdapter(
					offlineCityList, this);
			cityList.setAdapter(cityAdapter);
			cityList.setOnChildClickListener(new OffLineChildClickListener(this,offlineCityList));
			cityList.setOnGroupClickListener(new OffLineGroupClickListener(this,offlineCityList));
		}
	}

	public void deleteMap(int cityId) {
		offlineMap.remove(cityId);
		refreshUpdateList();
	}

	/**
	 * Refills updateInfos from the SDK and notifies the adapter; when the SDK returns null the
	 * list is left empty.
	 */
	public void refreshUpdateList() {
		updateInfos.clear();
		if (updateInfos == null) {
			updateInfos = new ArrayList();
		} else {
			if (offlineMap.getAllUpdateInfo() != null)
				updateInfos.addAll(offlineMap.getAllUpdateInfo());
		}
		downloadAdapter.notifyDataSetChanged();
	}

	/**
	 * Position 1 gives the city tab #F9844A and the download tab #FFFFFF; any other value does the
	 * reverse.
	 */
	public void showTab(int position) {
		switch (position) {
		case 1:
			cityTabView.setBackgroundColor(Color.parseColor("#F9844A"));
			downTabView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			break;
		default:
			cityTabView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			downTabView.setBackgroundColor(Color.parseColor("#F9844A"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);
		// The offline map must be created and initialised before initListeners reads from it.
		offlineMap = new MKOfflineMap();
		offlineMap.init(this);
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		offlineMap.destroy();
		super.onDestroy();
	}

	/**
	 * arg0 is the event type. For a download update, arg1 is the city ID whose progress changed:
	 * it becomes the city onPause pauses, and the whole list is reread. For new offline data, arg1
	 * is only logged. Other event types are ignored.
	 */
	@Override
	public void onGetOfflineMapState(int arg0, int arg1) {
		switch (arg0) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
			MKOLUpdateElement update = offlineMap.getUpdateInfo(arg1);
			if (update != null) {
				cityName = update.cityName;
				cityId = update.cityID;
				// Filled in place: downloadAdapter keeps this list.
				updateInfos.clear();
				if (offlineMap.getAllUpdateInfo() != null) {
					updateInfos.addAll(offlineMap.getAllUpdateInfo());
				}
				downloadAdapter.notifyDataSetChanged();
			}
			break;
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			Log.d("OfflineDemo", String.format("add offlinemap num:%d", arg1));
			break;
		}
	}

	@Override
	protected void onPause() {
		// Pauses only the city from the latest progress callback, and only while its status is
		// DOWNLOADING; other downloads are not touched here.
		MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(cityId);
		if (updateInfo != null) {
			if (updateInfo.status == MKOLUpdateElement.DOWNLOADING) {
				offlineMap.pause(cityId);
			}
		}
		super.onPause();
	}
}
