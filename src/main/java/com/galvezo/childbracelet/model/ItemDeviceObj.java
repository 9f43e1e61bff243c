/*
 * Groups the integers ret and flag and a text msg with a list of ItemDeviceLocation records. The
 * list is created empty with the object and handed out by reference. Callers fill it by adding to
 * what getDeviceLocations returns.
 */
package com.galvezo.childbracelet.model;

import java.util.ArrayList;

public class ItemDeviceObj {
	
	private int ret;
	private String msg;
	private int flag;
	private ArrayList<ItemDeviceLocation> deviceLocations = new ArrayList<ItemDeviceLocation>();
	
	public int getRet() {
		return ret;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public int getFlag() {
		return flag;
	}
	
	public ArrayList<ItemDeviceLocation> getDeviceLocations() {
		return deviceLocations;
	}

	@Override
	public String toString() {
		return "ItemDeviceObj [ret=" + ret + ", msg=" + msg + ", flag="
				+ flag + ", deviceLocations=" + deviceLocations + "]";
	}
	
	
}
