/*
 * Binder that keeps a reference to the BluetoothLeService1 passed to its constructor.
 */
package com.galvezo.childbracelet.util;

import android.os.Binder;

public class LocalBinder extends Binder{
	final BluetoothLeService1 service;
	public LocalBinder(BluetoothLeService1 service){
		this.service=service;
	}
}
