package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera QR scanner (a device): a plain screen where the scanned text is typed;
 * OK returns it as the "result" extra with RESULT_OK, back returns nothing.
 */
public class CaptureActivity extends Activity {

	EditText resultEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		resultEdit = new EditText(this);
		resultEdit.setHint("ZG:<imei>");
		Button okButton = new Button(this);
		okButton.setText(android.R.string.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnResult(resultEdit.getText().toString());
			}
		});
		layout.addView(resultEdit);
		layout.addView(okButton);
		setContentView(layout);
	}

	/** Hands the scanned text back to the caller and closes the screen. */
	public void returnResult(String text) {
		Intent data = new Intent();
		data.putExtra("result", text);
		setResult(RESULT_OK, data);
		finish();
	}
}
