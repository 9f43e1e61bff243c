/*
 * Holds the integers ret and flag, a text msg and a list of safe items. The list starts empty and
 * is untyped. It is returned by reference, so items are added through getSafeItemObjs, as there is
 * no setter.
 */
package com.galvezo.childbracelet.model;

import java.util.ArrayList;

public class SafeListObj {

	private int ret;
	private String msg;
	private int flag;
	private ArrayList safeItemObjs = new ArrayList();

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList getSafeItemObjs() {
		return safeItemObjs;
	}

	@Override
	public String toString() {
		return "SafeListObj [ret=" + ret + ", msg=" + msg + ", flag=" + flag
				+ ", safeItemObjs=" + safeItemObjs + "]";
	}

}
