/*
 * Shows a bracelet's location track for one day on a Baidu map. onCreate stores the application
 * object first, because initViews ends by calling requestHistory, which reads the current user's
 * IMEI from it. initViews also titles the screen with today's date and sets the map to zoom 16,
 * with the compass on and the tilt and rotate gestures off. showPath draws a whole track at once,
 * while showMarker and drawSegment add one point and the segment leading to it. onStop cancels any
 * playback timer, and onDestroy releases the map.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceLocation;
import com.galvezo.childbracelet.model.ItemDeviceObj;
import com.galvezo.childbracelet.util.ServerClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapHistoryActivity extends BaseActivity {

	ImageView backButton,refreshButton,upDownButton;
	TextView titleText;
	TextView timeText;
	TextView typeText;
	TextView locationText;
	TextView startButton;
	
	MapView mapView;
	BaiduMap baiduMap;
	
	MyApplication app;
	ItemDeviceObj historyData;
	InfoWindow infoWindow;
	/**
	 * Track points in use; each marker's zIndex equals its point's position in the list it was
	 * built from, which is how showPoint finds the point again.
	 */
	ArrayList<ItemDeviceLocation> points;
	ArrayList markers;
	OverlayOptions currentOverlay;
	boolean playing = false;
	int index = 0;
	String dateString = null;
	/**
	 * Playback timer and task; onStop cancels both and clears the fields.
	 */
	Timer timer = null;
	TimerTask timerTask = null;
	boolean enabled = true;
	Handler handler = new MapHistoryHandler(this);

	// 根据时间顺序排列地点
	public ArrayList sortByTime(ArrayList points) {
		// Sorts in place, ascending by getNumber, by swapping the i-th element with any later one
		// that is smaller, and returns the same list. Example: numbers 3,1,2 become 1,3,2 after
		// the pass with i=0 and 1,2,3 after the pass with i=1.
		int pointCount = points.size();
		for (int i = 0; i < pointCount; i++) {
			for (int j = i; j < pointCount; j++) {
				if (((ItemDeviceLocation) points.get(i)).getNumber() > ((ItemDeviceLocation) points
						.get(j)).getNumber()) {
					ItemDeviceLocation earlier = (ItemDeviceLocation) points.get(j);
					points.set(j, (ItemDeviceLocation) points.get(i));
					points.set(i, earlier);
				}
			}
		}
		return points;
	}
	//初始化控件
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.maphistory_top_left);
		refreshButton = (ImageView) findViewById(R.id.maphistory_top_right);
		titleText = (TextView) findViewById(R.id.maphistory_top_text);
		timeText = (TextView) findViewById(R.id.maphistory_time);
		typeText = (TextView) findViewById(R.id.maphistory_type);
		locationText = (TextView) findViewById(R.id.maphistory_location);
		startButton = (TextView) findViewById(R.id.maphistory_startBtn);
		upDownButton = (ImageView) findViewById(R.id.map_up_down);
		
		// java.sql.Date is a java.util.Date subclass, so the formatter accepts it; the same day
		// string titles the screen and is the day sent to requestHistory.
		dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
		titleText.setText(dateString);
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		refreshButton.setBackgroundResource(R.drawable.refresh_img);
		refreshButton.setOnClickListener(new ReloadHistoryClickListener(this));
		// 初始化地图
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
		UiSettings settings = baiduMap.getUiSettings();
		settings.setCompassEnabled(true);
		settings.setOverlookingGesturesEnabled(false);// 禁用俯视手势
		settings.setRotateGesturesEnabled(false);// 禁用旋转手势
		backButton.setOnClickListener(new CloseMapHistoryListener(this));
		requestHistory(dateString);
	}

	// 显示当前地点
	public void showPoint(int index) {
		// index must be a valid position in points; a location type other than 0 or 1 leaves the
		// type text unchanged.
		timeText.setText(points.get(index).getGpstime());
		if (points.get(index).getLocationType() == 0) {
			typeText.setText(getString(R.string.dialog_GPS));
		} else if (points.get(index).getLocationType() == 1) {
			typeText.setText(getString(R.string.dialog_LBS));
		}
		locationText.setText(points.get(index).getAddress());
	}

	// 访问历史记录接口
	public void requestHistory(String day) {
		ServerClient serverClient = new ServerClient();
		// Sends the day and the current user's IMEI, so app must already be set; the reply goes to
		// handler.
		serverClient.startHistoryTrack("00005", app.getCurrentUser().getImei(), 0,
				day, handler, MapHistoryActivity.this);
	}

	/**
	 * Reused for every segment: drawSegment clears it and puts in exactly two points before each
	 * polyline.
	 */
	List linePoints=new ArrayList();
	// 显示轨迹标记点
	public void showPath(ArrayList points, double la, double lo) {
		// points must hold at least one element, because the first point fills the text fields
		// before any marker is added.
		timeText.setText(((ItemDeviceLocation) points.get(0)).getGpstime());
		if (((ItemDeviceLocation) points.get(0)).getLocationType() == 0) {
			typeText.setText(getString(R.string.dialog_GPS));
		} else if (((ItemDeviceLocation) points.get(0)).getLocationType() == 1) {
			typeText.setText(getString(R.string.dialog_LBS));
		}

		locationText.setText(((ItemDeviceLocation) points.get(0)).getAddress());

		int pointCount = points.size();
		markers = new ArrayList();

		for (int i = 0; i < pointCount; i++) {
			MarkerOptions option;
			// Point 0 gets the start icon, the last point the end icon and the rest the ordinary
			// icon; with a single point only the start icon shows.
			if (i == 0) {
				// 设置起点
				option = new MarkerOptions()
						.position(
								new LatLng(((ItemDeviceLocation) points.get(i))
										.getLatitude(),
										((ItemDeviceLocation) points.get(i))
												.getLongitude()))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.qi_location)).zIndex(i);
			} else if (i == pointCount - 1) {
				// 设置终点
				option = new MarkerOptions()
						.position(
								new LatLng(((ItemDeviceLocation) points.get(i))
										.getLatitude(),
										((ItemDeviceLocation) points.get(i))
												.getLongitude()))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.zhong_location)).zIndex(i);
			} else {
				option = new MarkerOptions()
						.position(
								new LatLng(((ItemDeviceLocation) points.get(i))
										.getLatitude(),
										((ItemDeviceLocation) points.get(i))
												.getLongitude()))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.mapmain_location)).zIndex(i);
			}
			markers.add(option);
			baiduMap.addOverlay(option);
			baiduMap.setOnMapClickListener(new MapClickListener(this));
			baiduMap.setOnMarkerClickListener(new PathMarkerClickListener(this,points));
		}
		// 对地图移动
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
				la, lo));
		baiduMap.animateMapStatus(update);
		showPoint(0);
	}

	//划线
	public void drawSegment(ArrayList points,int index){
		linePoints.clear();
		// Index 0 draws nothing; for index 3 a blue line of width 6 joins points 2 and 3, so
		// stepping through 0,1,2,3 leaves a connected path.
		if(index>0){
			LatLng previousPoint = new LatLng(
					((ItemDeviceLocation) points.get(index-1)).getLatitude(),
					((ItemDeviceLocation) points.get(index-1)).getLongitude()
			);
			LatLng currentPoint = new LatLng(
					((ItemDeviceLocation) points.get(index)).getLatitude(),
					((ItemDeviceLocation) points.get(index)).getLongitude()
					);
			linePoints.add(previousPoint);
			linePoints.add(currentPoint);
			OverlayOptions ooPolyline = new PolylineOptions().width(6).color(Color.BLUE).points(linePoints);
			baiduMap.addOverlay(ooPolyline);
		}
	}
	// 显示覆盖物
	public void showMarker(ArrayList points, int index, boolean isSamePlace) {
		double la = ((ItemDeviceLocation) points.get(index)).getLatitude();
		double lo = ((ItemDeviceLocation) points.get(index)).getLongitude();
		// 第一个点时清空地图
		if (index == 0) {
			baiduMap.clear();
		}
		// isSamePlace picks the end icon for any index after 0; index 0 always gets the start
		// icon, whatever isSamePlace says.
		if (index == 0) {
			// 设置起点
			currentOverlay = new MarkerOptions()
					.position(new LatLng(la, lo))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.qi_location)).zIndex(index);
		} else if (isSamePlace) {
			// 设置终点
			currentOverlay = new MarkerOptions()
					.position(new LatLng(la, lo))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.zhong_location)).zIndex(index);
		} else {
			currentOverlay = new MarkerOptions()
					.position(new LatLng(la, lo))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.mapmain_location)).zIndex(index);
		}
		//标记点
		Marker marker = (Marker) (baiduMap.addOverlay(currentOverlay));
		//画线段
		drawSegment(points,index);
		//文字提示时间及地点
		showPoint(marker.getZIndex());
		TextView textView= new TextView(getApplicationContext());
		textView.setBackgroundResource(R.drawable.shape_findpwd_btn);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(10,10,10,10);
		
		LatLng ll = marker.getPosition(); 
		// The marker position is converted to a screen point and back through the map projection
		// to give the info window's anchor; -120 is the window's vertical offset.
		Point p = baiduMap.getProjection().toScreenLocation(ll); 
		LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
		
		textView.setText(getString(R.string.stay_time)+((ItemDeviceLocation) points.get(marker.getZIndex())).getContinued()+getString(R.string.minute));
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindowHideListener(MapHistoryActivity.this);
        infoWindow =  new InfoWindow(BitmapDescriptorFactory.fromView(textView), llInfo, -120, listener);
        baiduMap.showInfoWindow(infoWindow);
        
		// 对地图移动
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
				la, lo));
		baiduMap.animateMapStatus(update);
	}
	

	// 旋转动画
	public void startRefreshAnimation() {
		Animation anim = AnimationUtils.loadAnimation(this,R.drawable.refresh_animation);
		refreshButton.startAnimation(anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maphistory);
		app = (MyApplication) this.getApplication();
		initViews();
		titleText.setOnClickListener(new ShowCalendarClickListener(MapHistoryActivity.this));
	}
	//退出地图
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map is cleared and the MapView's own onDestroy is called here; both fields are then
		// nulled, so the null checks skip them afterwards.
		if (baiduMap != null) {
			baiduMap.clear();
			baiduMap = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Timer.cancel stops any further runs and a cancelled Timer cannot schedule again, so the
		// field is cleared; the task is cancelled and cleared too.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
