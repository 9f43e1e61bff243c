/*
 * Ends a LE scan: it clears scanning, stops the scan callback and dismisses waitDialog if one
 * exists, which is the one dialog LeScanStopRunnable does not close.
 */
package com.galvezo.childbracelet.ui;

/**
 * 扫描提示 -> 停止搜索
 */
class LeScanStopDialogRunnable implements Runnable {

	LeScanStopDialogRunnable(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void run() {
		activity.scanning = false;
		activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
		if (activity.waitDialog != null)
			activity.waitDialog.dismiss();
	}

	final BlueToothActivity1 activity;
}
