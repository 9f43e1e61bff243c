/*
 * On click, finishes the activity and sets a slide-in-left, slide-out-right transition, which
 * takes effect because it is called right after finish.
 */
package com.galvezo.childbracelet.ui;

import android.view.View;

import com.galvezo.childbracelet.R;

//功能设置返回按钮
class HandleSetBackListener implements View.OnClickListener
{
	final HandleSetActivity activity;

	HandleSetBackListener(HandleSetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
