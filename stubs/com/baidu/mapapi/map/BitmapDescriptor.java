package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for a Baidu marker or info-window image: a drawable resource or a view.
 */
public class BitmapDescriptor {

	final int resourceId;
	final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** The drawable resource, or 0 when made from a view. */
	public int getResourceId() {
		return resourceId;
	}
}
