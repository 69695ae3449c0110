/*
 * Shows the route from the user's position to a vendor's position on a map, lets the user switch
 * between driving, transit and walking plans, and can hand the trip to an installed external map
 * app. Coordinates arrive as intent extras in initViewsAndEvents, and setupViews picks walking or
 * driving by straight-line distance and checks the matching radio button, which the checked-change
 * listener bound in bindListeners handles by starting a RoutePlanSearch. The search callbacks draw
 * an overlay only for modes whose chosen flag is set, fill each mode's time label, and chain
 * searches for other modes whose labels are still empty. routeMode is shared by the radio handler
 * and the guide button and decides which travel mode is passed to the external app.
 */
package com.pridezo.ebiz.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.map.CoordinateConverter;
import com.pridezo.common.utils.map.DrivingRouteOverlay;
import com.pridezo.common.utils.map.RouteOverlay;
import com.pridezo.common.utils.map.TransitRouteOverlay;
import com.pridezo.common.utils.map.WalkingRouteOverlay;
import com.pridezo.common.widgets.ListDialog;
import com.pridezo.ebiz.adapter.RouteAdapter;
import com.pridezo.ebiz.bean.RouteBean;
import com.pridezo.ui.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, radio, map-click and route-result listener, so every search result from
 * routeSearch comes back to the callbacks of this instance.
 */
