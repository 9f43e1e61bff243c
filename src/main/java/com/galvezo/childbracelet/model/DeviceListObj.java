/*
 * Serializable wrapper that pairs a UserDevicesObj with the integers ret and flag and a text msg.
 * Unlike the list wrappers in this package, its payload is not created with the object. It stays
 * null until setUserDevicesObj is called.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;

public class DeviceListObj implements Serializable {

	private UserDevicesObj userDevicesObj;
	private int ret;
	private String msg;
	private int flag;

	public UserDevicesObj getUserDevicesObj() {
		return userDevicesObj;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setUserDevicesObj(UserDevicesObj userDevicesObj) {
		this.userDevicesObj = userDevicesObj;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	public String toString() {
		return "DeviceListObj [userDevicesObj=" + userDevicesObj + ", ret="
				+ ret + ", msg=" + msg + ", flag=" + flag + "]";
	}

}
