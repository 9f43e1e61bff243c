package com.baidu.mapapi.map.offline;

/**
 * Part of the Baidu offline-map stand-in: one step of a city's download, run on the main thread every MKOfflineMap.STEP_MILLIS.
 */
class DownloadStepTask implements Runnable {
	final MKOfflineMap offlineMap;
	private final int cityID;

	DownloadStepTask(MKOfflineMap offlineMap, int cityID) {
		this.offlineMap = offlineMap;
		this.cityID = cityID;
	}

	@Override
	public void run() {
		offlineMap.step(cityID);
	}
}
