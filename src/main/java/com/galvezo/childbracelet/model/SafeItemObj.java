/*
 * Serializable zone entry made of an id, a name, a centre given as longitude and latitude, a
 * radius and an alarmType. The coordinates are primitive doubles, so an unset centre reads as 0.0
 * rather than null.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;

public class SafeItemObj implements Serializable {

	private int id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 经度
	 */
	
	private double longitude;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 半径
	 */
	private int radius;
	/**
	 * alarmType can be set and shows in toString, but this class has no getter for it.
	 */
	private int alarmType;

	public int getId() {
		return id;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getRadius() {
		return radius;
	}

	/**
	 * Prints longitude as lo, latitude as la, radius as rad and alarmType as alarmtype.
	 */
	@Override
	public String toString() {
		return "SafeItemObj [id=" + id + ", name=" + name + ", lo="
				+ longitude + ", la=" + latitude + ", rad=" + radius
				+ ", alarmtype=" + alarmType + "]";
	}

}
