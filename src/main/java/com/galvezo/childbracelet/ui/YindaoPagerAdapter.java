/*
 * Shows the activity's pages list in a ViewPager. Each page view is added to the pager on
 * instantiate and removed on destroy.
 */
package com.galvezo.childbracelet.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class YindaoPagerAdapter extends PagerAdapter {

	YindaoPagerAdapter(Yindao1Activity pActivity) {
		activity = pActivity;
	}
	
	// 销毁arg1位置的界面
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pages.get(arg1));
	}

	@Override
	public int getCount() {
		// 返回页卡数量
		return activity.pages.size();
	}

	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pages.get(arg1));
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		return activity.pages.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	final private Yindao1Activity activity;
}
