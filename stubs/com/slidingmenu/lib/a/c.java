package com.slidingmenu.lib.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's activity (served by no registry; this is its obfuscated
 * name): its content view and the menu view set by a(layout) live in one SlidingMenu, which f()
 * returns; findViewById finds the views of both, also before the content is set.
 */
public class c extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/** Sets the menu from a layout. */
	public void a(int layoutResId) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, slidingMenu, false));
	}

	/** The sliding menu. */
	public SlidingMenu f() {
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
