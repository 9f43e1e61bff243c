/*
 * Shows a bound bracelet device's position on a Baidu map and lets the user plan a route to it.
 * onCreate reads the device binding from the intent and, if Bluetooth is switched on for it,
 * starts the BLE service, registers the GATT receiver and scans. Each onResume runs initViews,
 * which binds the views, starts location updates, asks the server for the device location through
 * messageHandler and starts the refresh timer. Tapping the device marker builds a walking, transit
 * and driving popup, and the route results draw an overlay that nodeClick steps through. onStop
 * halts the timer and drops queued messages, and onDestroy releases the map, location, search and
 * Bluetooth resources.
 */
package com.galvezo.childbracelet.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceLocation;
import com.galvezo.childbracelet.model.ItemDeviceObj;
import com.galvezo.childbracelet.model.UserEndObj;
import com.galvezo.childbracelet.util.BluetoothLeService1;
import com.galvezo.childbracelet.util.ServerClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主地图界面
 */
@SuppressLint("NewApi")
public class MapMainActivity extends MainRightSlidingActivity
		implements OnGetRoutePlanResultListener {
	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	GeoCoder geoCoder;
	RelativeLayout transportLayout;
	RelativeLayout taxiLayout;
	RelativeLayout walkLayout;
	RelativeLayout stepLayout;
	PlanNode startNode;
	PlanNode endNode;
	BluetoothAdapter myBluetoothAdapter;
	BluetoothAdapter.LeScanCallback mLeScanCallback;
	Intent serviceIntent;
	Animation currentLocationAnim;
	Animation recallAnim;
	Animation loveCircleAnim;
	Animation connectAnim;
	Animation historyAnim;
	Animation currentLocationAnimAlt;
	Animation recallAnimAlt;
	Animation loveCircleAnimAlt;
	Animation connectAnimAlt;
	Animation historyAnimAlt;
	Animation collectAnim;
	Animation collectAnimAlt;
	String myCity;
	LatLng myLatLng;
	/**
	 * Set from the "present_userobj" intent extra in onCreate; its online flag, name and IMEI feed
	 * the title and the server location request.
	 */
	UserEndObj deviceBinding = null;
	/**
	 * showMarkerPopup uses the first entry of getDeviceLocations as the route end point, so that
	 * list must hold at least one location before the marker is tapped.
	 */
	ItemDeviceObj deviceStatusList = null;
	BitmapDescriptor locationIcon = null;
	boolean iconsHidden = false;
	boolean locating = true;
	/**
	 * Timer and task are both null while no refresh is scheduled; stopRefreshTimer restores that
	 * state.
	 */
	Timer refreshTimer = null;
	TimerTask refreshTask = null;
	RoutePlanSearch routeSearch = null;
	OverlayManager routeOverlay = null;
	Button prevStepButton = null;
	Button nextStepButton = null;
	/**
	 * Receives the results of ServerClient.startLocationTask; onStop removes its messages 0 to 4.
	 */
	Handler messageHandler = new MapMessageHandler(this);
	/**
	 * 是否启用蓝牙功能.
	 */
	boolean bleEnabled = false;
	/**
	 * 延时执行器, 用于停止蓝牙扫描
	 */
	Handler delayHandler = new Handler();
	Handler scanHandler = new BluetoothStateHandler(this);
	/**
	 * 蓝牙状态接收器
	 */
	BroadcastReceiver gattReceiver = new BluetoothEventReceiver(this);
	boolean firstFix = true;
	OnGetGeoCoderResultListener geoCodeListener = new GeoCodeResultListener(
			this);
	/**
	 * 当前是否显示了Marker气泡
	 */
	boolean infoWindowShown = false;
	/**
	 * Built in showMarkerPopup but put on the map only by addMarker, when infoWindowShown is set.
	 */
	InfoWindow popupWindow = null;
	boolean routeReady = false;
	/**
	 * First route line of the latest route result; nodeClick walks its getAllStep list using
	 * stepIndex.
	 */
	RouteLine currentRoute = null;
	/**
	 * 路线查看工具当前显示的步骤索引
	 */
	int stepIndex = -1;
	private TextView stepInfoView = null;
	/**
	 * 活动是否已停止.
	 */
	boolean stopped = false;
	ImageView connectEnableIcon;
	ImageView backButton;
	ImageView menuButton;
	ImageView historyButton;
	TextView titleText;
	ImageView batteryIcon;
	TextView timeText;
	TextView typeText;
	TextView locationText;
	ImageView loveCircleIcon;
	ImageView myLocationIcon;
	ImageView childLocationIcon;
	TextView stepCountText;
	ImageView currentLocationIcon;
	ImageView recallIcon;
	ImageView collectIcon;

	/**
	 * 扫描蓝牙Gatt服务.
	 * 
	 * @param enable
	 *            是否打开蓝牙扫描
	 * @param adapter
	 *            蓝牙适配器
	 */
	void scanBleDevices(boolean enable, BluetoothAdapter adapter) {
		// The stop task is posted before the scan starts, so every started scan ends about 6000 ms
		// later; stopping must pass the same mLeScanCallback instance that started it.
		if (enable) {
			delayHandler.postDelayed(new StopBleScanTask(this, adapter), 6000);
			adapter.startLeScan(mLeScanCallback);
		} else {
			adapter.stopLeScan(mLeScanCallback);
		}
	}

	public void registerGattReceiver() {
		// Listens for the two custom GATT actions and the system adapter STATE_CHANGED; onDestroy
		// unregisters only when bleEnabled, which matches onCreate registering only on that path.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(gattReceiver, filter);
	}

	public void moveMapTo(double lat, double lng, boolean showPopup) {
		// Any exception from the map calls is caught and logged, and then no marker is added
		// either.
		try {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat,
					lng));
			baiduMap.animateMapStatus(u);

			addMarker(lat, lng, showPopup);

		} catch (Exception e) {
			Log.e("setMap--->", "mBaiduMap.animateMapStatus(u);---" + "空指针异常！");
		}

	}

	public void updateDeviceStatus(ItemDeviceLocation location) {
		// 设置电池图标
		switch (location.getBat()) {
		case 5:
			batteryIcon.setBackgroundResource(R.drawable.battery1);
			break;
		case 25:
			batteryIcon.setBackgroundResource(R.drawable.battery2);
			break;
		case 50:
			batteryIcon.setBackgroundResource(R.drawable.battery3);
			break;
		case 75:
			batteryIcon.setBackgroundResource(R.drawable.battery4);
			break;
		case 100:
			batteryIcon.setBackgroundResource(R.drawable.battery5);
			break;
		}

		// 设置底部栏提示文本
		timeText.setVisibility(View.VISIBLE);
		typeText.setVisibility(View.VISIBLE);
		timeText.setText(location.getGpstime());
		// Type 0 shows the GPS label and 1 the LBS label; any other value leaves the previous
		// text.
		if (location.getLocationType() == 0) {
			typeText.setText(getString(R.string.dialog_GPS));
		} else if (location.getLocationType() == 1) {
			typeText.setText(getString(R.string.dialog_LBS));
		}
		locationText.setText(location.getAddress());

	}

	public void showMarkerPopup(Marker marker) {
		// The step buttons keep their space but are hidden until a route result arrives.
		prevStepButton.setVisibility(View.INVISIBLE);
		nextStepButton.setVisibility(View.INVISIBLE);
		LatLng ll = marker.getPosition();
		// The marker position is projected to screen pixels and back, and the result anchors the
		// popup.
		Point p = baiduMap.getProjection().toScreenLocation(ll);
		LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);

		View view = LayoutInflater.from(this).inflate(R.layout.mapmain_pop,
				null);
		transportLayout = view.findViewById(R.id.mapmain_pop_transport);
		taxiLayout = view.findViewById(R.id.mapmain_pop_taxi);
		walkLayout = view.findViewById(R.id.mapmain_pop_walk);

		// 设置起点位置
		startNode = PlanNode.withLocation(this.myLatLng);
		// 设置终点位置
		endNode = PlanNode.withLocation(new LatLng(deviceStatusList
				.getDeviceLocations().get(0).getLatitude(), deviceStatusList
				.getDeviceLocations().get(0).getLongitude()));

		walkLayout.setOnClickListener(new WalkingRouteClickListener(this));
		transportLayout.setOnClickListener(new TransitRouteClickListener(this));
		taxiLayout.setOnClickListener(new DrivingRouteClickListener(this));
		new InfoWindowClickListener(this);
		// The window sits 130 pixels above the anchor; it appears on the next addMarker redraw
		// because infoWindowShown is now true.
		popupWindow = new InfoWindow(view, llInfo, -130);
		infoWindowShown = true;
	}

	/**
	 * Animations are reloaded on every call. With alternate false the set whose listeners hide the
	 * icons runs; with true the set with the show listeners runs. The collect animations have no
	 * listener.
	 */
	public void startIconAnimations(boolean alternate) {
		collectAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img);
		collectAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img_2);
		currentLocationAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img1);
		recallAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img2);
		loveCircleAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img3);
		connectAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img4);
		historyAnim = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img5);
		currentLocationAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img1_2);
		recallAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img2_2);
		loveCircleAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img3_2);
		connectAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img4_2);
		historyAnimAlt = AnimationUtils.loadAnimation(this,
				R.anim.mainmap_img5_2);
		currentLocationAnim.setAnimationListener(new HideCurrentLocationIconAnimationListener(
				this));
		recallAnim.setAnimationListener(new HideRecallIconAnimationListener(this));
		loveCircleAnim.setAnimationListener(new HideLoveCircleIconAnimationListener(this));
		connectAnim.setAnimationListener(new HideConnectIconAnimationListener(this));
		historyAnim.setAnimationListener(new HideHistoryButtonAnimationListener(this));
		currentLocationAnimAlt
				.setAnimationListener(new ShowCurrentLocationIconAnimationListener(this));
		recallAnimAlt.setAnimationListener(new ShowRecallIconAnimationListener(this));
		loveCircleAnimAlt
				.setAnimationListener(new ShowLoveCircleIconAnimationListener(this));
		connectAnimAlt
				.setAnimationListener(new ShowConnectIconAnimationListener(this));
		historyAnimAlt
				.setAnimationListener(new ShowHistoryButtonAnimationListener(this));
		if (!alternate) {
			collectIcon.startAnimation(collectAnim);
			currentLocationIcon.startAnimation(currentLocationAnim);
			recallIcon.startAnimation(recallAnim);
			loveCircleIcon.startAnimation(loveCircleAnim);
			connectEnableIcon.startAnimation(connectAnim);
			historyButton.startAnimation(historyAnim);
		} else {
			collectIcon.startAnimation(collectAnimAlt);
			currentLocationIcon.startAnimation(currentLocationAnimAlt);
			recallIcon.startAnimation(recallAnimAlt);
			loveCircleIcon.startAnimation(loveCircleAnimAlt);
			connectEnableIcon.startAnimation(connectAnimAlt);
			historyButton.startAnimation(historyAnimAlt);
		}
	}

	public void initViews() {
		backButton = findViewById(R.id.mapmain_top_left);
		menuButton = findViewById(R.id.mapmain_top_right);
		titleText = findViewById(R.id.mapmain_top_text);
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		menuButton.setBackgroundResource(R.drawable.menu_02);

		// Only an online value of 1 gives the online title; any other value reads as offline.
		if (deviceBinding != null
				&& deviceBinding.getOnline() == 1) {
			titleText.setText(deviceBinding.getName()+getString(R.string.mapmain_online));
		} else {
			titleText.setText(deviceBinding.getName()+getString(R.string.mapmain_offline));
		}

		historyButton = findViewById(R.id.mapmain_history_location);
		batteryIcon = findViewById(R.id.mapmain_battery);
		timeText = findViewById(R.id.mapmain_time);
		typeText = findViewById(R.id.mapmain_type);
		locationText = findViewById(R.id.mapmain_location);
		loveCircleIcon = findViewById(R.id.mapmain_love_circle);
		myLocationIcon = findViewById(R.id.mapmain_mylocation);
		childLocationIcon = findViewById(R.id.mapmain_childlocation);
		stepCountText = findViewById(R.id.mapmain_stepcount);
		currentLocationIcon = findViewById(R.id.mapmain_current_location);
		recallIcon = findViewById(R.id.mapmain_recall_listion);
		collectIcon = findViewById(R.id.mapmain_collect);
		connectEnableIcon = findViewById(R.id.mapmain_connectenable);
		stepLayout = findViewById(R.id.mapmain_stepimg);

		prevStepButton = findViewById(R.id.pre);
		nextStepButton = findViewById(R.id.next);
		prevStepButton.setVisibility(View.INVISIBLE);
		nextStepButton.setVisibility(View.INVISIBLE);

		mapView = findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Zoom is reset to level 16 on every call, so each resume recentres the zoom.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));

		locationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.mapmain_location);
		
		// the geocoder and the route search are made once; onDestroy releases them
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
		}

		stepLayout.setOnClickListener(new RememberStepClickListener(this));
		
		connectEnableIcon.setOnClickListener(new BlueToothClickListener(this));
		menuButton.setOnClickListener(new SlidingMenuToggleListener(this));
		collectIcon.setOnClickListener(new MapToggleClickListener(this));
		currentLocationIcon.setOnClickListener(new MapRefreshClickListener(this));
		recallIcon.setOnClickListener(new ShowEditDialogClickListener(this));
		childLocationIcon.setOnClickListener(new MapLocateClickListener(this));
		myLocationIcon.setOnClickListener(new MapModeClickListener(this));
		backButton.setOnClickListener(new MapBackClickListener(this));
		historyButton.setOnClickListener(new MapHistoryClickListener(this));
		loveCircleIcon.setOnClickListener(new SafeZoneClickListener(this));
		baiduMap.setOnMapClickListener(new MainMapClickListener(this));

		
		// locating is cleared before startLocating runs.
		locating = false;
		startLocating();
		
		// One location request goes out per initViews call and only when the network is up; its
		// result comes back through messageHandler. Without network only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			ServerClient client = new ServerClient();
			client.startLocationTask("00004",
					deviceBinding.getImei(), 0, messageHandler, this);
		} else {
			MyApplication.showToast(this,getString(com.galvezo.childbracelet.R.string.network_false)) ;
		}
		
		// Because initViews runs on each onResume, this restarts the refresh that onStop
		// cancelled.
		startRefreshTimer();
	}

	public void addMarker(double lat, double lng, boolean showPopup) {
		// With showPopup the map is cleared and a checked-icon marker is drawn, with no info
		// window and no marker click listener.
		if (showPopup == true) {
			MarkerOptions markerCheck = new MarkerOptions()
					.position(new LatLng(lat, lng))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.ic_radiobutton_checked));
			baiduMap.clear();
			baiduMap.addOverlay(markerCheck);
		} else {
			MarkerOptions marker = new MarkerOptions()
					.position(new LatLng(lat, lng)).icon(locationIcon);

			// clear removes every overlay, including a drawn route and the info window, so the
			// popup is shown again when it was open.
			baiduMap.clear();
			baiduMap.addOverlay(marker);
			if (infoWindowShown)
				baiduMap.showInfoWindow(popupWindow);
			// Reinstated each time because route results replace the marker click listener with
			// their overlay.
			baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		}
	}

	public void startRefreshTimer() {
		// A flag turns false when its object is created here. Scheduling happens only when both
		// are new: first run after 10 s, then every 30 s. After stopRefreshTimer both are null, so
		// the next call schedules again; a repeat call while running changes nothing.
		boolean timerCreated = true, taskCreated = true;
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			timerCreated = false;
		}
		if (refreshTask == null) {
			refreshTask = new MapRefreshTimerTask(this);
			taskCreated = false;
		}

		if (!timerCreated && !taskCreated)
			refreshTimer.schedule(refreshTask, 10000, 30000);
	}

	public void stopRefreshTimer() {
		if (refreshTimer != null) {
			// A cancelled Timer cannot schedule again, so both references are dropped and rebuilt
			// by startRefreshTimer.
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	/**
	 * 启动定位.
	 */
	public void startLocating() {
		baiduMap.setMyLocationEnabled(true);
		// The client and its LocationReceiver are built once; later calls only restart it. Fixes
		// arrive every 2000 ms in bd09ll coordinates with an address.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocationReceiver(
					this));

			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(2000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
		}
		locationClient.start();
	}

	/**
	 * 路线规划过程中,查看步骤.
	 * 
	 * @param view
	 */
	public void nodeClick(View view) {
		// Browses the current route step by step, centring the map on the step's entrance and
		// showing its instruction in a bubble.
		String intro = null;
		if (currentRoute == null || currentRoute.getAllStep() == null)
			return;
		// After a new route stepIndex is -1, so "previous" does nothing and "next" moves to step
		// 0. With 3 steps, "next" at index 2 and "previous" at index 0 both return unchanged.
		if (stepIndex == -1 && view.getId() == R.id.pre)
			return;
		// 设置节点索引
		if (view.getId() == R.id.next) {
			if (stepIndex >= currentRoute.getAllStep().size() - 1)
				return;
			stepIndex++;
		} else if (view.getId() == R.id.pre) {
			if (stepIndex <= 0)
				return;
			stepIndex--;
		}
		Object step = currentRoute.getAllStep().get(stepIndex);
		LatLng location = null;
		// Driving, walking and transit steps are handled the same way; a step of another type
		// leaves location null and nothing is shown.
		if (step instanceof DrivingRouteLine.DrivingStep) {
			location = ((DrivingRouteLine.DrivingStep) step).getEntrace()
					.getLocation();
			intro = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			location = ((WalkingRouteLine.WalkingStep) step).getEntrace()
					.getLocation();
			intro = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			location = ((TransitRouteLine.TransitStep) step).getEntrace()
					.getLocation();
			intro = ((TransitRouteLine.TransitStep) step).getInstructions();
		}
		if (location != null && intro != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));
			// A fresh TextView is made for each step, and showing it replaces whatever info window
			// was on the map.
			stepInfoView = new TextView(this);
			stepInfoView.setBackgroundResource(R.drawable.popup);
			stepInfoView.setTextColor(Color.BLACK);
			stepInfoView.setText(intro);
			stepInfoView.setPadding(10, 10, 10, 10);
			baiduMap.showInfoWindow(new InfoWindow(stepInfoView, location, 0));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapmain);
		stopped = false;

		// Without this extra, deviceBinding stays null and the Bluetooth setup below is skipped.
		deviceBinding = (UserEndObj) getIntent().getSerializableExtra(
				"present_userobj");
		if (deviceBinding != null) {
			// Bluetooth is set up only when the MAC is not "0" and the switch reads "ON". If the
			// device lacks BLE, onCreate returns and bleEnabled stays false, so onDestroy skips
			// the Bluetooth teardown.
			if (deviceBinding.getBlMac().equals("0")
					|| !deviceBinding.getBlSwitch().equals("ON")) {
			} else {
				if (!getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_BLUETOOTH_LE))
					return;
				bleEnabled = true;
				mLeScanCallback = new BleScanCallback(this);
				// The service is started once plain here; the second start below carries order 0
				// and the device address.
				serviceIntent = new Intent(this, BluetoothLeService1.class);
				startService(serviceIntent);

				registerGattReceiver();

				BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				myBluetoothAdapter = bluetoothManager.getAdapter();
				// 蓝牙已打开, 连接设备并开始扫描
				if (myBluetoothAdapter.isEnabled()) {
					// Order 0 with the bound MAC is sent to the service, then a six-second scan
					// starts.
					serviceIntent.putExtra("order", 0);
					serviceIntent.putExtra("address",
							deviceBinding.getBlMac());
					startService(serviceIntent);
					scanBleDevices(true, myBluetoothAdapter);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The geocoder is destroyed and nulled, and locating is cleared, so it is released only once.
		if (geoCoder != null) {
			locating = false;
			geoCoder.destroy();
			geoCoder = null;
		}
		// The client is stopped but kept, since the activity is finishing.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationIcon = null;
		// baiduMap is still used here, after geoCoder is released.
		baiduMap.setMyLocationEnabled(false);
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (routeSearch != null) {
			routeSearch.destroy();
			routeSearch = null;
		}

		// Order 1 is sent to the service before it is stopped, and the receiver registered in
		// registerGattReceiver is released.
		if (bleEnabled) {
			app.setPendingFlag(false);
			serviceIntent.putExtra("order", 1);
			startService(serviceIntent);
			stopService(serviceIntent);
			unregisterReceiver(gattReceiver);
		}

		// Application flags are cleared on every destroy, whether or not Bluetooth was used.
		app.setInitialized(false);
		app.setPendingFlag(false);
		Log.i("MapMain--->", "onDestroy");
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any result other than NO_ERROR, including none at all, shows the no-route toast and ends
		// here.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(this, getString(R.string.dialog_noneguid), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();

			// The step buttons appear only when a route is drawn.
			prevStepButton.setVisibility(View.VISIBLE);
			nextStepButton.setVisibility(View.VISIBLE);
			// Only the first route line is used; stepIndex goes back to -1 so the first "next"
			// shows step 0.
			currentRoute = result.getRouteLines().get(0);
			stepIndex = -1;
			DrivingRouteOverlay overlay = new MapDrivingRouteOverlay(this,
					baiduMap);
			routeOverlay = overlay;
			// The overlay takes over marker clicks from MarkerClickListener until the next
			// addMarker call.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			Toast.makeText(this, getString(R.string.dialog_noneguid), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();

			prevStepButton.setVisibility(View.VISIBLE);
			nextStepButton.setVisibility(View.VISIBLE);
			// Same handling as the driving result: first line kept, steps reset, overlay drawn and
			// zoomed to fit.
			currentRoute = result.getRouteLines().get(0);
			stepIndex = -1;
			TransitRouteOverlay overlay = new MapTransitRouteOverlay(this,
					baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, getString(R.string.dialog_noneguid), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			baiduMap.clear();

			prevStepButton.setVisibility(View.VISIBLE);
			nextStepButton.setVisibility(View.VISIBLE);
			// Same handling as the driving result: first line kept, steps reset, overlay drawn and
			// zoomed to fit.
			currentRoute = result.getRouteLines().get(0);
			stepIndex = -1;
			WalkingRouteOverlay overlay = new MapWalkingRouteOverlay(this,
					baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open sliding menu; otherwise the activity finishes with a slide-out
		// transition. Either way the key is consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else if (!slidingMenu.isMenuShowing()) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 此方法就是让地图控件可以在生命周期中运行
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

	/**
	 * 此方法就是让地图控件可以在生命周期中运行
	 */
	@Override
	protected void onResume() {
		// The map view resumes before super.onResume. initViews then runs on every resume,
		// rebinding listeners, restarting location, resending the server request and restarting
		// the timer.
		if (mapView != null)
			mapView.onResume();
		super.onResume();

		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showMenu();
		} else {
			slidingMenu.showContent();
		}
		
		stopped = false;
		app.setVisibleFlag(true);

		initViews();

		// 路线搜索
		if (routeSearch == null) {
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once stopped, the refresh timer is torn down and messages 0 to 4 are dropped from the
		// handler, so no queued result updates the views. onResume brings the timer back through
		// initViews.
		stopped = true;
		stopRefreshTimer();
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(1);
		messageHandler.removeMessages(2);
		messageHandler.removeMessages(3);
		messageHandler.removeMessages(4);
	}
}
