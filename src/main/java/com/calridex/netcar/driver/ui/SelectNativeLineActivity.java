/*
 * Shows a driving route on a map between two points passed in the starting intent. initView wires
 * the back button to finish. initData starts the MapView and sends one asynchronous drive-route
 * query, and onDriveRouteSearched draws the first returned path and writes its length. The MapView
 * follows the activity lifecycle, so every lifecycle override forwards to it after calling super.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.mvp.model.DrivingRouteOverlay;

import java.text.DecimalFormat;

/**
 * 导航路线：在地图上显示从extra "start"到"end"(NaviLatLng)的驾车路线和全程距离，"返回行程"或返回键回到行程页面
 */
public class SelectNativeLineActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private final int routeMode = 2;  //与行程页面相同的驾车模式
    /**
     * Taken from the layout in initView. The map must not be drawn on before initData calls
     * onCreate on it.
     */
    private MapView map;
    private TextView routeInfoTv;

    @Override
    protected int getLayoutId() {
        return R.layout.select_native_line_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        //本页面不请求接口，没有presenter需要注入
    }

    @Override
    protected void initView() {
        setTitle2("导航路线");
        map = (MapView) findViewById(R.id.map);
        routeInfoTv = (TextView) findViewById(R.id.route_info_tv);
        findViewById(R.id.back_trip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView needs onCreate with the saved state before its map is drawn. The onResume,
        // onPause, onDestroy and onSaveInstanceState overrides below complete that sequence.
        map.onCreate(savedInstanceState);
        // Both extras are required: a missing one comes back null, and building the LatLonPoint
        // below then throws.
        NaviLatLng start = getIntent().getParcelableExtra("start");
        NaviLatLng end = getIntent().getParcelableExtra("end");
        RouteSearch routeSearch = new RouteSearch(this);
        // Results come back through this activity's callbacks, and only onDriveRouteSearched acts
        // on them.
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()));
        // The query carries no waypoints, avoided areas or avoided road. The call returns at once,
        // and the result arrives later in the callback.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Anything other than success with at least one path falls through to the no-result toast.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            // Only the first path is drawn, even when several come back.
            DrivePath drivePath = result.getPaths().get(0);
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity, map.getMap(), drivePath,
                    result.getStartPos(), result.getTargetPos(), null);
            // Draws a plain line in a single colour, with no step markers.
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.setIsColorfulline(false);
            drivingRouteOverlay.addToMap();
            // Moves the camera so the whole route fits on screen.
            drivingRouteOverlay.zoomToSpan();
            // 米换算成公里，保留一位小数，如 12345 米显示"全程约12.3公里"
            routeInfoTv.setText("全程约" + new DecimalFormat("0.0").format(drivePath.getDistance() / 1000) + "公里");
        } else {
            showToast(activity, getResString(R.string.no_result));
        }
    }

    /**
     * No bus, walk or ride search is ever started here, so these callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed to the MapView after the activity's own handling.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }
}
