/*
 * Handles JPush broadcasts whose extras JSON describes an SOS alarm. When a notification is
 * opened, it parses the payload and starts SosMapActivity with the SosObj. When one is received
 * with alarm "1", it may play sos.mp3 from the assets and posts message 1 with the alert text to
 * its MessageHandler. showDialog puts a full-screen overlay with close and look buttons on screen,
 * and dismissDialog removes it and releases the player. On this instance, a non-null windowManager
 * or mediaPlayer means an alert is still active, and new alarms are ignored until both are
 * cleared.
 */
package com.galvezo.childbracelet.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SosObj;
import com.galvezo.childbracelet.ui.SosMapActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

	/**
	 * Set only on the received-notification path; playSosSound and showDialog read it, so that
	 * path must have run on this instance first.
	 */
	Context context;

	MyApplication app;

	MediaPlayer mediaPlayer;

	AssetFileDescriptor soundFileDescriptor;

	WindowManager windowManager;

	View dialogView;

	SosObj sosMessage;

	/**
	 * The receiver hands itself to the handler; message 1 from onReceive goes here.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public void onReceive(Context ctx, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// A missing or empty extras string ends the broadcast with no action.
			if (bundle.getString(JPushInterface.EXTRA_EXTRA) == null || bundle.getString(JPushInterface.EXTRA_EXTRA).equals("")) {
				return;
			}
			sosMessage = parseSos(bundle.getString(JPushInterface.EXTRA_EXTRA));
			if (sosMessage != null) {
				Intent i = new Intent(ctx, SosMapActivity.class);
				// putExtra accepts this only because SosObj is Parcelable or Serializable; the
				// activity reads it back under the key "sosObj".
				i.putExtra("sosObj", sosMessage);
				// NEW_TASK is required because the activity is started from a receiver's context
				// rather than from an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ctx.startActivity(i);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			if (bundle.getString(JPushInterface.EXTRA_EXTRA) == null || bundle.getString(JPushInterface.EXTRA_EXTRA).equals("")) {
				return;
			}
			sosMessage = parseSos(bundle.getString(JPushInterface.EXTRA_EXTRA));
			// Payloads that fail to parse, and alarm values other than "1", are dropped here.
			if (sosMessage == null || !sosMessage.getAlarm().equals("1")) {
				return;
			}
			this.context = ctx;
			if (mediaPlayer == null) {
				// app is used only inside the next block, which also needs mediaPlayer to be null,
				// so it is looked up only then.
				app = (MyApplication) context.getApplicationContext();
			}
			// While an overlay or a player is still active, a later alarm neither plays a sound
			// nor posts a message, so alerts do not stack.
			if (windowManager == null && mediaPlayer == null) {
				if (app.isVoiceEnabled()) {
					playSosSound();
				}
				// Message 1 carries the alert text. The sound plays only with voice enabled, but
				// the message is sent either way.
				Message message = new Message();
				message.what = 1;
				message.obj = sosMessage.getMsg();
				handler.sendMessage(message);
			}

		}
	}

	/**
	 * 解析本地推送sos警报
	 */
	public SosObj parseSos(String sosData) {
		// Every key is required: one missing key or wrong type throws JSONException and the method
		// returns null. The title is read from the key "litle".
		SosObj sos = null;
		try {
			sos = new SosObj();
			JSONObject jsonObject = new JSONObject(sosData);
			sos.setFlag(jsonObject.getInt("flag"));
			sos.setImei(jsonObject.getString("imei"));
			sos.setLongitude(jsonObject.getDouble("lo"));
			sos.setLatitude(jsonObject.getDouble("la"));
			sos.setTime(jsonObject.getString("time"));
			sos.setTitle(jsonObject.getString("litle"));
			sos.setMsg(jsonObject.getString("msg"));
			sos.setGeo(jsonObject.getString("geo"));
			sos.setAlarm(jsonObject.getString("alarm"));
		} catch (JSONException e) {
			e.printStackTrace();
			sos = null;
		}
		return sos;
	}

	/**
	 * 取消对话框
	 */
	public void dismissDialog() {
		// Assumes showDialog has run; clearing windowManager afterwards reopens the guard in
		// onReceive once the player is also gone.
		windowManager.removeView(dialogView);
		releasePlayer();
		windowManager = null;
	}

	/**
	 * 播放sos声音
	 */
	public void playSosSound() {
		AssetManager assetManager = context.getAssets();
		// 从assets中读取数据，获取音频文件句柄
		try {
			soundFileDescriptor = assetManager.openFd("sos.mp3");
			if (soundFileDescriptor != null) {
				Log.e("assetFileDescriptor", "assetFileDescriptor != null");
				mediaPlayer = createMediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Offset and length are passed because an asset descriptor covers a slice of a
				// larger file, not a whole file.
				mediaPlayer.setDataSource(soundFileDescriptor.getFileDescriptor(), soundFileDescriptor.getStartOffset(),
						soundFileDescriptor.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
				// The descriptor stays open in soundFileDescriptor until releasePlayer closes it.
				mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * SOS对话框
	 */
	public void showDialog(String message) {
		// The overlay requires the system alert window permission. Without it, addView fails. From
		// Android 8 on the type is TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT.
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// 设置窗口的宽高
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 设置窗口类型
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// 指定窗口背景透明
		params.format = PixelFormat.TRANSPARENT;
		// 设置窗口的显示位置
		params.gravity = Gravity.CENTER;
		// 填充View
		dialogView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.window_dialog, null);
		TextView closeButton = (TextView) dialogView.findViewById(R.id.window_dialogClose);
		TextView lookButton = (TextView) dialogView.findViewById(R.id.window_dialoglook);
		TextView dialogText = (TextView) dialogView.findViewById(R.id.dialog_textView);
		TextView dialogTexttitle = (TextView) dialogView.findViewById(R.id.dialog_texttitle);
		dialogTexttitle.setText(context.getString(R.string.jpush_dialogtitle));
		dialogText.setText(message + "");
		// Both listeners get this receiver, so they can reach its overlay and player state.
		closeButton.setOnClickListener(new CloseClickListener(this));
		lookButton.setOnClickListener(new LookClickListener(this));

		// 将View添加到window中

		windowManager.addView(dialogView, params);

	}

	/**
	 * 创建MediaPlayer
	 */
	public MediaPlayer createMediaPlayer() {
		// The field and the return value are the same object, so callers that assign the result
		// change nothing.
		mediaPlayer = new MediaPlayer();
		return mediaPlayer;
	}

	/**
	 * Stops and releases the player, then closes the asset descriptor. Each step checks for null
	 * and clears its field, so a second call does nothing.
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (soundFileDescriptor != null) {
			try {
				soundFileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			soundFileDescriptor = null;
		}
	}
}
