/*
 * Puts a right-side sliding menu behind the activity's content. onCreate sets up the menu and then
 * calls initViews, which wires six menu rows to onClick and shows the device name and a round
 * avatar. The avatar is read from an image named after the current user's IMEI, or else from a
 * bundled default picture. onResume reloads the stored image and the name, and onDestroy recycles
 * both avatar bitmaps.
 */
package com.galvezo.childbracelet.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvezo.childbracelet.MyApplication;
import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.util.CircleBitmaps;
import com.galvezo.childbracelet.util.ImageStore;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 主界面右滑菜单
 * 
 * 
 * */

public class MainRightSlidingActivity extends SlidingActivity implements View.OnClickListener {
	// 右滑菜单
	protected SlidingMenu slidingMenu;
	/**
	 * Assigned in onCreate before initViews runs, because initViews reads the device name and
	 * current user from it.
	 */
	MyApplication app;
	ImageView avatarView;
	TextView usernameView;
	SharedPreferences preferences;
	LinearLayout userInfoLayout, systemSetLayout, handleSetLayout, sosSetLayout, aboutUsLayout, helpLayout;
	Intent navIntent;
	String accountId;// 账号id
	ImageStore photoStore;
	Bitmap avatarBitmap, defaultAvatar;// 头像位图
	String accountPhotoName;// 账号头像文件名
	String testPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/test.jpg";

	/**
	 * onCreate calls this after setBehindContentView and after assigning app, and this method
	 * depends on both.
	 */
	private void initViews() { // 初始化滑动窗口
		usernameView = (TextView) findViewById(R.id.baseactivty_username);
		userInfoLayout = (LinearLayout) findViewById(R.id.silding_userinfo);
		systemSetLayout = (LinearLayout) findViewById(R.id.silding_systemset);
		handleSetLayout = (LinearLayout) findViewById(R.id.silding_handleset);
		sosSetLayout = (LinearLayout) findViewById(R.id.silding_sosset);
		aboutUsLayout = (LinearLayout) findViewById(R.id.silding_aboutus);
		helpLayout = (LinearLayout) findViewById(R.id.silding_help);
		userInfoLayout.setOnClickListener(this);
		systemSetLayout.setOnClickListener(this);
		handleSetLayout.setOnClickListener(this);
		sosSetLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		usernameView.setText(app.getDeviceName());
		avatarView = (ImageView) findViewById(R.id.right_img);
		// 如果账号头像文件存在且不为空
		preferences = getSharedPreferences("people", Context.MODE_APPEND);
		accountId = app.getCurrentUser().getImei();
		// For example, an IMEI of 123 gives the name /123.jpg, which ImageStore checks and loads.
		accountPhotoName = "/" + accountId + ".jpg";
		Log.d("tag", "ac=" + accountId);
		photoStore = new ImageStore(this);
		if (photoStore.hasImage(accountPhotoName)) {
			avatarBitmap = photoStore.loadImage(accountPhotoName);
			// avatarBitmap is kept so onDestroy can recycle it; the cropped newPic is held only by
			// the drawable.
			Bitmap newPic = CircleBitmaps.circleCrop(avatarBitmap);
			avatarView.setBackgroundDrawable(new BitmapDrawable(newPic));
		} else {// 如果账号头像文件不存在或者为空，使用默认头像
			// try-with-resources closes the raw-resource stream however the block exits.
			try (InputStream in = MainRightSlidingActivity.this.getResources().openRawResource(
					R.drawable.kt)) {
				defaultAvatar = CircleBitmaps.circleCrop(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
			avatarView.setBackgroundDrawable(new BitmapDrawable(defaultAvatar));
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the six rows opens its own screen with the same slide-in-right transition;
		// navIntent is reassigned on every click.
		switch (v.getId()) {
		case R.id.silding_userinfo:
			navIntent = new Intent(this, PersonActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.silding_systemset:
			navIntent = new Intent(this, SystemSetActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.silding_handleset:
			navIntent = new Intent(this, HandleSetActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.silding_sosset:
			navIntent = new Intent(this, SosListActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.silding_aboutus:
			navIntent = new Intent(this, AboutWeActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.silding_help:
			navIntent = new Intent(this, HelpMeActivity.class);
			startActivity(navIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.main_rightsilding);

		app = (MyApplication) getApplication();
		app.addActivity(this);

		// 配置SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// The shadow is 1/40 of the screen width and the behind offset is 2/7 of it; on a 1080 px
		// display that is 27 px of shadow and 308 px of content left visible while the menu is
		// open.
		slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffset((getWindowManager().getDefaultDisplay().getWidth()) * 2 / 7);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.4f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 仅从边缘滑出菜单
		slidingMenu.setClickable(true);

		initViews();

		// 设置更换holder按钮的响应事件
		avatarView.setOnClickListener(new ChangeHandlerClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("---BaseActivity--->", "onDestroy！！！！！！！！！！！！");
		// Each bitmap is recycled only if it is present and not already recycled, so a null
		// defaultAvatar, which happens when the stored avatar was used, is skipped.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			// 回收并且置为null
			avatarBitmap.recycle();
			avatarBitmap = null;
			Log.i("---------->", "pic2被回收了！！！！！！！！！！！！");
		}
		if (defaultAvatar != null && !defaultAvatar.isRecycled()) {
			// 回收并且置为null
			defaultAvatar.recycle();
			defaultAvatar = null;
			Log.i("---------->", "bitmap被回收了！！！！！！！！！！！！");
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the stored-image lookup from initViews so a photo saved while away shows on
		// return; with no stored image, the current avatar is left as it is. On first start this
		// runs right after onCreate.
		accountId = app.getCurrentUser().getImei();
		accountPhotoName = "/" + accountId + ".jpg";
		Log.d("tag", "ac=" + accountId);
		photoStore = new ImageStore(this);
		if (photoStore.hasImage(accountPhotoName)) {
			avatarBitmap = photoStore.loadImage(accountPhotoName);
			Bitmap newPic = CircleBitmaps.circleCrop(avatarBitmap);
			avatarView.setBackgroundDrawable(new BitmapDrawable(newPic));
		}

		// The device name is read again from app on every resume.
		usernameView.setText(app.getDeviceName());
	}

}
