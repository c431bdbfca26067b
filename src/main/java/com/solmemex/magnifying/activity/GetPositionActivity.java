/*
 * Lets the user pick a point on an AMap map and see its address and coordinates, and copy them to
 * the clipboard as "longitude,latitude". Map taps, the locate button and the first accepted
 * location fix all go through setMapData. setMapData records pickedPoint and sends an asynchronous
 * reverse-geocode query, and onRegeocodeSearched then fills the text views and strCopy and redraws
 * the marker. Location fixes follow the LocationSource contract: a granted permission enables
 * my-location, the map calls activate, and activate starts an AMapLocationClient whose fixes reach
 * onLocationChanged. onLocationChanged writes the app-wide POI bean and CacheUtils. onPause calls
 * deactivate to stop the client, and the MapView is given each lifecycle call it needs.
 */
package com.solmemex.magnifying.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.welvevan.aohang193.net.CacheUtils;
import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.databinding.ActivityGetPositionBinding;

import app.core.PermissionGrantedEvent;
import app.util.LocationPermissions;
import app.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the map's location source and as the listener of its own location client, so each
 * fix flows from the client to onLocationChanged and from there to the map through mListener.
 */
public class GetPositionActivity extends BaseActivity<ActivityGetPositionBinding> implements LocationSource, AMapLocationListener {

    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    /**
     * Created only in activate when null, and set back to null in deactivate, so the next activate
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Supplied by the map in activate and cleared in deactivate; onLocationChanged ignores every
     * fix while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    /**
     * Starts false, so the first accepted fix always centres the map and refreshes the stored
     * details; it is set to true afterwards.
     */
    private boolean firstFlag;


    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_get_position;
    }

    /**
     * Any failure in getting the clipboard service or setting the clip is caught and reported as
     * false, so the copy button then shows no toast.
     */
    private boolean copyStr(String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("经纬度坐标：", str);
            cmb.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stays empty until the first successful reverse geocode, and holds "longitude,latitude", for
     * example "116.39,39.9".
     */
    public String strCopy = "";

    @Override
    public void initView() {
        getCustomTitle("坐标拾取");
        viewBinding.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkGpsEnabled()) {
                    // Uses the last position stored in the shared POI bean rather than asking for
                    // a new fix.
                    setMapData(new LatLng(MyApplication.getContext().getPoiBean().getLatitude(), MyApplication.getContext().getPoiBean().getLongitude()));
                }
            }
        });
        viewBinding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyStr(strCopy)) {
                    ToastUtils.showShort("复制成功");
                }
            }
        });
        // The map is fetched once and the same instance is used by every handler below.
        if (aMap == null) {
            aMap = viewBinding.mapView.getMap();
        }
        // Once this activity is the location source, the map calls activate and deactivate as
        // my-location is switched on and off.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationType(1);

        myLocationStyle = new MyLocationStyle();
        // The interval is in milliseconds: 20 * 1000 = 20000, which is 20 seconds.
        myLocationStyle.interval(20*1000);
        myLocationStyle.myLocationType(5);
        // An alpha of 50 out of 255 makes the accuracy circle about 20% opaque.
        myLocationStyle.radiusFillColor(Color.argb(50,0,0,180));
        myLocationStyle.strokeColor(Color.argb(50,0,0,255));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        // Margins are given in dp and converted to pixels; the negative bottom margin moves the
        // logo 20 dp lower.
        aMap.getUiSettings().setLogoLeftMargin(SizeUtils.dp2px(25));
        aMap.getUiSettings().setLogoBottomMargin(SizeUtils.dp2px(-20));
        // A tap picks the exact tapped point, which then goes through the same reverse-geocode
        // path as a fix.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setMapData(latLng);
            }
        });
        permission();
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // Only result code 1000 is handled here, and even then the address list is
                    // only read.
                    if (rCode == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null) {
                            geocodeResult.getGeocodeAddressList().size();
                        }
                    }
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // Any code other than 1000, or a result without a street-number point, gives
                    // the retry toast and leaves the previous address, coordinates and marker as
                    // they were.
                    if (rCode == 1000) {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getStreetNumber() != null && regeocodeResult.getRegeocodeAddress().getStreetNumber().getLatLonPoint() != null) {
                            // The text and coordinate views come from the nearest street number's
                            // point, while the marker and camera use pickedPoint. The shown numbers can
                            // therefore differ slightly from the marker position.
                            strCopy = regeocodeResult.getRegeocodeAddress().getStreetNumber().getLatLonPoint().getLongitude() + "," + regeocodeResult.getRegeocodeAddress().getStreetNumber().getLatLonPoint().getLatitude();
                            viewBinding.tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            viewBinding.tvLatitude.setText(regeocodeResult.getRegeocodeAddress().getStreetNumber().getLatLonPoint().getLatitude() + "");
                            viewBinding.tvLongitude.setText(regeocodeResult.getRegeocodeAddress().getStreetNumber().getLatLonPoint().getLongitude() + "");
                            // Clearing first removes the earlier marker, so only the latest pick
                            // stays marked.
                            aMap.clear();
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
                            // pickedPoint is the point from the most recent setMapData call.
                            markerOptions.position(pickedPoint);
                            markerOptions.setInfoWindowOffset(0, 20);
                            aMap.addMarker(markerOptions);
                            if (aMap != null) {
                                // changeLatLng moves the centre and keeps the current zoom.
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(pickedPoint));
                            }
                        } else {
                            ToastUtils.showShort("获得当前位置失败，请重新选择位置！");
                        }
                    } else {
                        ToastUtils.showShort("获得当前位置失败，请重新选择位置！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewBinding.ivZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zooms out one level only while the camera is above the minimum zoom; at the
                // minimum the tap does nothing.
                if (aMap.getMinZoomLevel() < aMap.getCameraPosition().zoom) {
                    aMap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
        });
        viewBinding.ivZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zooms in one level only while the camera is below the maximum zoom.
                if (aMap.getMaxZoomLevel() > aMap.getCameraPosition().zoom) {
                    aMap.animateCamera(CameraUpdateFactory.zoomIn());
                }
            }
        });
    }

    /**
     * Created in initView and reused for every query; every result comes back through the listener
     * set there.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * The query asks for addresses within 1000 m of the point, given in the map's own coordinates.
     * The result arrives later in onRegeocodeSearched.
     */
    private void getAddressByLatlng(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Null until setMapData first runs.
     */
    public LatLng pickedPoint;

    private void setMapData(LatLng latLng) {
        // Must be set before the query is sent, because the callback places the marker and camera
        // at pickedPoint.
        pickedPoint = latLng;
        getAddressByLatlng(latLng);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle passed on to it; this override and the resume,
        // pause, save and destroy overrides below do that.
        viewBinding.mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.bannerContainer, this);
        // The map view is resumed only once initView has obtained the map.
        if (aMap != null) {
            viewBinding.mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.mapView.onPause();
        // Stopping the client on pause means no location updates arrive while the screen is not
        // visible.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewBinding.mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (amapLocation.getLongitude() != 0 && amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != Double.MIN_VALUE && amapLocation.getLatitude() != Double.MIN_VALUE) {
                    MyApplication.getContext().getPoiBean().setLongitude(amapLocation.getLongitude());
                    MyApplication.getContext().getPoiBean().setLatitude(amapLocation.getLatitude());
                    CacheUtils.setLongitude(amapLocation.getLongitude() + "");
                    CacheUtils.setLatitude(amapLocation.getLatitude() + "");
                } else {
                    return;
                }
                // Only the first fix, or one while no ad code is cached yet, refreshes the stored location details
                if (!firstFlag || TextUtils.isEmpty(MyApplication.getContext().getPoiBean().getAdCode())) {
                    MyApplication.getContext().getPoiBean().setAdCode(amapLocation.getAdCode());
                    MyApplication.getContext().getPoiBean().setAddress(amapLocation.getAddress());
                    MyApplication.getContext().getPoiBean().setAccuracy(amapLocation.getAccuracy());
                    MyApplication.getContext().getPoiBean().setCity(amapLocation.getCity());
                    MyApplication.getContext().getPoiBean().setName("我的位置");
                    MyApplication.getContext().getPoiBean().setStreet(amapLocation.getStreet());
                    MyApplication.getContext().getPoiBean().setAltitude(amapLocation.getAltitude());
                    CacheUtils.setCity(amapLocation.getCity());
                    // The map's location dot is moved only inside this branch. Later fixes, once
                    // firstFlag is set and an ad code is stored, update only the stored
                    // coordinates.
                    mListener.onLocationChanged(amapLocation);
                    if (aMap != null && MyApplication.getContext().getPoiBean().getLatitude() != 0 && MyApplication.getContext().getPoiBean().getLongitude() != 0 && MyApplication.getContext().getPoiBean().getLongitude() != Double.MIN_VALUE && MyApplication.getContext().getPoiBean().getLatitude() != Double.MIN_VALUE) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(MyApplication.getContext().getPoiBean().getLatitude(), MyApplication.getContext().getPoiBean().getLongitude())));
                        // The zoom is set to level 17 as a separate step after centring.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    }
                    firstFlag = true;
                    if (MyApplication.getContext().getPoiBean() != null) {
                        // Picks the fix as the current point, so the address panel fills without a
                        // tap.
                        setMapData(new LatLng(MyApplication.getContext().getPoiBean().getLatitude(), MyApplication.getContext().getPoiBean().getLongitude()));
                    }
                }

            } else {
                // Shows the client's error code and message.
                ToastUtils.showShort("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Asks for location permissions with a dialog, and only when checkGpsEnabled() is true. Granting
     * enables my-location, which triggers activate. Denial changes nothing.
     */
    public void permission() {
        if (checkGpsEnabled()) {
            PermissionUtils.requestPermissionWithDialog(this, "获取经纬度", LocationPermissions.locationPermissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    aMap.setMyLocationEnabled(true);
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }


    /**
     * Runs on the main thread. Any PermissionGrantedEvent re-runs the permission request, and failures are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PermissionGrantedEvent event) {
        try {
            permission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
