/*
 * Ends a LE scan like LeScanStopDialogRunnable, but dismisses tipDialog instead; a null dialog is
 * skipped.
 */
package com.galvezo.childbracelet.ui;

/**
 * 扫描设备 -> 停止扫描， 取消提示框
 */
class LeScanStopRunnable implements Runnable {
	
	LeScanStopRunnable(BlueToothActivity1 pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void run() {
		activity.scanning = false;
		activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
		if (activity.tipDialog != null)
			activity.tipDialog.dismiss();
	}

	final private BlueToothActivity1 activity;
}
