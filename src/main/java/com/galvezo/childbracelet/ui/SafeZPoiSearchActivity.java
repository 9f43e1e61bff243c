/*
 * Screen for place (POI) search through the map SDK's PoiSearch. onCreate creates the search
 * object and attaches a result listener to it, plus a text watcher on the search field and a back
 * listener.
 */
package com.galvezo.childbracelet.ui;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

public class SafeZPoiSearchActivity extends BaseActivity{
	MyApplication appContext;
	ImageView backButton;
	AutoCompleteTextView searchEdit;
	TextView resultText;
	ListView resultList;
	PoiSearch poiSearch;
	PoiCitySearchOption citySearchOption;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safezpoi);
		appContext=(MyApplication) getApplication();
		backButton=(ImageView) findViewById(R.id.safezpoi_img);
		searchEdit=(AutoCompleteTextView) findViewById(R.id.safezpoi_edit);
		resultText=(TextView) findViewById(R.id.safezpoi_text);
		resultList=(ListView) findViewById(R.id.safezpoi_list);
		poiSearch=PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
		searchEdit.addTextChangedListener(new PoiTextWatcher(this));
		backButton.setOnClickListener(new PoiSearchBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy(), so the search object outlives the activity's own teardown
		// steps.
		poiSearch.destroy();
	}

}
