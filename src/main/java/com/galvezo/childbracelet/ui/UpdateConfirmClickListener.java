/*
 * Pressing the dialog button opens handler.activity.link with ACTION_VIEW, so whichever installed
 * app handles that URI opens it. The dialog and the which argument are not used further.
 */
package com.galvezo.childbracelet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

	final LoginResultHandler handler;

	UpdateConfirmClickListener(LoginResultHandler loginResultHandler) {
		handler = loginResultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 打开新版本的下载地址
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse(handler.activity.link));
		handler.activity.startActivity(it);
	}

}
