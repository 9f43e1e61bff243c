/*
 * First-run guide. onCreate reads the "isFirstIn" flag from the "myActivityName" preferences. On
 * first launch it clears the flag, inflates three guide pages into a ViewPager with one indicator
 * dot per page, and keeps the matching dot highlighted as pages change. On later launches it goes
 * straight to StartActivity and finishes. The onclick handler sends btn1 to StartActivity the same
 * way, and onDestroy drops the dot references and page backgrounds.
 */
package com.galvezo.childbracelet.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.galvezo.childbracelet.R;

import java.util.ArrayList;

public class Yindao1Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * 引导界面内容容器
	 */
	ViewPager pager;
	SharedPreferences prefs;
	PagerAdapter pagerAdapter;
	/**
	 * 底下小圆点
	 */
	private ImageView[] dots;
	
	ArrayList<View> pages ;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tween);
			Boolean isFirstFlag = false;
			 //SharedPreferences:主要用来读取、存储设置文件
		    //读取第一个参数指定文件，存在就打开，不存在就新建
		    //文件的操作权限为私有，仅限本程序访问
		    prefs = getSharedPreferences("myActivityName", MODE_PRIVATE);
		    //读取其中的isFirstIn作为标签
		    isFirstFlag = prefs.getBoolean("isFirstIn", true);
			// The flag is stored as false before the pages appear, so the guide shows only once
			// even if the user leaves it partway through.
			if(isFirstFlag){
			    //特意获取一个编辑对象
			    SharedPreferences.Editor edit = prefs.edit();
				//让用户安装后第一次看完引导页不再显示
				edit.putBoolean("isFirstIn", false);
		        // commit writes synchronously and returns whether the write succeeded; the result
		        // is ignored here.
		        edit.commit();
		        
				 ViewGroup group = (ViewGroup)findViewById(R.id.viewGroup);  
				 
				 pager = (ViewPager) findViewById(R.id.viewpage);  
				 // 加载待切换的内容布局
		        LayoutInflater inflater=LayoutInflater.from(this); 
		        View v1 = inflater.inflate(R.layout.activity_yindao1, null);  
		        View v2 = inflater.inflate(R.layout.activity_yindao2, null);  
		        View v3 = inflater.inflate(R.layout.activity_yindao3, null);  
		        // 将要切换显示的内容布局放到容器中 
		        pages = new ArrayList<View>();  
		        pages.add(v1);
		        pages.add(v2);  
		        pages.add(v3); 
		        // One dot per page, so three here, and dots.length always equals pages.size().
		        dots = new ImageView[pages.size()];  
		        
		        for (int i = 0; i < dots.length; i++) {  
		            // 给小圆点创建一个view对象  
		            ImageView iv = new ImageView(this);  
		            // 给小圆点设置一个布局参数  
		            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 20);  
		            // 设置Iv容器的布局大小  
		            iv.setLayoutParams(params);  
		            // 将小圆点添加到集合中  
		            dots[i] = iv;  
		            // 默认第一页是高亮  
		            if (i == 0)  
		                dots[i].setBackgroundResource(R.drawable.dot_black);  
		            else  
		                dots[i].setBackgroundResource(R.drawable.dot_white);  
		            // 将小圆点添加到圆点容器中  
		            group.addView(dots[i]);  
		        }  
		        pagerAdapter = new YindaoPagerAdapter(this);
		        pager.setAdapter(pagerAdapter);  
		        pager.setOnPageChangeListener(this);  
			}else {
				Intent intent = new Intent();
				intent.setClass(Yindao1Activity.this,StartActivity.class);
				startActivity(intent);
				finish();
				// The transition is set after finish so it animates the switch from the guide to
				// StartActivity.
				overridePendingTransition(R.anim.rightin, R.anim.leftout);
			}
		 
		 
	}
	 @Override  
	    protected void onDestroy() {  
	        super.onDestroy();  
	        // On a launch that skipped the guide, pages and dots stay null, so this guard skips
	        // the cleanup.
	        if(pages!=null&&dots!=null){
	        	for (int i = 0; i < dots.length; i++) {  
		            dots[i] = null;  
		            //销毁布局  
		            View v = pages.get(i);  
		            v.setBackgroundDrawable(null);  
		        } 
	        }
	    }  
		@Override  
		    public void onPageScrollStateChanged(int arg0) {  
		          
		    }  
		  
		    @Override  
		    public void onPageScrolled(int arg0, float arg1, int arg2) {  
		          
		    }  
		  
		    @Override  
		    public void onPageSelected(int arg0) {  
		        Log.d("tag", "arg0=" + arg0);  
		        // Example: selecting page 2 makes dots[2] black and dots 0 and 1 white.
		        for (int i = 0; i < dots.length; i++) {  
		            if (i == arg0) {  
		                dots[i].setBackgroundResource(R.drawable.dot_black);  
		            } else {  
		                dots[i].setBackgroundResource(R.drawable.dot_white);  
		            }  
		        }  
		          
		    }  
		    @Override  
		    protected void onResume() {  
		        super.onResume();  
		        // Tells the JPush SDK that this activity has resumed.
		        JPushInterface.onResume(this);  
		        }  
	        public void onclick(View v){
	        	// Only btn1 is handled; any other view id does nothing.
	        	switch (v.getId()) {
				case R.id.btn1:
				Intent intent = new Intent();
				intent.setClass(Yindao1Activity.this,StartActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.rightin, R.anim.leftout);
					break;

				default:
					break;
				}
	        }
	
	
	

}
