package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's view (served by no registry): it holds the content view
 * over a menu view; showing the menu moves the content aside to the left, leaving behindOffset
 * pixels of it in view, and shows the menu on the right.
 */
public class SlidingMenu extends FrameLayout {

	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	private View content;
	private View menu;
	private boolean menuShowing;
	private int behindOffset;
	// Kept only: the plain menu has no shadow, fade or drag
	private int mode = RIGHT;
	private int shadowWidth;
	private int secondaryShadowDrawable;
	private boolean fadeEnabled;
	private float fadeDegree;
	private int touchModeAbove;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null)
			removeView(content);
		content = view;
		addView(view);
		place();
	}

	public void setMenu(View view) {
		if (menu != null)
			removeView(menu);
		menu = view;
		addView(view, 0);
		place();
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		place();
	}

	public void showContent() {
		menuShowing = false;
		place();
	}

	public void setBehindOffset(int behindOffset) {
		this.behindOffset = behindOffset;
		place();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = resId;
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		place();
	}

	/** The menu fills all but the left behindOffset pixels and shows only while open. */
	private void place() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? VISIBLE : GONE);
			LayoutParams params = (LayoutParams) menu.getLayoutParams();
			if (params.leftMargin != behindOffset) {
				params.leftMargin = behindOffset;
				menu.setLayoutParams(params);
			}
		}
		if (content != null)
			content.setTranslationX(menuShowing ? behindOffset - getWidth() : 0);
	}
}
