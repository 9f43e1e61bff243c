/*
 * Shows one SOS alert on a Baidu map and plans a route to it. onCreate reads the SosObj extra, and
 * initViews fills the header texts and calls showLocation, which centers on the alert point, draws
 * its marker and starts periodic self-location. showRoutePopup builds start and end plan nodes and
 * an info window offering walking, transit and driving routes. The route search answers through
 * the three onGet…RouteResult callbacks, which draw the first route line and reveal the pre/next
 * buttons that nodeClick uses to step through it.
 */
package com.galvezo.childbracelet.ui;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvezo.childbracelet.R;
import com.galvezo.childbracelet.model.SosObj;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
*
*	sos消息的地图展示界面
*	
*/
public class SosMapActivity extends BaseActivity implements OnGetRoutePlanResultListener{
	TextView topTitle, timeText, locationText, contentText;
	ImageView backButton;
	MapView mapView;
	BaiduMap baiduMap;
	SosObj sosInfo;
	LocationClient locationClient;
	BitmapDescriptor locationIcon;
	
	/*路线设置相关变量及UI*/
	String myCity;
	/**
	 * startNode wraps the viewer's own position and endNode the alert position; both are only set
	 * once showRoutePopup has run.
	 */
	PlanNode startNode,endNode;
	/**
	 * showRoutePopup builds the start node from this value, so it must already hold the viewer's
	 * position by then.
	 */
	LatLng myLatLng;
    Button next = null;// 下一个
    Button pre = null;// 上一个
    RoutePlanSearch routeSearch = null;
    OverlayManager routeOverlay = null;
    boolean firstFix = true;// 初次定位，第一次打开app时
    /**
     * Becomes true once showRoutePopup has built infoWindow; from then on every showLocation call
     * shows that window again after redrawing.
     */
    boolean infoWindowShown = false;//添加标注点
    InfoWindow infoWindow = null;
    boolean routeSearched = false;//是否已经查询过路线
    RouteLine route = null;
    /**
     * -1 means no route step is selected yet; nodeClick keeps it within 0 to the last step index.
     */
    int nodeIndex = -1;// 节点索引,供浏览节点时使用
    private TextView popupText = null;// 泡泡view
    RelativeLayout transportLayout;
    RelativeLayout taxiLayout;
    RelativeLayout walkLayout;
	/**
	 * Binds views, sets up the map (compass on, rotation gestures off, zoom 16) and the route
	 * search with this activity as listener, then shows the alert if one was passed. It needs
	 * setContentView to have run first.
	 */
	public void initViews() {
		topTitle = (TextView) findViewById(R.id.sosmap_top_text);
		timeText = (TextView) findViewById(R.id.sosmap_time);
		locationText = (TextView) findViewById(R.id.sosmap_location);
		contentText = (TextView) findViewById(R.id.sosmap_content);
		/*路线控制*/
		pre = (Button) findViewById(R.id.pre);
        next = (Button) findViewById(R.id.next);
        // The step buttons stay hidden until a route result arrives.
        pre.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
		backButton = (ImageView) findViewById(R.id.sosmap_top_left);
		backButton.setBackgroundResource(R.drawable.top_back_icon);
		backButton.setOnClickListener(new SosMapBackListener(this));
		mapView = (MapView) findViewById(R.id.sos_bmapView);
		// 添加地图控制点击事件
		baiduMap = mapView.getMap();
		/*
		 * 指南针
		 * 
		 */
		baiduMap.getUiSettings().setCompassEnabled(true);
		baiduMap.getUiSettings().setRotateGesturesEnabled(false);
		// 更改比例
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
		// 自定义当前位置点击图标
		locationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.mapmain_location);
		/*路线设置*/
		// 初始化查询模块，注册事件监听
		 routeSearch = RoutePlanSearch.newInstance();
		 // The listener is registered before any search can start, so every result reaches the
		 // onGet…RouteResult methods.
		 routeSearch.setOnGetRoutePlanResultListener(this);
		 // Without a sosObj extra the texts stay empty, no marker is placed and location tracking
		 // does not start.
		 if (sosInfo != null) {
			topTitle.setText(sosInfo.getTitle()+"("+sosInfo.getImei()+")");
			timeText.setText(sosInfo.getTime());
			locationText.setText(sosInfo.getGeo());
			contentText.setText(sosInfo.getMsg());
			showLocation(sosInfo.getLatitude(), sosInfo.getLongitude());
		}
	}
	/**
	 * 
	 * 设置中心点坐标及标题和坐标点
	 */
	public void showLocation(double latitude, double longitude) {
			
		// Clearing the location data first means the map has no own-position dot until the next
		// fix arrives.
		baiduMap.setMyLocationData(null);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
				latitude, longitude));
		baiduMap.animateMapStatus(update);
		MarkerOptions option = new MarkerOptions()
				.position(new LatLng(latitude, longitude)).icon(locationIcon);
		// clear removes every overlay, including any drawn route, so only the alert marker remains
		// after this call.
		baiduMap.clear();
		baiduMap.addOverlay(option);
		startLocating();
		if (infoWindowShown) {
			baiduMap.showInfoWindow(infoWindow);
		}
		// Replaces any marker listener, including one a route overlay installed, with one that
		// carries the alert coordinates.
		baiduMap.setOnMarkerClickListener(new SosMarkerClickListener(this,latitude,longitude));
	}

	/**
	 * 显示一个弹出窗口
	 * 
	 * @param marker
	 * @param latitude
	 * @param longitude
	 */
	public void showRoutePopup(Marker marker, double latitude,double longitude) {
		// A new route will be chosen from this popup, so the step buttons from an earlier route
		// are hidden again.
		pre.setVisibility(View.INVISIBLE);
		next.setVisibility(View.INVISIBLE);
		LatLng latLng = marker.getPosition();
		/**
		 * 将marker所在的经纬度的信息转化成屏幕上的坐标
		 */
		Point p = baiduMap.getProjection().toScreenLocation(latLng);
		LatLng llInfo = baiduMap.getProjection().fromScreenLocation(p);
		// 创建popupwindow
		LayoutInflater inflater = LayoutInflater.from(this);
		View popup = inflater.inflate(R.layout.mapmain_pop, null);
		transportLayout = (RelativeLayout)popup.findViewById(R.id.mapmain_pop_transport);
		taxiLayout = (RelativeLayout)popup.findViewById(R.id.mapmain_pop_taxi);
		walkLayout = (RelativeLayout)popup.findViewById(R.id.mapmain_pop_walk);
		/**
		 * 起点和终点
		 */
        startNode = PlanNode.withLocation(myLatLng);
        endNode = PlanNode.withLocation(new LatLng(latitude, longitude));
		// 步行按钮
        walkLayout.setOnClickListener(new SosWalkingRouteClickListener(this));
		// 公共交通按钮
		transportLayout.setOnClickListener(new SosTransitRouteClickListener(this));
		// 打车按钮
		taxiLayout.setOnClickListener(new SosDrivingRouteClickListener(this));
		new SosInfoWindowClickListener(this);
		// -130 is the window's vertical pixel offset from llInfo, which lifts the popup above the
		// marker icon.
		infoWindow = new InfoWindow(popup, llInfo, -130);
		// The window is only built here; showLocation displays it whenever this flag is true.
		infoWindowShown = true;
		
	}
	/**
	 * 定位自身当前位置
	 */
	 public void startLocating() {
		 
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// The client is created and configured once and then reused, so later calls only start
			// it again.
			if (locationClient == null) {
				locationClient = new LocationClient(this);
				locationClient.registerLocationListener(new SosLocationListener(this));
				LocationClientOption locationOption = new LocationClientOption();
				locationOption.setOpenGps(true);
				locationOption.setCoorType("bd09ll"); // 返回百度经纬度坐标系
				// Asks for a fix every 2000 ms, in Baidu lat/lng coordinates (bd09ll) and with
				// address data.
				locationOption.setScanSpan(2000);
				locationOption.setOpenGps(true);
				locationOption.setIsNeedAddress(true); // 返回位置信息
				locationClient.setLocOption(locationOption);
			}
			locationClient.start();
			
		}
	/**
	 * 对浏览节点的时候浏览
	 */
	 public void nodeClick(View v) {
	        String nodeTitle = null;
	        LatLng nodeLocationln = null;
	        // Nothing happens until a route result has set route with steps.
	        if (route == null || route.getAllStep() == null) {
	            return;
	        }
	        if (nodeIndex == -1 && v.getId() == R.id.pre) {
	            return;
	        }
	        // 设置节点索引
	        if (v.getId() == R.id.next) {
	            // Example: with 5 steps, next moves the index -1→0→…→4, and further presses are
	            // ignored; pre stops at 0.
	            if (nodeIndex < route.getAllStep().size() - 1) {
	                nodeIndex++;
	            } else {
	                return;
	            }
	        } else if (v.getId() == R.id.pre) {
	            if (nodeIndex > 0) {
	                nodeIndex--;
	            } else {
	                return;
	            }
	        }
	        // 获取节结果信息
	        Object step = route.getAllStep().get(nodeIndex);
	        // Each supported step type gives its entrance location and instruction text; any other
	        // type leaves both null, so nothing is shown.
	        if (step instanceof DrivingRouteLine.DrivingStep) {
	            nodeLocationln = ((DrivingRouteLine.DrivingStep) step).getEntrace().getLocation();
	            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
	        } else if (step instanceof WalkingRouteLine.WalkingStep) {
	            nodeLocationln = ((WalkingRouteLine.WalkingStep) step).getEntrace().getLocation();
	            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
	        } else if (step instanceof TransitRouteLine.TransitStep) {
	            nodeLocationln = ((TransitRouteLine.TransitStep) step).getEntrace().getLocation();
	            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
	        }

	        if (nodeLocationln != null && nodeTitle != null) {
	            // 移动到指定位置
	            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocationln));
	            // show popup
	            popupText = new TextView(this);
	            popupText.setBackgroundResource(R.drawable.popup);
	            popupText.setTextColor(Color.BLACK);
	            popupText.setText(nodeTitle);
	            popupText.setPadding(10, 10, 10, 10);
	            // The instruction text is shown in a bubble at the step's entrance, and the map is
	            // centered there.
	            baiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocationln, 0));
	        }
	    }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_sosmap);
			// The alert must be read before initViews, which fills the screen from it.
			sosInfo = (SosObj) getIntent().getSerializableExtra("sosObj");
			initViews();
                                     
			
		}
		 @Override
		protected void onDestroy() {
			// Searching, location updates and the location layer are all shut down before the map
			// view is destroyed and super.onDestroy runs.
			routeSearch.destroy();//销毁查询模块
			if (locationClient != null)
				locationClient.stop();
			// 关闭定位图层
			baiduMap.setMyLocationEnabled(false);
			if (mapView != null) {
				mapView.onDestroy();
				mapView = null;
			}
			super.onDestroy();
		}
		 @Override
		public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
			// A null result or any error code shows the generic failure toast and stops there.
			if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(this, getString(R.string.get_default), Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            return;
	        }
	        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
	            baiduMap.clear();
	            pre.setVisibility(View.VISIBLE);
	            next.setVisibility(View.VISIBLE);
	            // Only the first route line is kept for nodeClick and drawn. The overlay also
	            // takes over marker clicks from the alert listener.
	            route = drivingRouteResult.getRouteLines().get(0);
	            DrivingRouteOverlay overlayEd = new SosDrivingRouteOverlay(this, baiduMap);
	            routeOverlay = overlayEd;
	            baiduMap.setOnMarkerClickListener(overlayEd);
	            overlayEd.setData(drivingRouteResult.getRouteLines().get(0));
	            overlayEd.addToMap();
	            // zoomToSpan fits the camera to the whole drawn route.
	            overlayEd.zoomToSpan();
	        }
			
		}
		@Override
		public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			// Same handling as the driving result, with a transit overlay.
			if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(this, getString(R.string.get_default), Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            return;
	        }
	        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
	            baiduMap.clear();
	            pre.setVisibility(View.VISIBLE);
	            next.setVisibility(View.VISIBLE);
	            route = transitRouteResult.getRouteLines().get(0);
	            TransitRouteOverlay overlay = new SosTransitRouteOverlay(this, baiduMap);
	            baiduMap.setOnMarkerClickListener(overlay);
	            routeOverlay = overlay;
	            overlay.setData(transitRouteResult.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();
	        }
			
		}
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			// Same handling as the driving result, with a walking overlay.
			if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(this, getString(R.string.get_default), Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            return;
	        }
	        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
	            baiduMap.clear();
	            pre.setVisibility(View.VISIBLE);
	            next.setVisibility(View.VISIBLE);
	            route = walkingRouteResult.getRouteLines().get(0);
	            WalkingRouteOverlay overlay = new SosWalkingRouteOverlay(this, baiduMap);
	            baiduMap.setOnMarkerClickListener(overlay);
	            routeOverlay = overlay;
	            overlay.setData(walkingRouteResult.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();
	        }
			
		}
}
