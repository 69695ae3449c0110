/*
 * Shows one vendor on a Baidu map: the vendor's name, address and coordinates come in as intent
 * extras, and a marker is placed at those coordinates. A LocationClient draws the user's own
 * position and keeps refreshing it. onCreate reads the extras and sends a request that fills in
 * the distance text. initView, initData and the lifecycle overrides share the map view, the
 * location client and the marker bitmap. The compass stays hidden until the map first moves and is
 * then placed using the height measured in onWindowFocusChanged, while onDestroy stops location
 * updates and nulls the map view, which the location listener checks before drawing.
 */
package com.pridezo.ui.home;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.DisplayUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity {
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Marker icon used by the overlay built in initData; it is recycled in onDestroy, so nothing
     * may use it after that.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.loc_icon);
    /**
     * Receives the fixes from mLocClient; it checks mMapView for null so fixes arriving after
     * onDestroy are dropped.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String vendorId;
    private String vendorName;
    private String address;
    private String latitude;
    private String longitude;
    private TextView tvVendorName;
    private TextView tvAddress;
    private Title title;
    private TextView tvDistance;//距离
    /**
     * Y coordinate in pixels for the compass, set in onWindowFocusChanged; it stays 0 until the
     * window first gains focus.
     */
    private int hight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location);
        // Extras are read before vendorPosition runs because its request needs vendorId; a missing
        // extra leaves its field null.
        vendorId = getIntent().getStringExtra("vendorId");
        vendorName = getIntent().getStringExtra("vendorName");
        address = getIntent().getStringExtra("address");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        // The request is asynchronous and its success callback writes tvDistance, so initView must
        // have assigned that view before a response arrives.
        vendorPosition();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Map height minus title height, e.g. a 1200 px map and a 120 px title give 1080, used
        // later as the compass y position.
        hight = mMapView.getHeight() - title.getHeight() ;
    }

    @Override
    protected void initView() {
        title = (Title) findViewById(R.id.title);
        title.setTitleText("商家地址");
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvVendorName = (TextView) findViewById(R.id.tvVendorName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
    }

    /**
     * 商家位置
     */
    private void vendorPosition() {
        openprogress();
        RequestParams params = new RequestParams();
        // Sends the vendor id with the user's last known coordinates from AppApplication; the
        // server's data.distance text is shown as received.
        params.put("vendorId", vendorId);
        params.put("longitude", AppApplication.lontitude);
        params.put("latitude", AppApplication.latitude);

        IRequest.post(this, Urls.getUrl(Urls.VENDOR_POSITION), params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                try {
                    closeprogress();
                    // A missing data or distance key throws JSONException, which only prints a
                    // stack trace and leaves the distance view empty; the dialog was already
                    // closed above.
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
                    String distance = jsonObject.getString("distance");
                    tvDistance.setText(distance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(VolleyError e) {
                closeprogress();
                ToastManager.makeToast(LocationActivity.this, VolleyErrorHelper
                        .getMessage(e, LocationActivity.this));
            }

            @Override
            public void requestFail(String json) {
                // A failed response only closes the progress dialog, with no message to the user.
                closeprogress();
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

        tvVendorName.setText(vendorName);
        tvAddress.setText(address);
        /*非空校验*/
        if (!CheckUtil.isNullString(longitude) && !CheckUtil.isNullString(latitude)) {
            // Both strings must be numeric, since Double.parseDouble throws NumberFormatException
            // otherwise; LatLng takes latitude first, then longitude.
            final LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            //构建Marker图标
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(point);
            // Centres the map on the vendor, then sets zoom level 16; zoomToSpan in onMapLoaded
            // may refit the view to the marker afterwards.
            mBaiduMap.animateMapStatus(u);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().zoom(16).build()));
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            // NORMAL mode with direction shown and, since null is passed as the custom icon, the
            // default my-location icon.
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
            //开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);     //注册监听函数
            LocationClientOption lco = new LocationClientOption();
            lco.setOpenGps(true);
            lco.setCoorType("bd09ll");
            // Asks for a new fix every 1000 ms in bd09ll coordinates with GPS on; each fix goes to
            // myListener until onDestroy stops the client.
            lco.setScanSpan(1000);
            mLocClient.setLocOption(lco);
            mLocClient.start();

            List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
            overlayOptions.add(option);
            // Wraps the single vendor marker; returning true from onMarkerClick consumes marker
            // taps so nothing else reacts to them.
            final OverlayManager overlayManager = new OverlayManager(mBaiduMap) {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }

                @Override
                public List<OverlayOptions> getOverlayOptions() {
                    return overlayOptions;
                }
            };
            overlayManager.addToMap();
            //地图加载完成后缩放到覆盖物范围
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Deferred until the map reports it has loaded; zoomToSpan then fits the view
                    // to the overlay's one marker.
                    overlayManager.zoomToSpan();
                }
            });
        }

        //隐藏地图上的图片控件
        int count = mMapView.getChildCount();
        // Hides every ImageView child of the MapView, leaving its other children visible.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        //地图移动时显示指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
                // Checking the flag makes the positioning run once, since nothing here disables
                // the compass again; the point is 40 dp from the left and hight pixels down.
                if (!mBaiduMap.getUiSettings().isCompassEnabled()) {
                    Point p = new Point(DisplayUtil.dip2px(LocationActivity.this,40), hight);
                    mBaiduMap.getUiSettings().setCompassPosition(p);
                    mBaiduMap.getUiSettings().setCompassEnabled(true);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }
        });
    }

    @Override
    public void onPause() {
        // The MapView needs the same pause and resume calls as the activity; the page name passed
        // to onPageEnd matches the one in onResume.
        mMapView.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("LocationActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        MobclickAgent.onPageStart("LocationActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            // Null only when initData skipped the coordinate branch.
            mLocClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes MyLocationListenner ignore any fix delivered after this point.
        mMapView = null;
        bitmap.recycle();
        setContentView(R.layout.null_xml);
        // Cancels pending requests for this activity, such as the one from vendorPosition.
        RequestManager.cancelAll(this);
        super.onDestroy();
    }

    //定位SDK监听函数
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || mMapView == null)
                return;
            // Accuracy comes from the fix radius; the direction is a fixed 100 degrees, not a
            // sensor reading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onClick(View v) {

    }

}
