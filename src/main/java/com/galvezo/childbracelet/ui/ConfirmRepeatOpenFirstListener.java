package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;

import com.galvezo.childbracelet.R;

//亲情号码开启
class ConfirmRepeatOpenFirstListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	final HandleSetMessageHandler outer;

	ConfirmRepeatOpenFirstListener(HandleSetMessageHandler outer, AlertDialog dialog)
	{
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog closes before the request thread starts.
		dialog.dismiss();
		// All eight switch values are sent; only the first is replaced by 1 or 0 from the radio
		// group, the other seven are resent unchanged.
		if (outer.activity.rg.getCheckedRadioButtonId() == R.id.open)
			new ServerRequestThread2(outer.activity, "00019",
					outer.activity.app.getCurrentDevice().getDeviceId(), 1, outer.activity.secondSwitch,
					outer.activity.thirdSwitch, outer.activity.fourthSwitch,
					outer.activity.fifthSwitch, outer.activity.sixthSwitch,
					outer.activity.seventhSwitch, outer.activity.eighthSwitch).start();
		else
			new ServerRequestThread2(outer.activity, "00019",
					outer.activity.deviceId, 0, outer.activity.secondSwitch,
					outer.activity.thirdSwitch, outer.activity.fourthSwitch,
					outer.activity.fifthSwitch, outer.activity.sixthSwitch,
					outer.activity.seventhSwitch, outer.activity.eighthSwitch).start();
	}
}
