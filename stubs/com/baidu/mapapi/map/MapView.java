package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu map view (a native renderer in the real SDK): a plain view that draws the
 * circles, lines and marker dots of its BaiduMap over a blank background, holds the shown info
 * window as its child and passes a tap on itself to the map's listeners.
 */
public class MapView extends ViewGroup {

	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing runs in the background, so pause and resume have nothing to do. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	/** The info window's bottom centre sits at its point, moved by its y offset. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow window = map.getInfoWindow();
		if (window == null)
			return;
		View child = window.view;
		Point p = map.getProjection().toScreenLocation(window.position);
		int left = p.x - child.getMeasuredWidth() / 2, bottom = p.y + window.yOffset;
		child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		Projection projection = map.getProjection();
		for (Overlay overlay : map.getOverlays())
			overlay.draw(canvas, projection, paint, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
			map.tap(event.getX(), event.getY());
		return true;
	}
}
