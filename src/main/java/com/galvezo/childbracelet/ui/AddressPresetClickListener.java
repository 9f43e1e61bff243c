/*
 * Shows the dialog for naming a safe zone and wires its controls. Six preset labels each write a
 * fixed place name into one shared text field. Cancel closes the dialog. Confirm copies the field
 * into the activity's nameText and then closes it. A new dialog and a new set of listeners are
 * built on every click, so nothing carries over from an earlier dialog.
 */
package com.galvezo.childbracelet.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvezo.childbracelet.R;

class AddressPresetClickListener implements View.OnClickListener {
    final SetSafeZoneActivity activity;

	AddressPresetClickListener(SetSafeZoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// With a null parent, the root layout params of the inflated view are not applied; the
		// window size is set explicitly below instead.
		View enterView = activity.getLayoutInflater().inflate(
				R.layout.setsafezone_editdialog, null);
		final AlertDialog dialog = (new AlertDialog.Builder(activity))
				.setView(enterView).show();
		// Integer math: screenWidth 1080 and screenHeight 1920 give a window of 810 by 1152.
		dialog.getWindow().setLayout(activity.appContext.getScreenWidth() * 3 / 4,
				activity.appContext.getScreenHeight() * 3 / 5);
		TextView text1 = (TextView) enterView.findViewById(R.id.text1);
		TextView text2 = (TextView) enterView.findViewById(R.id.text2);
		TextView text3 = (TextView) enterView.findViewById(R.id.text3);
		TextView text4 = (TextView) enterView.findViewById(R.id.text4);
		TextView text5 = (TextView) enterView.findViewById(R.id.text5);
		TextView text6 = (TextView) enterView.findViewById(R.id.text6);
		TextView cancelText = (TextView) enterView
				.findViewById(R.id.setsafe_cancel);
		TextView comfirmText = (TextView) enterView
				.findViewById(R.id.setsafe_comfirm);
		final EditText editText = (EditText) enterView
				.findViewById(R.id.setsafe_edit);

		// All six presets share editText, so each tap replaces the field's content rather than
		// adding to it; the user can still edit it before confirming.
		text1.setOnClickListener(new PresetHomeClickListener(this, editText));
		text2.setOnClickListener(new PresetSchoolClickListener(this, editText));
		text3.setOnClickListener(new PresetGrandmotherHomeClickListener(this, editText));
		text4.setOnClickListener(new PresetGrandmaHomeClickListener(this, editText));
		text5.setOnClickListener(new PresetTeacherHomeClickListener(this, editText));
		text6.setOnClickListener(new PresetCramSchoolClickListener(this, editText));

		// Cancel leaves nameText as it was and drops whatever was typed.
		cancelText.setOnClickListener(new DialogDismissListener(this, dialog));

		comfirmText.setOnClickListener(new DialogConfirmListener(this, editText, dialog));
	};
}
