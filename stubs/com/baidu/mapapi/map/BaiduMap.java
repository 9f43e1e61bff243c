package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map controller: keeps the overlays, the info window, the map status
 * (centre and zoom) and the listeners, and has its MapView show them.
 */
public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final MapView view;
	private final List<Overlay> overlays = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindow infoWindow;
	// Starts over Beijing at zoom 12
	private LatLng center = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.invalidate();
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		if (window == null)
			return;
		if (window.view == null) {
			ImageView image = new ImageView(view.getContext());
			image.setImageResource(window.icon.resourceId);
			window.view = image;
		}
		if (window.listener != null)
			window.view.setOnClickListener(new InfoWindowTapListener(window.listener));
		if (window.view.getParent() instanceof ViewGroup)
			((ViewGroup) window.view.getParent()).removeView(window.view);
		infoWindow = window;
		view.addView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null)
			view.removeView(infoWindow.view);
		infoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			center = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		if (update.bounds != null) {
			center = update.bounds.getCenter();
			zoom = fitZoom(update.bounds);
		}
		view.requestLayout();
		view.invalidate();
	}

	/** No animation: the new status applies at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** The largest zoom (3 to 21) at which the bounds fill at most 80% of the view. */
	private float fitZoom(LatLngBounds bounds) {
		double width = Math.max(view.getWidth(), 1) * 0.8, height = Math.max(view.getHeight(), 1) * 0.8;
		double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
		double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
		double scale = Math.min(spanLng > 0 ? width / spanLng : Double.MAX_VALUE,
				spanLat > 0 ? height / spanLat : Double.MAX_VALUE);
		double z = Math.log(scale * 360 / 256) / Math.log(2);
		return (float) Math.max(3, Math.min(21, z));
	}

	public Projection getProjection() {
		return new Projection(center, zoom, view.getWidth(), view.getHeight());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** The app only clears the location data; there is no location layer to draw. */
	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** The overlays on the map, oldest first. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * A tap at view coordinates: the topmost marker within 24dp goes to the marker listener,
	 * otherwise the map listener gets the tapped point.
	 */
	void tap(float x, float y) {
		Projection projection = getProjection();
		float reach = view.dp(24);
		for (int i = overlays.size() - 1; i >= 0 && markerClickListener != null; i--) {
			if (!(overlays.get(i) instanceof Marker))
				continue;
			Point p = projection.toScreenLocation(((Marker) overlays.get(i)).getPosition());
			if (Math.hypot(p.x - x, p.y - y) <= reach) {
				markerClickListener.onMarkerClick((Marker) overlays.get(i));
				return;
			}
		}
		if (mapClickListener != null)
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
	}
}
