/*
 * Restarts service.mediaPlayer whenever playback completes, so the sound repeats until that field
 * is set to null.
 */
package com.galvezo.childbracelet.util;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final BluetoothLeService1 service;
	PlayerCompletionListener(BluetoothLeService1 service){
		this.service=service;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (service.mediaPlayer != null) {
			service.mediaPlayer.start();
		}
	}
}
