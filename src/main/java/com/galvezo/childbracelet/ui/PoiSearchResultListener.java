/*
 * Receives the results of a map POI search and lists them in the search screen's resultList
 * through a new PoiListAdapter. Detail results are ignored.
 */
package com.galvezo.childbracelet.ui;

import com.galvezo.childbracelet.adapter.PoiListAdapter;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final SafeZPoiSearchActivity activity;

	PoiSearchResultListener(SafeZPoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or empty result list leaves the adapter set by the previous search in place, so
		// old results stay visible.
		if (result.getAllPoi() != null) {
			if (result.getAllPoi().size() > 0) {

				PoiListAdapter adapter = new PoiListAdapter(result.getAllPoi(), activity,
						activity.appContext);
				activity.resultList.setAdapter(adapter);
			}
		}
	}
}
