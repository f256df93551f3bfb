/*
 * Plans a driving route between two points passed in the intent and shows it on an AMap map.
 * initData starts an asynchronous drive search, and onDriveRouteSearched later places markers,
 * fits the camera to both ends and prints the distance. The MapView's lifecycle is forwarded from
 * the activity callbacks, which the map view needs in order to work. The bus, walk and ride
 * callbacks stay empty because only a drive query is issued.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.utils.MoneyUtils;

/**
 * 导航页：规划从 start 到 end（NaviLatLng）的驾车路线，在地图上标出起终点并显示全程距离
 */
public class RouteNaviActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private MapView map;
    private AMap aMap;
    private TextView routeInfoTv;

    @Override
    protected int getLayoutId() {
        return R.layout.route_navi_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {
        // 本页不用 presenter，无需注入
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("导航");
        map = (MapView) findViewById(R.id.map);
        routeInfoTv = (TextView) findViewById(R.id.route_info_tv);
        // The MapView must get onCreate with the saved state before getMap is used or any later
        // lifecycle call is forwarded.
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        // Both "start" and "end" extras are required; if either is missing, the LatLonPoint built
        // below throws on null.
        NaviLatLng start = getIntent().getParcelableExtra("start");
        NaviLatLng end = getIntent().getParcelableExtra("end");
        // The search runs asynchronously and reports back through this activity's
        // onDriveRouteSearched.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()));
        // 驾车模式 0（默认策略），无途经点、避让区域和避让道路
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The map is cleared before the result is checked, so a failed search also leaves the map
        // empty.
        aMap.clear();
        // A nonzero error code, a null result or a result with no paths all show the failure text
        // and place no markers.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            routeInfoTv.setText("路线规划失败");
            return;
        }
        LatLng start = new LatLng(result.getStartPos().getLatitude(), result.getStartPos().getLongitude());
        LatLng end = new LatLng(result.getTargetPos().getLatitude(), result.getTargetPos().getLongitude());
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_white)));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.default_head)));
        // The bounds include both endpoints, and 50 is the padding in pixels, so neither marker
        // sits on the screen edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(start).include(end).build(), 50));
        // Only the first path is used. Its distance is in meters, so 12345 becomes 12.345 before
        // MoneyUtils formats it as kilometers.
        routeInfoTv.setText("全程约" + MoneyUtils.format(result.getPaths().get(0).getDistance() / 1000.0) + "公里");
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    /**
     * Each lifecycle callback passes through to the MapView so the map can pause, resume, save its
     * state and release its resources along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}
