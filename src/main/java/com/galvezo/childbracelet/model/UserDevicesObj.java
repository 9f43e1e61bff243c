/*
 * Serializable group of devices with a team id and name. It keeps three untyped lists: all
 * devices, online devices and offline devices. Each list is created empty and returned by
 * reference. Nothing here keeps the three lists in step, so adding to one leaves the others
 * unchanged.
 */
package com.galvezo.childbracelet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDevicesObj implements Serializable {
	
	private ArrayList userEndObjs = new ArrayList();
	private ArrayList userEndsOnline = new ArrayList();
	private ArrayList userEndsOffline = new ArrayList();
	private int teamsId;
	private String teamsName;

	public ArrayList getUserEndObjs() {
		return userEndObjs;
	}

	public void setTeamsId(int teamsId) {
		this.teamsId = teamsId;
	}

	/**
	 * teamsName can be set and is printed by toString, but this class has no getter for it.
	 */
	public void setTeamsName(String teamsName) {
		this.teamsName = teamsName;
	}

	public ArrayList getUserEndsOnline() {
		return userEndsOnline;
	}

	public ArrayList getUserEndsOffline() {
		return userEndsOffline;
	}

	public int getTeamsId() {
		return teamsId;
	}

	@Override
	public String toString() {
		return "UserDevicesObj [userEndObjs=" + userEndObjs
				+ ", userEnds_online=" + userEndsOnline
				+ ", userEnds_offline=" + userEndsOffline + ", teams_id="
				+ teamsId + ", teams_name=" + teamsName + "]";
	}

}
