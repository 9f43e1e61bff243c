/*
 * Manages the BLE link between the phone and the current user's watch. onCreate records the bound
 * BlMac and switch value. With BLE support it registers gattReceiver for GATT and adapter
 * broadcasts, starts BluetoothLeService1 and creates the scan callback, then runs initViews and
 * refreshState. refreshState shows either the bound watch and its switch, starting the service and
 * a short scan when a connection is needed, or, when the user's BlMac is "0", the device list and
 * a rescan prompt. Scans end through runnables posted on handler, and back presses go through
 * handleBack, which may sync the switch to the server with bindHandler getting the reply.
 */
package com.galvezo.childbracelet.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.util.BluetoothLeService1;
import com.galvezo.childbracelet.util.CircleBitmaps;
import com.galvezo.childbracelet.util.ImageStore;
import com.galvezo.childbracelet.util.ServerClient;

@SuppressLint("NewApi")
public class BlueToothActivity1 extends BaseActivity {

	BluetoothAdapter bluetoothAdapter;
	ProgressDialog tipDialog;

	ProgressDialog waitDialog;

	TextView titleText;
	TextView contentText;

	Button backButton;
	ImageView bottomButton;

	RelativeLayout itemLayout;
	RelativeLayout itemTop;

	ImageView headImg;
	ImageView statusImage;
	ImageView switchImg;

	TextView titleView;
	TextView statusText;

	boolean blueOpen;
	boolean bindOn;

	String boundId; // 是否已经绑定
	String bindingAddress;
	MyApplication app;
	ListView deviceList;

	Handler handler;

	DeviceListAdapter deviceAdapter;

	boolean hasBluetooth = false;

	boolean gattConnected = false;

	int pendingState = -1;
	/**
	 * Holds the user's BlSwitch value as it was in onCreate. handleBack
	 * compares it with the current value.
	 */
	private String savedSwitch;
	Handler bindHandler = new BlueToothHandler(this);
	BlueToothStateReceiver gattReceiver = new BlueToothStateReceiver(
			this);
	boolean scanning = false;
	boolean enableRequested = false;
	/**
	 * Decided in onCreate before initViews reads it; it also gates receiver unregistering, scan
	 * stopping in onPause and discovery cancelling in onStop.
	 */
	boolean bleSupported = false;

	BluetoothAdapter.LeScanCallback leScanCallback;

