package com.galvezo.childbracelet.util;

/**
 * UUID of the characteristic BluetoothLeService1.broadcastUpdate reads as an integer at offset 1.
 * That layout (bit 0 of the flags picks UINT16 over UINT8) is the Bluetooth SIG's Heart Rate
 * Measurement characteristic, 0x2A37 on the SIG base UUID.
 */
class GattAttributes {
	static final String CHARACTERISTIC_UUID = "00002a37-0000-1000-8000-00805f9b34fb";
}
