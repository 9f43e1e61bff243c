/*
 * Keeps a BLE GATT connection to one device as a started and bound service and reports to the UI
 * through broadcasts. onStartCommand reads an "order" extra to connect to an address or
 * disconnect. connect reuses the open BluetoothGatt when the address matches and otherwise opens a
 * new auto-connecting one whose events go to GattCallback. broadcastUpdate turns a characteristic
 * value into an intent extra. The service also plays an SOS sound from assets and can show a
 * full-screen overlay. It toggles flags on MyApplication at creation and destruction and closes
 * the GATT on unbind.
 */
package com.galvezo.childbracelet.util;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;

import java.io.IOException;
import java.util.UUID;

@SuppressLint("NewApi") 
public class BluetoothLeService1 extends Service {
	private final static String TAG = BluetoothLeService1.class.getSimpleName();
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String deviceAddress;
	private BluetoothGatt bluetoothGatt;
	MediaPlayer mediaPlayer;
	
	WindowManager windowManager;
	View floatView;
	
	BluetoothDevice device;
	int connectionState = BluetoothProfile.STATE_DISCONNECTED;
	String address;
	Handler handler = new ServiceHandler(this);
			
	BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);
	Handler uiHandler = new Handler();

	AssetManager assets;
	/**
	 * Opened once by playSosSound and kept for all later plays.
	 */
	AssetFileDescriptor soundFd;
	
	public final static UUID CHARACTERISTIC_UUID = UUID.fromString(GattAttributes.CHARACTERISTIC_UUID);
	private final BluetoothGattCallback gattCallback = new GattCallback(this);
	public BluetoothLeService1() {
	}

	/**
	 * The framework creates services through the no-argument constructor, and onCreate replaces
	 * app with getApplication either way.
	 */
	public BluetoothLeService1(MyApplication app) {
		this.app = app;
	}
	private final IBinder binder = new LocalBinder(this);

	/**
	 * For the CHARACTERISTIC_UUID characteristic the extra holds the integer read from offset 1.
	 * For any other it holds the value as text, a newline, then its hex bytes each followed by a
	 * space; bytes 0x4F 0x4B give "OK\n4F 4B ". A null or empty value sends the intent without an
	 * extra.
	 */
	final void broadcastUpdate(final String action,
			final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
			int format = -1;
			// bit 0 of the properties marks a 16-bit value
			if ((characteristic.getProperties() & 1) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
			}
			
			// Offset 1 skips byte 0; a UINT16 is read little-endian from bytes 1 and 2.
			int result = characteristic.getIntValue(format, 1).intValue();
			intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", String.valueOf(result));
		} else {
				byte[] data = characteristic.getValue();
				
				if (data != null && data.length > 0) {
					StringBuilder hexString = new StringBuilder(data.length);
	
					for (byte byteChar : data) {
						// For a negative byte %02X prints its unsigned value, so -1 becomes "FF".
						hexString.append(String.format("%02X ", byteChar));
					}
					
						intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", new String(data)
							+ "\n" + hexString.toString());
				}
		}
		sendBroadcast(intent);
	}

	/**
	 * Each call inflates and adds a new overlay view and overwrites floatView, so only the last
	 * one stays referenced here.
	 */
	public void showFloatWindow(){
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// Draws over other apps from the service context and needs the overlay permission; from
		// Android 8 on that takes TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT.
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		// A transparent pixel format lets undrawn parts of the full-screen window show what lies
		// below.
		params.format = PixelFormat.TRANSPARENT;

		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;

		floatView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.window_dialog, null);
		TextView dialogClose = (TextView) floatView
				.findViewById(R.id.window_dialogClose);
		TextView textView = (TextView) floatView
				.findViewById(R.id.dialog_textView);
		TextView dialogTitle = (TextView) floatView
				.findViewById(R.id.dialog_texttitle);
		TextView warningTips = (TextView) floatView.findViewById(R.id.window_dialoglook);
		dialogTitle.setText(getString(R.string.bluetooth_dialogtitle));
		textView.setText(getString(R.string.bluetooth_dialogcontent));
		dialogClose.setOnClickListener(new DismissClickListener(this));
		warningTips.setOnClickListener(new OpenListClickListener(this));
		windowManager.addView(floatView, params);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The framework calls onCreate before onStartCommand, so app is set before it is used
		// there.
		app = (MyApplication) getApplication();
		// The enabled flag stays false while this service exists and goes back to true in
		// onDestroy.
		app.setEnabledFlag(false);
		initialize(getApplicationContext());
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
		app.setEnabledFlag(true);
		// Set true here, while every start command sets it false.
		app.setPendingFlag(true);
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	
	/**
	 * Plays sos.mp3 from assets on the music stream through the player from getMediaPlayer,
	 * attaching PlayerCompletionListener after start. An IOException from opening or preparing is
	 * only printed.
	 */
	public void playSosSound() {
		try {
			// the asset descriptor is opened once and reused
			if (soundFd == null) {
		       assets = getAssets();
		      soundFd = assets.openFd("sos.mp3");
			}
		
			mediaPlayer= getMediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(soundFd.getFileDescriptor(), soundFd.getStartOffset(), soundFd.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
	}
	
	
	/**
	 * Creates the player on first use. stopSound and onDestroy release it and null the field, so
	 * the next call makes a new one.
	 */
	public MediaPlayer getMediaPlayer() {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
		}
			return mediaPlayer;
		}
	public void stopSound() {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}

	MyApplication app; 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Order 0 connects to "address" and order 1 disconnects. A missing order (-1) only clears
		// the pending flag; so does a sticky restart, which brings no intent.
		int order = intent == null ? -1 : intent.getIntExtra("order", -1);
		app.setPendingFlag(false);
		
		if (order == 0) {
			// Kept in the field as well as passed to connect.
			address = intent.getStringExtra("address");
			if(connect(intent.getStringExtra("address"))){
			}else{
				// Sent whenever connect returns false: no adapter, a null address, a null device
				// or a failed reconnect.
				broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTEDFLAUT");
			}
		}else if (order == 1) {
			disconnect();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding releases the GATT client without calling disconnect first.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Looks up the BluetoothManager once and the adapter on every call. It returns false when
	 * either is missing, and a null adapter then makes every connect and disconnect return early.
	 */
	public boolean initialize(Context context) {
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();

		if (bluetoothAdapter == null) {
			return false;
		}
		return true;
	}

	 public boolean connect(final String address) {
			if (bluetoothAdapter == null || address == null) {
				return false;
			}
			// reuse the existing GATT connection for the same device
			if (deviceAddress != null && address.equals(deviceAddress)
					&& bluetoothGatt != null) {
				// connect on the existing client asks it to reconnect; the state becomes
				// connecting only if that request is accepted.
				if (bluetoothGatt.connect()) {
					connectionState = BluetoothProfile.STATE_CONNECTING;
					return true;
				} else {
					return false;
				}
			}
			// A malformed address makes getRemoteDevice throw IllegalArgumentException, which
			// propagates to the caller.
			device = bluetoothAdapter.getRemoteDevice(address);
			if (device == null) {
				return false;
			}
			// With autoConnect true the system connects whenever the device becomes available
			// instead of making one direct attempt.
			bluetoothGatt = device.connectGatt(getApplicationContext(), true,
					gattCallback);
			// Recording the address sends the next connect for this device down the reuse path
			// while bluetoothGatt is kept.
			deviceAddress = address;
			connectionState = BluetoothProfile.STATE_CONNECTING;
			System.out.println("device.getBondState=="+device.getBondState());
			return true;
	}

	/**
	 * Disconnects, waits 20 ms, then closes and clears the GATT, so any later connect opens a new
	 * client even for the same address.
	 */
	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			Log.i(TAG, "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.disconnect();
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		bluetoothGatt.close();
		bluetoothGatt = null;
	}

	/**
	 * A second call does nothing because the field is already null.
	 */
	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}
	
	/**
	 * Broadcasts an intent carrying only the action, such as the connect-failure notice from
	 * onStartCommand.
	 */
	final void broadcastAction(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}
}
