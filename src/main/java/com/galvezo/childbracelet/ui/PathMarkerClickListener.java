/*
 * Shows the matching point when a path marker on the history map is tapped, then opens an info
 * window above the marker with how long the device stayed there. The marker's z-index serves as
 * the index into the points list, so markers must be created with their point's position as
 * z-index. The info window is stored on the activity and closes through
 * MarkerInfoWindowClickListener or a map tap.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.widget.TextView;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.ItemDeviceLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

//地图标观察监听
class PathMarkerClickListener implements BaiduMap.OnMarkerClickListener
{
    final MapHistoryActivity activity;
    /**
     * A raw list; its elements are cast to ItemDeviceLocation when read below.
     */
    private final ArrayList points;

    PathMarkerClickListener(
            MapHistoryActivity activity, ArrayList points)
    {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // 地图中描出轨迹
        activity.showPoint(marker.getZIndex());

        TextView text = new TextView(activity.getApplicationContext());
        text.setBackgroundResource(R.drawable.shape_findpwd_btn);
        text.setTextColor(Color.BLACK);
        int padding = 10;
        text.setPadding(padding, padding, padding, padding);
        // 获取当前点的经纬度，将点转换成地图上的坐标
        LatLng ll = marker.getPosition();
        // The position goes to screen coordinates and straight back, so latLng is the marker
        // position snapped to a screen pixel.
        Point p = activity.baiduMap.getProjection()
                .toScreenLocation(ll);
        // 为弹出框定位
        LatLng latLng = activity.baiduMap.getProjection().fromScreenLocation(p);
        // Label text is the localized stay-time word, the point's getContinued value, then the
        // localized minute word.
        text.setText(activity.getString(R.string.stay_time) + ((ItemDeviceLocation) points.get(marker.getZIndex())).getContinued() +
                     activity.getString(R.string.minute));
        InfoWindow.OnInfoWindowClickListener listener = new MarkerInfoWindowClickListener(
                this);
        // The -120 y offset lifts the window above the marker so it does not cover it.
        activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(text),
                                             latLng, -120, listener);
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        // Returning true marks the tap as consumed.
        return true;
    }
}
