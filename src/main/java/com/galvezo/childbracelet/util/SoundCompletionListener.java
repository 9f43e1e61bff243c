/*
 * Restarts receiver.mediaPlayer each time playback completes, so the receiver's sound repeats
 * until that field is set to null.
 */
package com.galvezo.childbracelet.util;

import android.media.MediaPlayer;

class SoundCompletionListener implements
		MediaPlayer.OnCompletionListener {
final MyJPushReceiver receiver;
	SoundCompletionListener(MyJPushReceiver receiver){
		this.receiver=receiver;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (receiver.mediaPlayer != null) {
			receiver.mediaPlayer.start();
		}
	}

}
