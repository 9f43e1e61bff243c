package com.baidu.mapapi.map.offline;

/**
 * Stand-in for the Baidu offline-map callback: (MKOfflineMap.TYPE_..., city id).
 */
public interface MKOfflineMapListener {

	void onGetOfflineMapState(int type, int state);
}
