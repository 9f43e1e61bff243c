package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

//设置目标计步数
class SendStepGoalListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	SendStepGoalListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, and then the
		// dialog stays open.
		new ServerRequestThread2(outer.activity, "00013",
				outer.activity.deviceId,
				Integer.parseInt(outer.activity.intervalEdit.getText().toString()))
				.start();
		dialog.dismiss();
	}
}
