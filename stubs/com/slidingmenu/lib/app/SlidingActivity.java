package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's activity (served by no registry): its content view and
 * the menu view set by setBehindContentView(layout) live in one SlidingMenu, which
 * getSlidingMenu() returns; findViewById finds the views of both, also before the content is set.
 */
public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/** Sets the menu from a layout. */
	public void setBehindContentView(int layoutResId) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
	}

	/** The sliding menu. */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		if (slidingMenu.getParent() == null)
			super.setContentView(slidingMenu);
	}

	/** Until the content is set, the menu is the only view there is to search. */
	@Override
	public <T extends View> T findViewById(int id) {
		if (slidingMenu != null && slidingMenu.getParent() == null)
			return slidingMenu.findViewById(id);
		return super.findViewById(id);
	}
}
