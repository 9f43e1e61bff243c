package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for a Baidu marker: an icon whose bottom centre is on its point (a red dot when it has
 * no drawable icon).
 */
public class Marker extends Overlay {

	private final LatLng position;
	private final BitmapDescriptor icon;
	private final int zIndex;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	/** The icon given, or null for the default dot. */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public int getZIndex() {
		return zIndex;
	}

	@Override
	void draw(Canvas canvas, Projection projection, Paint paint, MapView view) {
		Point p = projection.toScreenLocation(position);
		Drawable drawable = icon == null || icon.resourceId == 0 ? null : view.getContext().getDrawable(icon.resourceId);
		if (drawable == null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFE53935);
			canvas.drawCircle(p.x, p.y, view.dp(6), paint);
			return;
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) view.dp(24);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) view.dp(24);
		drawable.setBounds(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		drawable.draw(canvas);
	}
}