	// 扫描BLE设备，3秒后停止
	final void scanLeDevice(boolean enable) {
		// Each enable call posts its own LeScanStopRunnable 3000 ms ahead before starting the
		// scan. The callback is the same leScanCallback that scanWithDialog uses, so disabling
		// through either method stops a scan begun by the other.
		if (enable) {
			handler.postDelayed(new LeScanStopRunnable(this), 3000);
			scanning = true;
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			scanning = false;
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	Intent serviceIntent;

	IntentFilter intentFilter;

	/**
	 * Works like scanLeDevice but with a 10000 ms limit and a new cancellable wait dialog each
	 * time it is enabled; the disable branch only stops the scan and touches no dialog.
	 */
	@SuppressWarnings("deprecation")
	final void scanWithDialog(boolean enable) {
		if (enable) {
			waitDialog = new ProgressDialog(this);
			waitDialog.setTitle(getString(R.string.bluetooth_tip));
			waitDialog.setMessage(getString(R.string.bluetooth_waiting));
			waitDialog.setCancelable(true);
			waitDialog.show();
			handler.postDelayed(new LeScanStopDialogRunnable(this), 10000);
			scanning = true;
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			scanning = false;
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	/**
	 * Must run after bleSupported is set, because without BLE it hides the switch row, the
	 * bound-device row and the list; each listener is given this activity.
	 */
	public void initViews() {

		bottomButton = (ImageView) findViewById(R.id.bluetooth_buttomBtn);
		deviceList = (ListView) findViewById(R.id.bluetooth_lv);

		backButton = (Button) findViewById(R.id.bluetooth_back);

		titleText = (TextView) findViewById(R.id.bluetooth_toptitle);

		contentText = (TextView) findViewById(R.id.bluetooth_topcontent);

		itemLayout = (RelativeLayout) findViewById(R.id.bluetooth_itemlayout);

		itemTop = (RelativeLayout) findViewById(R.id.bluetooth_itemtop);

		headImg = (ImageView) findViewById(R.id.bluetooth_headimg);

		switchImg = (ImageView) findViewById(R.id.bluetooth_imgbtn);

		titleView = (TextView) findViewById(R.id.bluetooth_title);

		statusText = (TextView) findViewById(R.id.bluetooth_content);

		statusImage = (ImageView) findViewById(R.id.bluetooth_img);

		if (!bleSupported) {
			itemTop.setVisibility(View.GONE);
			itemLayout.setVisibility(View.GONE);
			deviceList.setVisibility(View.GONE);
		}

		deviceAdapter = new DeviceListAdapter(this, this);
		deviceList.setAdapter(deviceAdapter);

		backButton.setOnClickListener(new BlueToothBackListener(this));

		itemTop.setOnClickListener(new BlueToothSwitchListener(this));

		itemLayout.setOnClickListener(new BlueToothToggleListener(this));

		bottomButton.setOnClickListener(new BlueToothBindListener(this));
	}



	/**
	 * 加载圆形头像，本地没有保存的图片时使用默认图片
	 */
	public void loadHeadImage(String imei) {
		// Example: IMEI 12345 looks up "/12345.jpg", the same key ChangeHandlerActivity saves the
		// watch photo under; either image is circle-cropped before use.
		ImageStore store = new ImageStore(this);
		String imagePath = "/" + imei + ".jpg";
		if (store.hasImage(imagePath)) {
			Bitmap bitmap = store.loadImage(imagePath);
			Bitmap cropBitmap = CircleBitmaps.circleCrop(bitmap);
			Drawable drawable = new BitmapDrawable(cropBitmap);
			headImg.setBackground(drawable);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.kt);
			Bitmap cropBitmap = CircleBitmaps.circleCrop(bitmap);
			Drawable drawable = new BitmapDrawable(cropBitmap);
			headImg.setBackground(drawable);
		}
	}

	/**
	 * Keeps blueOpen in step with the title text and icon it sets.
	 */
	public void updateBluetoothState(boolean ifOpen) {
		if (ifOpen) {
			blueOpen = true;
			titleText.setText(getString(R.string.bluetooth_blueopen));
			statusImage.setBackgroundResource(R.drawable.bl_on);
		} else {
			blueOpen = false;
			titleText.setText(getString(R.string.bluetooth_blueclose));
			statusImage.setBackgroundResource(R.drawable.bl_off);
		}
	}

	// 开关状态有变化时先同步到服务器，否则直接退出
	public void handleBack() {
		// A sync needs a watch bound at onCreate (so savedSwitch is set) and a switch value that
		// differs from it; for example, "ON" saved and "OFF" now sends request "00028" with the
		// IMEI, boundId and "OFF". Otherwise back just finishes with a slide animation.
		if (bleSupported) {
			if (boundId != null && savedSwitch != null
					&& !savedSwitch.equals(app.getCurrentUser().getBlSwitch())) {
				tipDialog = new ProgressDialog(this);
				tipDialog.setTitle(getString(R.string.bluetooth_tip));
				tipDialog.setMessage(getString(R.string.bluetooth_waiting));
				tipDialog.setCancelable(true);
				tipDialog.show();
				ServerClient client = new ServerClient();
				client.startModifyBluetooth("00028", app.getCurrentUser()
						.getImei(), boundId, app.getCurrentUser().getBlSwitch(), bindHandler, this);
			} else {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	public void refreshState() {
		// A null adapter means the device has no Bluetooth; a disabled adapter triggers the system
		// enable prompt as request 1, which onActivityResult answers.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			hasBluetooth = false;
			MyApplication.showToast(this, getString(R.string.bluetooth_nonedevice));
		} else {
			hasBluetooth = true;
			if (!bluetoothAdapter.isEnabled()) {
				// 调出系统提示框
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, 1);
			}
		}

		// The icon reflects isEnabled at this moment, so right after the enable prompt is shown it
		// still reads off.
		if (bleSupported) {
			if (bluetoothAdapter.isEnabled()) {
				updateBluetoothState(true);
			} else {
				updateBluetoothState(false);
			}
			contentText.setText(getString(R.string.bluetooth_bluehinit));
		} else {
			titleText.setText(getString(R.string.bluetooth_cannotusehinit));
			contentText.setText("");
		}
		UserEndObj obj = app.getCurrentUser();
		if (obj != null) {
			// A BlMac other than "0" means a watch is bound: the list is hidden and the bound row
			// shows its photo and name.
			if (!app.getCurrentUser().getBlMac().equals("0")) {
				deviceList.setVisibility(View.GONE);
				itemLayout.setVisibility(View.VISIBLE);
				loadHeadImage(app.getCurrentUser().getImei());
				titleView.setText(obj.getName() + "");
				boundId = app.getCurrentUser().getBlMac();
				// Any value other than exactly "OFF" counts as switched on.
				if (!app.getCurrentUser().getBlSwitch().equals("OFF")) {
					bindOn = true;
					switchImg.setBackgroundResource(R.drawable.bl_on);
					if (bluetoothAdapter.isEnabled()) {
						// When app reports itself initialised, only the connecting text is shown;
						// otherwise the service is started again with order 0 and the bound
						// address, and a 3 s scan begins.
						if (app.isInitialized()) {
							statusText
									.setText(getString(R.string.bluetooth_connectinghandle));
						} else {
							statusText
									.setText(getString(R.string.bluetooth_bluetoothconnecting));
							serviceIntent.putExtra("order", 0);
							serviceIntent.putExtra("address",
									obj.getBlMac());
							startService(serviceIntent);
							scanLeDevice(true);
						}
					} else {
						statusText
								.setText(getString(R.string.bluetooth_openbluefirst));
					}
				} else {
					bindOn = false;
					switchImg.setBackgroundResource(R.drawable.bl_off);
					statusText
							.setText(getString(R.string.bluetooth_closedhandle));
				}
			} else {
				deviceList.setVisibility(View.VISIBLE);
				itemLayout.setVisibility(View.GONE);
				// With no bound watch, the list is shown and a dialog offers a rescan through
				// BlueToothRescanListener; cancel just closes it.
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.bluetooth_tip))
						.setMessage(getString(R.string.bluetooth_bindagain))
						.setPositiveButton(getString(R.string.bluetooth_sure),
								new BlueToothRescanListener(this))
						.setNegativeButton(getString(R.string.bluetooth_cancel),
								null).create();
				alertDialog.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled enable prompt is handled here: it clears enableRequested and the app's
		// pending flag and shows a failure toast, while RESULT_OK does nothing in this method.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
			} else if (resultCode == RESULT_CANCELED) {
				enableRequested = false;
				app.setPendingFlag(false);
				MyApplication.showToast(this, getString(R.string.bluetooth_openDefeat));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_blue_tooth);

		app = (MyApplication) getApplication();

		handler = new Handler();

		// boundId and savedSwitch are read only when a watch is bound, and savedSwitch is set
		// nowhere else, so it stays the baseline that handleBack compares against.
		if (!app.getCurrentUser().getBlMac().equals("0")) {
			boundId = app.getCurrentUser().getBlMac();
			savedSwitch = app.getCurrentUser().getBlSwitch();
		}

		// Support is decided by the system feature flag; without it nothing is registered or
		// started, and refreshState is skipped.
		if (!getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
			MyApplication.showToast(this, getString(R.string.bluetooth_bluetoothCannot));
			bleSupported = false;
		} else {
			intentFilter = new IntentFilter();
			// These custom action strings must match what the sender broadcasts for gattReceiver
			// to receive them.
			intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
			intentFilter
					.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
			intentFilter
					.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTEDFLAUT");
			intentFilter
					.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
			intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
			// 表明 Bluetooth 适配器已经结束搜索远程设备的状态
			intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			// Registered only in this branch, which is why onDestroy unregisters only under
			// bleSupported.
			registerReceiver(gattReceiver, intentFilter);
			bleSupported = true;
			serviceIntent = new Intent(this, BluetoothLeService1.class);
			startService(serviceIntent);
			leScanCallback = new BlueToothScanCallback(this);
		}

		initViews();

		if (bleSupported) {
			refreshState();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bleSupported) {
			unregisterReceiver(gattReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// handleBack closes the screen itself, after the server's reply when it syncs the switch.
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bleSupported) {
			scanWithDialog(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (bleSupported) {
			// Cancels classic device discovery if it is running; LE scans are stopped separately
			// in onPause.
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
		}
	}

}
