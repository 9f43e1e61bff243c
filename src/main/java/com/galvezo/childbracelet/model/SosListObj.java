/*
 * Holds the integers ret and flag, a text msg and a list of SOS records. The list starts empty.
 * setSosObjs swaps in the caller's own list, so later changes on either side show in both.
 * SosListAdapter casts each element to SosObj.
 */
package com.galvezo.childbracelet.model;

import java.util.ArrayList;

public class SosListObj {

	private int ret;
	private String msg;
	private int flag;
	private ArrayList sosObjs = new ArrayList();

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setSosObjs(ArrayList sosObjs) {
		this.sosObjs = sosObjs;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public ArrayList getSosObjs() {
		return sosObjs;
	}

	@Override
	public String toString() {
		return "SosListObj [ret=" + ret + ", msg=" + msg + ", flag=" + flag
				+ ", sosObjs=" + sosObjs + "]";
	}

}
