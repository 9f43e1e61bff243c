/*
 * Opens the edit-person screen and slides it in from the right. The account and password currently
 * shown on the person screen are passed as extras.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.view.View;

import com.galvezo.childbracelet.R;

class EditPersonClickListener implements View.OnClickListener {

    final PersonActivity activity;

    EditPersonClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, EditPersonActivity.class);
        // The receiving screen must read these same "yh" and "pwd" keys.
        intent.putExtra("yh", activity.accountText.getText().toString());
        intent.putExtra("pwd", activity.pwdText.getText().toString());
        activity.startActivity(intent);
        // 设置切换动画，从右边进入，左边退出
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}
