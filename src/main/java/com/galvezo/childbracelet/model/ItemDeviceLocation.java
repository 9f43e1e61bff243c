/*
 * Serializable record of one reported device position: coordinates, speed, direction, battery,
 * signal, step count, address, time and a few status values. ItemDeviceObj keeps a list of these
 * records. Not every field can be read back. Status, alarm, speed, direction and signal have only
 * setters, and searchName has no accessor, so toString is the only place they appear.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;

/**
 * 终端落点信息
 * 
 */
public class ItemDeviceLocation implements Serializable {

	private String status;
	private String alarm;
	private String searchName;

	private String address;

	private int locationType;

	/**
	 * 经度
	 */
	private Double longitude;
	/**
	 * 纬度
	 */
	private Double latitude;
	/**
	 * 速度
	 */
	private int speed;

	/**
	 * 方向
	 */
	private int direction;
	/**
	 * 电池电量
	 */
	private int bat;
	/**
	 * 信号强度
	 */
	private int signal;
	/**
	 * 终端步数
	 */
	private int step;

	private int number;

	private int continued;

	/**
	 * 定位时间
	 */
	private String gpstime;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setGpstime(String gpstime) {
		this.gpstime = gpstime;
	}

	public int getContinued() {
		return continued;
	}

	public void setContinued(int continued) {
		this.continued = continued;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGpstime() {
		return gpstime;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public String getAddress() {
		return address;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getLocationType() {
		return locationType;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Returns a boxed Double that is null until setLongitude runs. Unboxing it into a double
	 * before then throws NullPointerException.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setBat(int bat) {
		this.bat = bat;
	}

	/**
	 * Same as longitude: the value is null until set, unlike the int fields, which read 0.
	 */
	public Double getLatitude() {
		return latitude;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public int getBat() {
		return bat;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getStep() {
		return step;
	}

	/**
	 * Some labels differ from the field names: locationType prints as location_type, longitude as
	 * lo and latitude as la. Log searches must use these labels.
	 */
	@Override
	public String toString() {
		return "ItemDeviceLocation [gpstime=" + gpstime + ", status=" + status
				+ ", alarm=" + alarm + ", searchName=" + searchName
				+ ", address=" + address + ", location_type=" + locationType
				+ ", lo=" + longitude + ", la=" + latitude + ", speed=" + speed
				+ ", direction=" + direction + ", bat=" + bat + ", signal="
				+ signal + ", step=" + step + ", number=" + number
				+ ", continued=" + continued + "]";
	}

}
