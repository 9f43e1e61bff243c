/*
 * Map screen for adding or editing one safe zone, drawn as a circle of a given radius around a
 * point. onCreate picks the mode from the isAdd extra, sets zoom level 16 and turns off overlook
 * and rotate gestures. Every onResume picks the service code for the mode, reloads the centre and
 * radius from the application object and runs initListeners. initListeners sets up the views for
 * the mode, the seek bar, a fresh GeoCoder and the map listeners, then draws the zone.
 * drawSafeZone clears the map, adds the circle and centre dot, shows the radius label and pans to
 * the centre.
 */
package com.galvezo.childbracelet.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

public class SetSafeZoneActivity extends BaseActivity{
	MapView mapView;
	TextView locationText;
	ImageView backButton;
	ImageView rightButton;
	TextView editText;
	TextView nameText;
	TextView confirmText;
	RelativeLayout seekLayout;
	SeekBar seekBar;
	MyApplication appContext;
	ProgressDialog progressDialog;
	double latitude,longitude;
	boolean isAdd;
	String serviceCode;
	boolean isEdit;//用于判断是修改还是添加 false/true
	boolean fromList =true,mapReady=true;
	int zoomLevel=1;
	int radius=0;//半径
	Handler handler=new SetSafeZoneHandler(this);
	BaiduMap baiduMap;
	GeoCoder geoCoder;
	InfoWindow infoWindow;
	
	public void initViews(){
		backButton=(ImageView) findViewById(R.id.setsafezone_top_left);
		rightButton=(ImageView) findViewById(R.id.setsafezone_top_right);
		locationText=(TextView) findViewById(R.id.setsafezone_location);
		seekBar=(SeekBar) findViewById(R.id.seekBar);
		editText=(TextView) findViewById(R.id.setSafeZone_edit);
		nameText=(TextView) findViewById(R.id.setsafe_name);
		confirmText=(TextView) findViewById(R.id.setsafe_comfirmSet);
		seekLayout=(RelativeLayout) findViewById(R.id.seek_layout);
		
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		rightButton.setBackgroundResource(R.drawable.search_btn);
	}
	
	/**
	 * Only the map centre is changed; the zoom is kept.
	 */
	public void moveMapTo(double latitude, double longitude){
		MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		baiduMap.animateMapStatus(mapStatusUpdate);
	}
	/**
	 * Clearing first removes earlier overlays, so redrawing does not stack circles. The centre dot
	 * has a fixed radius of 30, in the same units as the zone circle's radius.
	 */
	public void drawSafeZone(double latitude, double longitude, int radius){
		CircleOptions centerDot=new CircleOptions().fillColor(Color.parseColor("#03A9F4")).
				center(new LatLng(latitude, longitude)).radius(30);
		CircleOptions zoneCircle=new CircleOptions().fillColor(Color.parseColor("#7FC8ECFD")).
				center(new LatLng(latitude, longitude)).stroke(new Stroke(3, Color.parseColor("#70C3F2"))).
				radius(radius);
		baiduMap.clear();
		baiduMap.addOverlay(zoneCircle);
		baiduMap.addOverlay(centerDot);
		showRadiusWindow(latitude,longitude,radius);
		moveMapTo(latitude, longitude);
	}
	
	public void initListeners(){
		rightButton.setOnClickListener(new SetSafeZoneSearchListener(this));
		// Add mode shows the slider, the address text and the search button; edit mode hides them,
		// so in edit mode the radius can't be changed from the slider.
		if(isAdd){
			seekLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			confirmText.setText(getString(R.string.set_safe));
			nameText.setText(getString(R.string.safe_name));
			// A stored zone name replaces the label in both modes; in edit mode without one, the
			// label keeps its layout text.
			if(appContext.getZoneName()!=null){
				nameText.setText(appContext.getZoneName());
			}
		}else{
			seekLayout.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			confirmText.setText(getString(R.string.edit_safe));
			if(appContext.getZoneName()!=null){
				nameText.setText(appContext.getZoneName());
			}
		}
		confirmText.setOnClickListener(new SetSafeZoneSaveListener(this));
		// The slider spans 0 to 700 and is put back to 0 on every resume.
		seekBar.setMax(700);
		seekBar.setProgress(0);
		seekBar.setOnSeekBarChangeListener(new SafeZoneSeekBarListener(this));
		// initListeners runs on every onResume, so the previous GeoCoder is destroyed before a new
		// one is made.
		if(geoCoder!=null){
			geoCoder.destroy();
		}
		geoCoder=GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new SafeZoneGeoCodeListener(this));
		baiduMap.setOnMapClickListener(new SafeZoneMapClickListener(this));
		backButton.setOnClickListener(new SetSafeZoneBackListener(this));
		editText.setOnClickListener(new AddressPresetClickListener(this));
		drawSafeZone(latitude, longitude, radius);
	}
		//显示当前安全区半径窗口
	public void showRadiusWindow(double latitude, double longitude, int radius){
		TextView textView=new TextView(getApplicationContext());
		textView.setBackgroundResource(R.drawable.safe_zone_rad_bg);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(20, 20, 20, 20);
		// For radius 200 the label is the radius string, then "200", then the meter string.
		textView.setText(getString(R.string.radius)+radius+getString(R.string.meter));
		RadiusWindowClickListener clickListener=new RadiusWindowClickListener(this);
		// The label view becomes a bitmap placed at the centre with a y offset of -30, and
		// RadiusWindowClickListener receives taps on it.
		infoWindow=new InfoWindow(BitmapDescriptorFactory.fromView(textView), 
				new LatLng(latitude, longitude), -30, clickListener);
		baiduMap.showInfoWindow(infoWindow);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsafezone);
		appContext=(MyApplication) getApplication();
		// A missing extra means add mode, and isEdit is always the opposite of isAdd.
		isAdd=getIntent().getBooleanExtra("isAdd", true);//如果是添加就为true,不是就为false
		isEdit=!isAdd;
		mapView=(MapView) findViewById(R.id.bmapView);
		baiduMap=mapView.getMap();
		//自定义缩放等级16
		MapStatusUpdate myzoom=MapStatusUpdateFactory.zoomTo(16);
		baiduMap.setMapStatus(myzoom);
		
		UiSettings uiSettings=baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(true);//指南针
		uiSettings.setOverlookingGesturesEnabled(false);//俯视
		uiSettings.setRotateGesturesEnabled(false);//旋转
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view and the GeoCoder after the activity's teardown.
		if(mapView!=null){
			mapView.onDestroy();
		}
		if(geoCoder!=null){
			geoCoder.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mapView!=null){
			mapView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mapView!=null){
			mapView.onResume();
		}
		// Add mode uses service code 00007 and edit mode uses 00008.
		if(!isEdit){
			serviceCode="00007";
		}else{
			serviceCode="00008";
		}
		//设置初始经度纬度
		latitude=appContext.getLatitude();
		longitude=appContext.getLongitude();
		// The radius is taken from appContext.getZoneRadius().
		radius=appContext.getZoneRadius();
		initListeners();
	}
}
