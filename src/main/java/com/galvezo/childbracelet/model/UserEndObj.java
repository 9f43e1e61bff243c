/*
 * Serializable profile of one device: weight, height, a service date text, age, name, imei, a
 * number text, an online value and Bluetooth MAC and switch values. Every field except servicedate
 * has both a getter and a setter. servicedate can only be set and read back through toString.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;

/**
 * 终端信息
 * 
 */
public class UserEndObj implements Serializable {

	private int weight;
	/**
	 * 身高
	 */
	private int height;
	/**
	 * 服务日期
	 */
	private String servicedate;
	/**
	 * 年龄
	 */
	private int age;
	/**
	 * 终端名称
	 */
	private String name;
	/**
	 * 终端imei
	 */
	private String imei;
	/**
	 * 号码
	 */
	private String number;

	/**
	 * 在线状态
	 */
	private int online;

	/**
	 * 蓝牙mac地址
	 */
	private String blMac;

	/**
	 * 蓝牙开关状态
	 */
	private String blSwitch;

	public String getBlMac() {
		return blMac;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setBlMac(String blMac) {
		this.blMac = blMac;
	}

	/**
	 * The Bluetooth switch state is kept as text rather than a boolean, so callers compare
	 * strings. It is null until setBlSwitch runs.
	 */
	public String getBlSwitch() {
		return blSwitch;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBlSwitch(String blSwitch) {
		this.blSwitch = blSwitch;
	}

	public int getWeight() {
		return weight;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}

	public int getHeight() {
		return height;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getName() {
		return name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getImei() {
		return imei;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * online is a plain int with no fixed set of values in this class. A profile where it was
	 * never set reads 0.
	 */
	public int getOnline() {
		return online;
	}

	/**
	 * Prints blMac as bl_mac and blSwitch as bl_switch. The other labels match the field names.
	 */
	@Override
	public String toString() {
		return "UserEndObj [weight=" + weight + ", height=" + height
				+ ", servicedate=" + servicedate + ", age=" + age + ", name="
				+ name + ", imei=" + imei + ", number=" + number + ", online="
				+ online + ", bl_mac=" + blMac + ", bl_switch=" + blSwitch
				+ "]";
	}

}
