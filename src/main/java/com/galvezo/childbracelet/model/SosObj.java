/*
 * Serializable SOS record holding a device imei, a time text, a title, a message, a geo text, a
 * flag, coordinates and an alarm text. Each field is set through its own setter. Flag is the only
 * one without a getter, so toString is the only place it is read.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;

/**
 * One SOS record. SosListAdapter shows title as the title, msg as the body and time as the time.
 */
public class SosObj implements Serializable {

	private String imei;
	private String time;
	private String title;
	private String msg;
	private String geo;
	private int flag;
	/**
	 * Primitive doubles, so a record whose position was never set reads 0.0 for both coordinates
	 * rather than null.
	 */
	private double longitude;
	private double latitude;
	private String alarm;

	public String getAlarm() {
		return alarm;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getImei() {
		return imei;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getGeo() {
		return geo;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Prints title under the label litle and the coordinates as lo and la, so log searches must
	 * use those labels.
	 */
	@Override
	public String toString() {
		return "SosObj [imei=" + imei + ", time=" + time + ", litle=" + title
				+ ", msg=" + msg + ", geo=" + geo + ", flag=" + flag + ", lo="
				+ longitude + ", la=" + latitude + ", alarm=" + alarm + "]";
	}

}
