/*
 * Application-wide holder of the state that screens and list adapters pass to each other: the
 * chosen watch (currentUser and deviceName), a safe zone's coordinates, radius, name and id, the
 * screen size and several flags. All of it is read and written through plain getters and setters
 * that do no checks. onCreate starts the Baidu map SDK and JPush once per process, before any
 * activity runs. Adapters reach this object by casting getApplicationContext(), so the manifest
 * must name this class as the application. showToast and the server host and port are static and
 * need no instance.
 */
package com.galvezo.childbracelet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galvezo.childbracelet.model.DeviceListObj;
import com.galvezo.childbracelet.model.UserEndObj;
import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;

public class MyApplication extends Application {

	/**
	 * One toast for the whole process, created on the first showToast call and reused for every
	 * later message.
	 */
	private static Toast toast;
	private boolean enabledFlag = true;
	private boolean initialized = false;
	private boolean voiceEnabled;

	private UserEndObj currentUser;
	private DeviceListObj deviceInfo = null;
	/**
	 * Starts at -1 until a user id is set.
	 */
	private int userId = -1;
	private String deviceName;
	private String dataJson = null;
	public int screenHeight;
	public int screenWidth;
	/**
	 * Safe-zone row clicks fill these just before the zone editor opens.
	 */
	private double latitude;
	private double longitude;
	private String zoneName;
	private int zoneId;
	private int zoneRadius;
	private boolean pendingFlag = false;
	private boolean visibleFlag = true;

	/**
	 * Raw list of activities; addActivity keeps each one at most once, comparing with equals.
	 */
	ArrayList activities = new ArrayList();

	/**
	 * When a shared toast exists, its text is replaced in place so messages do not queue up.
	 * Otherwise a new toast is made and kept, with duration Toast.LENGTH_SHORT.
	 */
	public static void showToast(Context context, String msg) {

		if (toast != null) {
			toast.setText(msg);
		} else {
			// The application context is used because the toast outlives the caller, and holding
			// an activity here would keep that activity alive.
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}
		toast.show();

	}

	public String getDataJson() {
		return dataJson;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void addActivity(Activity activity) {

		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void setDeviceInfo(DeviceListObj deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setCurrentUser(UserEndObj currentUser) {
		this.currentUser = currentUser;
	}

	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}

	public void setVoiceEnabled(boolean voiceEnabled) {
		this.voiceEnabled = voiceEnabled;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setVisibleFlag(boolean visibleFlag) {
		this.visibleFlag = visibleFlag;
	}

	public boolean isVoiceEnabled() {
		return voiceEnabled;
	}

	public void setZoneRadius(int zoneRadius) {
		this.zoneRadius = zoneRadius;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isVisibleFlag() {
		return visibleFlag;
	}

	public void setPendingFlag(boolean pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public boolean isPendingFlag() {
		return pendingFlag;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setEnabledFlag(boolean enabledFlag) {
		this.enabledFlag = enabledFlag;
	}

	public DeviceListObj getDeviceInfo() {
		return deviceInfo;
	}

	public int getUserId() {
		return userId;
	}

	public int getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getZoneRadius() {
		return zoneRadius;
	}

	public UserEndObj getCurrentUser() {
		return currentUser;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	@Override
	public void onCreate() {
		// Both SDKs are set up here, once per process, so their services are ready before the
		// first activity uses the map or push.
		super.onCreate();

		// 初始化百度SDK，在使用SDK各组间之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
        
		// 初始化极光推送
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
	}

	/**
	 * The server's host: the system property childbracelet.server.host where it is set, else the
	 * app's own server.
	 */
	public static String getServerHost() {
		// The property is read again on every call, so a value set later is seen by the next
		// caller.
		return System.getProperty("childbracelet.server.host", "203.0.113.10");
	}

	/**
	 * The server's port: the system property childbracelet.server.port where it is set, else 9800.
	 */
	public static int getServerPort() {
		// Integer.getInteger also returns 9800 when the property is present but cannot be decoded
		// as an integer.
		return Integer.getInteger("childbracelet.server.port", 9800);
	}

	public int getScreenWidth() {
		return screenWidth;
	}
}
