/*
 * Holds an integer ret and a text msg, with getters, setters and a toString that prints both.
 */
package com.galvezo.childbracelet.model;

public class BaseObj {

	private int ret;
	private String msg;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "BaseObj [ret=" + ret + ", msg=" + msg + "]";
	}

}
