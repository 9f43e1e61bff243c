package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

  class ConfirmPhoneClickListener implements View.OnClickListener{
	final HandleSetMessageHandler owner;
	private final AlertDialog dialog;
	
	ConfirmPhoneClickListener(HandleSetMessageHandler owner , AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Log.i("tag", "确认设置亲情号码");
		Log.d("tag", "phone1"+owner.activity.number1Edit.getText().toString());
		ServerRequestThread2 serverRequestThread2 = new ServerRequestThread2(
				owner.activity, "00011", owner.activity.imeiText,owner.activity.number1Edit.getText().toString() ,
				owner.activity.number2Edit.getText().toString(), owner.activity.number3Edit.getText().toString(), owner.activity.number4Edit.getText().toString(),
				owner.activity.number5Edit.getText().toString(), owner.activity.number6Edit.getText().toString());
		serverRequestThread2.start();
		dialog.dismiss();
	}

}