public class RouteActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    /**
     * Refreshed on every tap of the guide button from the installed package list, so an app
     * installed while this screen is open is picked up on the next tap.
     */
    boolean baiduInstalled;
    boolean amapInstalled;

    /**
     * Backs routeListView; its contents are replaced by each successful transit result while
     * transit is the chosen mode.
     */
    RouteAdapter<RouteBean> routeAdapter;
    private ListView routeListView;

    /**
     * Built only when hasLocations is true; both stay null otherwise.
     */
    LatLng myLatLng;
    LatLng destLatLng;
    /**
     * Kept as a field so the route-list click handler can redraw a different plan into the overlay
     * created by the last transit result.
     */
    TransitRouteOverlay transitOverlay;

    private String vendorId;

    private String vendorName;

    private String address;

    /**
     * Vendor coordinates kept as the strings received in the intent; they are parsed with
     * Double.parseDouble where used, which throws NumberFormatException on non-numeric text.
     */
    private String longitude;

    private String latitude;

    /**
     * Read with a default of 0, and setupViews treats 0 as an unknown position.
     */
    private double myLatitude;

    private double myLongitude;

    /**
     * Used as the city for every transit search and as the origin region for launchBaiduRoute.
     */
    private String currentCity;

    /**
     * Transit plan whose details fill the bus panel; null until the first drawn transit result,
     * then replaced by whichever list row the user taps, and kept across later transit searches.
     */
    private TransitRouteLine selectedTransitLine;
    private TextView distanceView;

    /**
     * Cleared on every mode change and set to the first plan, or the tapped transit plan, when a
     * result is drawn.
     */
    RouteLine selectedRouteLine = null;
    RouteOverlay currentOverlay = null;

    MapView mapView = null;
    BaiduMap baiduMap = null;

    RoutePlanSearch routeSearch = null;

    /**
     * With false, the overlay subclasses return null from their marker getters.
     */
    boolean locIconEnabled = false;
    Button prevButton = null;
    Button nextButton = null;

    int selectedIndex = -1;
    private TextView vendorNameView;
    private TextView addressView;

    /**
     * Builds an intent URI for the external app whose package is com.baidu.BaiduMap, with the own
     * position as origin, the vendor coordinates and address as destination, mode as the travel
     * mode, currentCity as origin region and the stored "cityName" preference as destination
     * region. The callers pass "driving", "transit" or "walking" according to routeMode.
     */
    private void launchBaiduRoute(String mode)
    {
        Intent intent = null;
        try {
            // The values are concatenated as they are, so the destination name is whatever text
            // the address extra held.
            intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:"+this.myLatitude+","+this.myLongitude+"|name:我的位置&destination=latlng:" +
                    this.latitude+","+this.longitude+"|name:"+this.address+"&mode="+mode+"&origin_region="+this.currentCity+"&destination_region=" +
                    SharedPreferencesHelper.getInstance().getString("cityName")+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent);
        } catch (URISyntaxException e) {
            Log.e("intent", e.getMessage());
        }

    }

    /**
     * Converts both points with CoordinateConverter, reading index 0 as latitude and index 1 as
     * longitude, and opens a route URI whose t parameter is the raw routeMode value (2, 1 or 4
     * from the callers).
     */
    private void launchAmapRoute(int mode)
    {
        // The own position is converted before the vendor coordinates are checked, so this work
        // happens even when the method returns early.
        double[] myLngLat= CoordinateConverter.convert(this.myLatitude, this.myLongitude);
        double mylat = myLngLat[0], mylng = myLngLat[1];
        // Without vendor coordinates nothing is launched and the user gets no message.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))
            return;
        double lat=Double.parseDouble(latitude), lng= Double.parseDouble(longitude);
        // myLngLat is reused for the converted destination; the converted own position was already
        // copied into mylat and mylng on the line above, so overwriting the array is harmless.
        myLngLat=CoordinateConverter.convert(lat, lng);
        try {
            Intent intent=Intent.getIntent("androidamap://route?" +
                    "sourceApplication=DemoApp&slat=" + mylat + "&slon=" + mylng + "&sname=我的位置&dlat=" +
                    myLngLat[0] + "&dlon=" + myLngLat[1] + "&dname=" + this.address + "&dev=0&m=2&t=" + mode);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first; the switch below only handles the guide button and
        // the two expand/collapse arrows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvGuide:
                baiduInstalled=isAppInstalled(this,"com.baidu.BaiduMap");
                amapInstalled=isAppInstalled(this,"com.autonavi.minimap");
                // With both apps present the user picks one from a two-item dialog, where position
                // 0 goes to launchAmapRoute and position 1 to launchBaiduRoute.
                if(baiduInstalled && amapInstalled)
                {
                    List<String> itemList=new ArrayList<>();
                    itemList.add("高德地图");
                    itemList.add("百度地图");
                    ListDialog listDialog = new ListDialog(this, itemList, new ListDialog.OnItemClickListener() {

                        @Override
                        public void onClick(int position) {

                            switch ((position)) {
                                case 0:
                                    launchAmapRoute(routeMode);
                                    break;
                                case 1:
                                    // Only routeMode values 2, 1 and 4 map to a mode string, so
                                    // with any other value, such as the initial 0 when no route
                                    // was chosen, this entry launches nothing.
                                    if(routeMode==2)
                                        launchBaiduRoute("driving");
                                    if(routeMode==1)
                                        launchBaiduRoute("transit");
                                    if(routeMode==4)
                                        launchBaiduRoute("walking");
                                    break;
                                default:
                                    break;
                            }

                        }
                    }, null);
                    listDialog.show();
                }
                else{
                    // With exactly one app present it is launched directly with the same mode
                    // mapping; with neither, a single-button notice is shown whose listener
                    // callbacks do nothing.
                    if(baiduInstalled){
                        if(routeMode==2)
                            launchBaiduRoute("driving");
                        if(routeMode==1)
                            launchBaiduRoute("transit");
                        if(routeMode==4)
                            launchBaiduRoute("walking");
                    }
                    else{
                        if(amapInstalled)
                        {
                            launchAmapRoute(routeMode);
                        }
                        else{
                            EcswDialog.showSingleButtonDialog(this, "", "未发现可用的地图APP，\n请先下载地图APP。",
                                    "我知道了", new EcswDialog.Dialog1Listener() {
                                        @Override
                                        public void centerOnclick() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    });
                        }
                    }
                }
                break;
            // btnMore swaps the car/walk summary for the transit plan list and btnMoreDown swaps
            // back; each hides the arrow it belongs to and shows the other.
            case R.id.btnMore:
                hideRouteList(true, carWalkLayout, moreButton);
                showRouteList(routeListView, moreDownButton);
                break;
            case R.id.btnMoreDown:
                hideRouteList(true, routeListView, moreDownButton);
                showRouteList(carWalkLayout, moreButton);
                break;
            default:
                break;
        }
    }

    /**
     * Same as the base walking overlay except that the start and end markers appear only while
     * locIconEnabled is true.
     */
    private class WalkingOverlay extends WalkingRouteOverlay {

        public WalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }
    }

    /**
     * Driving counterpart of WalkingOverlay, with the same marker rule.
     */
    private class DrivingOverlay extends DrivingRouteOverlay {

        public DrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }
    }

    /**
     * Transit counterpart of WalkingOverlay, with the same marker rule.
     */
    private class TransitOverlay extends TransitRouteOverlay {

        public TransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return locIconEnabled?BitmapDescriptorFactory
                    .fromResource(R.mipmap.loc_icon):null;
        }
    }

    /**
     * Left empty; the extras are read directly from getIntent() in initViewsAndEvents.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_route;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Order matters: findViews must run before bindListeners and setupViews because both
     * dereference the view fields, and the extras must be read before setupViews, which derives
     * hasLocations and the first travel mode from them.
     */
    @Override
    protected void initViewsAndEvents() {
        findViews();
        setTitleString("商家地址");

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        prevButton = (Button) findViewById(R.id.pre);
        nextButton = (Button) findViewById(R.id.next);
        // The previous/next buttons stay hidden for the whole life of this screen in the code
        // shown.
        prevButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);

        baiduMap.setOnMapClickListener(this);
        // The search object is created and given this activity as listener before any search can
        // start; onDestroy releases it.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);

        vendorId=getIntent().getStringExtra("vendorId");
        vendorName=getIntent().getStringExtra("vendorName");
        address=getIntent().getStringExtra("address");
        longitude=getIntent().getStringExtra("longitude");
        latitude=getIntent().getStringExtra("latitude");
        // A missing extra yields 0 here, which setupViews treats as no known position.
        myLongitude=getIntent().getDoubleExtra("longitudeLoc",0);
        myLatitude=getIntent().getDoubleExtra("latitudeLoc",0);
        currentCity=getIntent().getStringExtra("currentCity");

        bindListeners();
        setupViews();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Looks up every view used later; the walk panel starts visible and the bus panel hidden,
     * matching the car/walk layout that is shown first.
     */
    protected void findViews() {
        routeListView=(ListView) findViewById(R.id.lvRoute);
        distanceView = (TextView) findViewById(R.id.tvDistance);
        vendorNameView=(TextView) findViewById(R.id.tvVendorName);
        addressView=(TextView) findViewById(R.id.tvAddress);
        guideButtonView = (TextView) findViewById(R.id.tvGuide);
        guideGroup = (RadioGroup) findViewById(R.id.llGuide);

        carTimeView = (RadioButton) findViewById(R.id.rbCarTime);
        busTimeView = (RadioButton) findViewById(R.id.rbBusTime);
        walkTimeView = (RadioButton) findViewById(R.id.rbWalkTime);
        walkLayout = (LinearLayout) findViewById(R.id.llWalk);
        walkLayout.setVisibility(View.VISIBLE);
        busLayout = (LinearLayout) findViewById(R.id.llBus);
        busLayout.setVisibility(View.GONE);
        moreButton = (ImageView) findViewById(R.id.btnMore);
        moreDownButton = (ImageView) findViewById(R.id.btnMoreDown);
        routeDistanceView = (TextView) findViewById(R.id.tvRouteDistance);
        routeLineView = (TextView) findViewById(R.id.tvRouteLine);
        routeTimeView = (TextView) findViewById(R.id.tvRouteTime);
        carWalkLayout = (LinearLayout) findViewById(R.id.llCarWalk);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
    }

    protected void setupViews() {
        // The adapter starts empty and is filled only by transit results.
        routeAdapter = new RouteAdapter<>(this);
        routeListView.setAdapter(routeAdapter);
        vendorNameView.setText(vendorName);
        addressView.setText(address);
        int child = mapView.getChildCount();
        View zoom = null;
        // Hides every ImageView placed directly inside the MapView; zoom ends up pointing at the
        // last one found.
        for (int i = 0; i < child; i++) {
            View childAt = mapView.getChildAt(i);
            if (childAt instanceof ImageView) {
                zoom = childAt;
                zoom.setVisibility(View.GONE);
            }
        }

        mapView.showScaleControl(false);
        mapView.showZoomControls(false);

        // The compass starts disabled and onMapStatusChangeStart turns it on the first time the
        // map starts moving; the isCompassEnabled check makes later moves do nothing.
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap
                .setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus status) {
                        if (!baiduMap.getUiSettings().isCompassEnabled())
                        {
                            new Point(DisplayUtils.dpToPx(RouteActivity.this, 40), mapHeightOffset);
                            baiduMap.getUiSettings().setCompassEnabled(true);
                            baiduMap.getUiSettings().setCompassEnabled(true);
                        }
                    }

                    @Override
                    public void onMapStatusChange(MapStatus status) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus status) {

                    }
                });

        // Both sides must be known for any search; an own latitude or longitude of exactly 0
        // counts as missing, as does an empty vendor coordinate string.
        if (myLatitude != 0 && myLongitude != 0 && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
        {
            this.hasLocations = true;
        }

        if (this.hasLocations) {
            myLatLng=new LatLng(myLatitude, myLongitude);
            destLatLng=new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

            // startNode and endNode are built once here and reused by every search; when
            // hasLocations is false they stay null and onCheckedChanged skips all searches.
            startNode = PlanNode.withLocation(myLatLng);
            endNode = PlanNode.withLocation(destLatLng);

            // Straight-line distance in metres picks the first mode: 850 gives walking with
            // routeMode 4, while 1200 gives driving with routeMode 2.
            double distance = calculateDistance(myLatLng, destLatLng);

            if (distance < 1000)
            {
                // Checking the button goes through onCheckedChanged, which sets the chosen flag
                // and starts the search; routeMode is also set here to the same value.
                guideGroup.check(R.id.rbWalkTime);
                routeMode = 4;

            } else
            {
                guideGroup.check(R.id.rbCarTime);
                routeMode = 2;
            }
        }

    }

    /**
     * Great-circle distance by the spherical law of cosines on a 6371 km sphere, returned in
     * metres. Example: two points 0.01 degrees of latitude apart on the same meridian give
     * 0.01·π/180·6371 ≈ 1.112 km, so about 1112 m.
     */
    public double calculateDistance(LatLng location, LatLng location1) {

        double lat1 = (Math.PI / 180) * location.latitude;
        double lat2 = (Math.PI / 180) * location1.latitude;

        double lon1 = (Math.PI / 180) * location.longitude;
        double lon2 = (Math.PI / 180) * location1.longitude;

        double R = 6371;  //km

        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lon2 - lon1))
                * R;

        return d * 1000;  //米

    }

    /**
     * Collects the names of all installed packages and tests membership; a null package list
     * leaves the name list empty, so the result is false.
     */
    private boolean isAppInstalled(Context context, String packagename){
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i=0;i<pinfo.size();i++){
                String pn = ((PackageInfo)pinfo.get(i)).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);

    }

    /**
     * Only the guide button, the mode group and the two arrows are wired here; the route list gets
     * its item listener inside onGetTransitRouteResult.
     */
    protected void bindListeners() {
        guideButtonView.setOnClickListener(this);
        guideGroup.setOnCheckedChangeListener(this);
        moreButton.setOnClickListener(this);
        moreDownButton.setOnClickListener(this);
    }


    /**
     * 步行路线规划结果监听器
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // On a failed search the walk label shows "--", which is non-empty and so also stops other
        // callbacks from requesting walking again.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果",
                    Toast.LENGTH_SHORT).show();
            walkTimeView.setText("--");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
        {
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR)
        {
            // The overlay is drawn only while walking is a chosen mode; a walking search started
            // by another callback only fills the labels.
            if (walkRouteChosen)
            {
                selectedRouteLine = result.getRouteLines().get(0);
                WalkingOverlay walkingRouteOverlay = new WalkingOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
                currentOverlay = walkingRouteOverlay;
                walkingRouteOverlay.setData(result.getRouteLines().get(0));
                walkingRouteOverlay.addToMap();
                walkingRouteOverlay.zoomToSpan();
            }

            List<WalkingRouteLine> walkLines = result.getRouteLines();
            int duration = 0;
            if (walkLines.size() > 0)
                duration = walkLines.get(0).getDuration();
            // Duration is in seconds, e.g. 1500 becomes "25分钟".
            String duration_filter = formatDuration(duration);
            walkTimeView.setText(duration_filter);

            // distanceView shows the distance of whichever search result arrived last.
            int distance = walkLines.get(0).getDistance();
            String distance_filter = formatDistance(distance);
            distanceView.setText(distance_filter);
            // getBus is true only while transit has never been chosen; combined with the empty bus
            // label, this chains one transit search so the bus time gets filled in the background.
            boolean getBus=false;
            if (!busRouteChosen)
                getBus = true;
            // The non-short-circuit & still evaluates both sides; the result is the same as with
            // &&.
            if (TextUtils.isEmpty(busTimeView.getText().toString()) & getBus) {
                routeSearch
                        .transitSearch((new TransitRoutePlanOption())
                                .from(startNode)
                                .city(currentCity)
                                .to(endNode));
            }
        }
    }

    /**
     * Handles transit plans: when transit is the chosen mode it draws a plan, fills the bus panel
     * and the plan list; in every case it updates the bus time and chains walking and driving
     * searches whose labels are still empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // A failure while transit is the chosen mode hides the bus, arrow and car/walk panels
            // and sets noBusResult so that choosing transit again hides them straight away.
            if (busRouteChosen) {
                Toast.makeText(this, "抱歉，未找到结果",
                        Toast.LENGTH_SHORT).show();
                busTimeView.setText("--");
                busLayout.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                carWalkLayout.setVisibility(View.GONE);
                noBusResult=true;
            }

        }
        if (result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
        {
            // Drawing happens only for a successful result while transit has been chosen.
            if (result.error == SearchResult.ERRORNO.NO_ERROR && busRouteChosen)
            {
                selectedRouteLine = result.getRouteLines().get(0);
                transitOverlay = new TransitOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(transitOverlay);
                currentOverlay = transitOverlay;
                // A plan the user tapped earlier is kept and redrawn when transit is searched
                // again; otherwise the first plan is drawn.
                if (selectedTransitLine != null) {
                    transitOverlay.setData(selectedTransitLine);
                } else
                {
                    transitOverlay.setData(result.getRouteLines().get(0));
                }
                // IllegalArgumentException from drawing is turned into a toast, so the panel below
                // is still filled.
                try {
                    transitOverlay.addToMap();
                    transitOverlay.zoomToSpan();
                } catch (IllegalArgumentException e) {
                    ToastUtils.showToastWithDuration(this, "不支持线路规划", Toast.LENGTH_LONG);
                }
                //默认第一条
                if(selectedTransitLine==null)
                    selectedTransitLine=result.getRouteLines().get(0);

                int duration = selectedTransitLine.getDuration();
                String duration_filter = formatDuration(duration);
                routeTimeView.setText(duration_filter);
                int distance = selectedTransitLine.getDistance();
                String distance_filter = formatDistance(distance);
                routeDistanceView.setText(distance_filter);

                // Joins the vehicle titles of the plan's steps with "-", skipping steps without
                // vehicle info; titles A and B give "A-B-", and the trailing dash is cut to "A-B".
                List<TransitRouteLine.TransitStep> foot = selectedTransitLine.getAllStep();
                String lineName = "";
                for (int i = 0; i < foot.size(); i++) {
                    VehicleInfo vehicleInfo = foot.get(i).getVehicleInfo();
                    if (vehicleInfo == null) continue;
                    String vehicleTitle = vehicleInfo.getTitle() + "-";
                    if (vehicleTitle != null)
                        lineName += vehicleTitle;
                }
                String routelist = lineName.isEmpty() ? "" : lineName.substring(0, lineName.length() - 1);
                routeLineView.setText(routelist);

                // Builds one RouteBean per plan, in the order of getRouteLines, with its line
                // titles, formatted distance and duration and an empty last field, so a list
                // position equals a plan index.
                List<RouteBean> routeBeans = new ArrayList<>();
                List<TransitRouteLine> transitRouteLines = result.getRouteLines();
                StringBuilder stepName = new StringBuilder();
                StringBuilder stepId = new StringBuilder();
                for (int transitCount = 0; transitCount < transitRouteLines.size(); transitCount++) {
                    int duration1 = transitRouteLines.get(transitCount).getDuration();
                    String duration_filter1 = formatDuration(duration1);
                    String distance_filter1 = formatDistance(transitRouteLines.get(transitCount).getDistance());

                    List<TransitRouteLine.TransitStep> stepList = transitRouteLines.get(transitCount).getAllStep();
                    String lineTitle = "";
                    for (int stepCount = 0; stepCount < stepList.size(); stepCount++) {
                        VehicleInfo vehicleInfo = stepList.get(stepCount).getVehicleInfo();
                        if (vehicleInfo != null) {
                            String vehicleTitle = vehicleInfo.getTitle() + "-";
                            if (vehicleTitle != null)
                                lineTitle += vehicleTitle;
                        }
                        if (result.getRouteLines().get(transitCount).getAllStep().get(stepCount).getStepType() != null)
                            stepName.append(result.getRouteLines().get(transitCount).getAllStep().get(stepCount).getStepType().name()).append("--");
                        stepId.append(result.getRouteLines().get(transitCount).getAllStep().get(stepCount).getStepType().ordinal()).append("--");
                    }
                    stepName.toString();
                    stepId.toString();

                    String routelist1 = lineTitle.isEmpty() ? "" : lineTitle.substring(0, lineTitle.length() - 1);
                    routeBeans.add(new RouteBean(routelist1, distance_filter1, duration_filter1, ""));
                }

                // The list is replaced only when there is at least one plan, so an empty result
                // leaves the previous rows in place.
                if(routeBeans!=null && routeBeans.size()>0) {
                    routeAdapter.clearList();
                    routeAdapter.addListBottom(routeBeans);
                }

                // The listener captures this result and routeBeans, so taps always refer to the
                // plans of the transit result that installed it.
                routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Redraws the tapped plan into the existing transitOverlay and copies its
                        // line, distance and time into the summary and the bus time label, then
                        // collapses the list back to the summary.
                        selectedTransitLine = result.getRouteLines().get(position);
                        selectedRouteLine = result.getRouteLines().get(position);
                        transitOverlay.setData(result.getRouteLines().get(position));
                        try {
                            transitOverlay.addToMap();
                        } catch (IllegalArgumentException e) {
                            ToastUtils.showToastWithDuration(RouteActivity.this, "不支持线路规划", Toast.LENGTH_SHORT);
                        }
                        String routelist = routeBeans.get(position).getRouteLine();
                        String routeDistance = routeBeans.get(position).getRouteDistance();
                        String routeTime = routeBeans.get(position).getRouteTime();

                        routeLineView.setText(routelist);
                        routeDistanceView.setText(routeDistance);
                        routeTimeView.setText(routeTime);
                        busTimeView.setText(routeTime);

                        hideRouteList(true, routeListView, moreDownButton);
                        showRouteList(carWalkLayout, moreButton);

                    }
                });

            }

            // Bus time follows the selected plan if there is one, else the first plan; a duration
            // of 0, such as when no plan exists, shows "--".
            List<TransitRouteLine> s = result.getRouteLines();
            int duration = 0;
            if (selectedTransitLine == null) {
                if(s!=null && s.size()>0)
                    duration = s.get(0).getDuration();
            }
            else {
                duration = selectedTransitLine.getDuration();
            }

            if(duration==0)
                busTimeView.setText("--");
            else
                busTimeView.setText(formatDuration(duration));

            // Overwrites the shared distance label with the first plan's distance.
            int distance = 0;
            if(s!=null)
                distance = s.get(0).getDistance();
            String distance_filter = formatDistance(distance);
            distanceView.setText(distance_filter);

            // Chains the other two searches only while their modes have never been chosen and
            // their labels are empty, so a label filled with a time or with "--" stops repeated
            // searches.
            if(!walkRouteChosen)
                if (TextUtils.isEmpty(walkTimeView.getText().toString()))
                {
                    routeSearch
                            .walkingSearch((new WalkingRoutePlanOption())
                                    .from(startNode)
                                    .to(endNode));
                }
            if(!carRouteChosen)
                if (TextUtils.isEmpty(carTimeView.getText().toString()))
                {
                    routeSearch
                            .drivingSearch((new DrivingRoutePlanOption())
                                    .from(startNode)
                                    .to(endNode));
                }
        }
    }

    /**
     * Not used by this screen; the listener interface requires the method.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {
    }

    /**
     * Driving counterpart of the walking callback: draws when driving is chosen, fills the car
     * time and distance, reveals the bottom panels and chains a transit search if transit is
     * unchosen and its label empty.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showToastWithDuration(this, "抱歉，未找到结果", Toast.LENGTH_SHORT);
            carTimeView.setText("--");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
        {
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR)
        {
            if (carRouteChosen)
            {
                selectedRouteLine = result.getRouteLines().get(0);

                DrivingRouteOverlay drivingRouteOverlay = new DrivingOverlay(
                        baiduMap);
                currentOverlay = drivingRouteOverlay;
                baiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                // setData is skipped for an empty plan list, but the overlay is still added and
                // zoomed.
                if (result.getRouteLines().size() != 0)
                {
                    drivingRouteOverlay.setData(result.getRouteLines().get(0));
                }
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }

            // Despite its name this holds the driving plans; the first plan's duration and
            // distance fill the labels.
            List<DrivingRouteLine> walkLines = result.getRouteLines();
            int duration = walkLines.get(0).getDuration();
            String duration_filter = formatDuration(duration);
            carTimeView.setText(duration_filter);

            int distance = walkLines.get(0).getDistance();
            String distance_filter = formatDistance(distance);
            distanceView.setText(distance_filter);

            // Reveals the summary panels that a failed transit result may have hidden.
            walkLayout.setVisibility(View.VISIBLE);
            carWalkLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            if (!busRouteChosen)
                if (TextUtils.isEmpty(busTimeView.getText().toString())) {
                    routeSearch
                            .transitSearch((new TransitRoutePlanOption())
                                    .from(startNode)
                                    .city(currentCity)
                                    .to(endNode));
                }
        }
    }

    /**
     * Required by the listener interface; indoor routes are not used here.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * Required by the listener interface; cycling routes are not used here.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Does nothing when layout is not visible; otherwise, with withAnimation, starts the top_out
     * animation and clears it at once, then hides layout and its arrow.
     */
    public void hideRouteList(boolean withAnimation, View layout, View moreDown) {
        if (layout.getVisibility() == View.VISIBLE) {
            if (withAnimation)
            {
                Animation animation = AnimationUtils.loadAnimation(this,
                        R.anim.top_out);
                layout.startAnimation(animation);
                layout.clearAnimation();
            }
            layout.setVisibility(View.GONE);
            moreDown.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hideRouteList, runs regardless of current visibility and always animates with top_in
     * before making both views visible.
     */
    public void showRouteList(View layout, View moreDown) {
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.top_in);
        layout.startAnimation(animation);
        layout.clearAnimation();
        layout.setVisibility(View.VISIBLE);
        moreDown.setVisibility(View.VISIBLE);
    }

    /**
     * Converts seconds to zero-padded text: under an hour only minutes, e.g. 59 gives "00分钟";
     * otherwise hours and minutes, e.g. 3725 gives hour 1 and minute (3725 − 3600)/60 = 2, so
     * "01小时02分钟".
     */
    private String formatDuration(int duration)
    {
        int hour, minute;

        hour = duration / 3600;
        minute = (duration - hour * 60 * 60) / 60;
        if (minute >= 60) {
            hour += minute / 60;
            minute = minute % 60;
        }
        String hourText = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String minuteText = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        return hour < 1 ? minuteText + "分钟" : hourText + "小时" + minuteText + "分钟";
    }

    /**
     * distance is in whole metres. Below 1000 it is shown as metres, e.g. 999 gives "999米".
     * Otherwise whole kilometres are shown, rounded up from 0.8 km on, e.g. 2750 gives "2公里" and
     * 2850 gives "3公里".
     */
    private String formatDistance(int distance)
    {
        String distance_filter = null;
        int distance_km, distance_m;
        if (distance < 1000)
            distance_filter = String.valueOf(distance) + "米";
        else {
            distance_km = distance / 1000;
            distance_m = distance - distance_km * 1000;
            if ((distance_m / 1000.0) >= 0.8)
                distance_km += 1;

            distance_filter = distance_km < 10 ? String.valueOf(distance_km) : String.valueOf(distance_km);
            distance_filter += String.valueOf("公里");
        }
        return distance_filter;
    }

    /**
     * Any tap on empty map area closes an open info window.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returns false and does nothing else with the tapped point of interest.
        return false;
    }

    /**
     * Map height minus 50 dp, read in the compass callback; it is 0 until the window first gains
     * focus.
     */
    private int mapHeightOffset;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recomputed on every focus change because the map view has no measured height before
        // layout.
        mapHeightOffset = mapView.getHeight() - DisplayUtils.dpToPx(mContext, 50);

    }

    @Override
    protected void onPause() {
        // The MapView must be told about pause and resume so the map stops and restarts drawing
        // with the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Turns off the location layer, releases the search object and destroys the map view
        // before BaseActivity finishes its own teardown.
        baiduMap.setMyLocationEnabled(false);
        routeSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Every mode change collapses the plan list, forgets the selected line and clears all overlays
     * before starting that mode's search; without known positions the mode's label just shows
     * "--".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        hideRouteList(true, routeListView, moreDownButton);
        showRouteList(carWalkLayout, moreButton);
        selectedRouteLine = null;
        // Clearing here prevents an overlay from the previous mode staying under the new one.
        baiduMap.clear();

        switch (checkedId) {
            case R.id.rbCarTime:
                if (this.hasLocations) {
                    // The chosen flags are only ever set to true, here, so once a mode has been
                    // selected its later search results are drawn.
                    carRouteChosen = true;
                    routeMode = 2;

                    bottomLayout.setVisibility(View.VISIBLE);
                    carWalkLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    busLayout.setVisibility(View.GONE);
                    walkLayout.setVisibility(View.VISIBLE);
                    moreDownButton.setVisibility(View.GONE);

                    routeSearch
                            .drivingSearch((new DrivingRoutePlanOption())
                                    .from(startNode)
                                    .to(endNode));
                } else {
                    carTimeView.setText("--");
                }

                break;
            case R.id.rbBusTime:
                // A transit failure seen earlier hides the bus panels before the new transit
                // search is started.
                if (noBusResult) {
                    busLayout.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    carWalkLayout.setVisibility(View.GONE);
                    busTimeView.setText("--");
                }

                if (this.hasLocations) {
                    busRouteChosen = true;
                    // routeMode 1 is what the guide button later maps to transit.
                    routeMode = 1;
                    busLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                    walkLayout.setVisibility(View.GONE);

                    routeSearch
                            .transitSearch((new TransitRoutePlanOption())
                                    .from(startNode)
                                    .city(currentCity)
                                    .to(endNode));

                } else {
                    busTimeView.setText("--");
                }
                break;
            case R.id.rbWalkTime:
                if (this.hasLocations) {
                    walkRouteChosen = true;
                    routeMode = 4;
                    bottomLayout.setVisibility(View.VISIBLE);
                    carWalkLayout.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    busLayout.setVisibility(View.GONE);
                    moreDownButton.setVisibility(View.GONE);

                    routeSearch
                            .walkingSearch((new WalkingRoutePlanOption())
                                    .from(startNode)
                                    .to(endNode));
                    walkLayout.setVisibility(View.VISIBLE);
                } else {
                    walkTimeView.setText("--");
                }
                break;
        }

    }

    /**
     * Set when the user has selected the mode; the callbacks use them to decide between drawing a
     * route and only filling labels or chaining searches.
     */
    private boolean busRouteChosen;
    private boolean carRouteChosen;
    private boolean walkRouteChosen;

    /**
     * Fixed once in setupViews from the two known positions and shared by every search call.
     */
    private PlanNode startNode;
    private PlanNode endNode;

    private RadioButton carTimeView;
    private RadioButton busTimeView;
    private RadioButton walkTimeView;
    private LinearLayout walkLayout;
    private LinearLayout busLayout;
    private TextView routeDistanceView;
    private TextView routeLineView;
    private TextView routeTimeView;
    private ImageView moreButton;
    private ImageView moreDownButton;

    private LinearLayout carWalkLayout;
    private LinearLayout bottomLayout;
    /**
     * 2 for driving, 1 for transit and 4 for walking; 0 until a mode has been set.
     */
    private int routeMode;

    // set when both the user's and the vendor's coordinates are known
    private boolean hasLocations;
    private boolean noBusResult;

    /**
     * Checked by setupViews to pick the first mode; its listener is this activity.
     */
    public RadioGroup guideGroup;
    private TextView guideButtonView;
}
