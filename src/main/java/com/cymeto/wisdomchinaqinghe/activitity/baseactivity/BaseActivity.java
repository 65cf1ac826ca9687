/*
 * Base screen that registers each activity with the application, fills in device and location data
 * kept in HttpHeadParams, and reports sessions to analytics. onCreate asks for phone-state
 * permission when no IMEI is stored yet. It starts a one-shot high-accuracy location lookup when
 * the application has neither a city nor a district. A good fix is stored in MyApplication and
 * HttpHeadParams, stops the client and triggers a street lookup by city and district. The first
 * street result is saved to shared preferences as JSON, and onDestroy undoes the registration and
 * releases the location client.
 */
package com.cymeto.wisdomchinaqinghe.activitity.baseactivity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public  class BaseActivity extends Activity implements ContributorView {
    /**
     * Application object cast from getApplication(); it holds the open-activity list and the last
     * known location.
     */
    private MyApplication myApplication;
    /**
     * Used only for the street lookup; its callbacks arrive on this object or on a subclass
     * override.
     */
    private ContributorPresenter contributorPresenter;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Tag that marks the street lookup's response in onLoadContributorSuccess.
     */
    private final String LOCATION_FLAG = "LOCATION_FLAG";

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Only the street lookup is handled; other flags pass through untouched.
            if(flag.equals(LOCATION_FLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String httpCode = respObj.getCode();
                // A code other than "200" stores nothing; a null code or a parse failure ends in
                // the empty catch.
                if(httpCode.equals("200")){
                    String jsonMessage = JsonTools.objectToJsonString(respObj.getMessage());
                    List<StreetInfoListBean> streetInfoListBeen = JsonTools.jsonStringToList(jsonMessage,StreetInfoListBean.class);
                    // Only the first street entry is kept, under the "SharePreferenceLocation"
                    // key; a null or empty list leaves any earlier saved value in place.
                    if(streetInfoListBeen != null && streetInfoListBeen.size() >0){
                        StreetInfoListBean streetInfoListBean = streetInfoListBeen.get(0);
                        Tools.setSharedPreferencesStrings("SharePreferenceLocation",JsonTools.objectToJsonString(streetInfoListBean),this);
                    }

                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        // Added here and removed in onDestroy, so the list holds activities that are created and
        // not yet destroyed.
        myApplication.activities.add(this);
        contributorPresenter = new ContributorPresenter(this,this);
        // A null or blank IMEI triggers the request; once one is stored, later screens skip it.
        if(HttpHeadParams.getInstance().getImei() == null || HttpHeadParams.getInstance().getImei().trim().isEmpty()){
            AbPermissionUtils.requestPermissionsResult(this, 1,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    new AbPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            TelephonyManager telephonyManager = (TelephonyManager) BaseActivity.this.getSystemService(BaseActivity.TELEPHONY_SERVICE);
                            // The TelephonyManager device id becomes the stored IMEI; on denial
                            // nothing is stored, so the next screen asks again.
                            String deviceId = telephonyManager.getDeviceId();
                            HttpHeadParams.getInstance().setImei(deviceId);
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    });
        }
        // Runs only while both city and district are still null, so after one good fix other
        // screens skip the lookup.
        if(myApplication.getLocationCity() == null && myApplication.getLocationDistrict() == null){
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Cached fixes are turned off, so each started lookup asks for a fresh position.
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);

            // The client is built before permission is asked but starts only when the whole
            // permission set is granted; on denial it stays idle until onDestroy releases it.
            AbPermissionUtils.requestPermissionsResult(this, 1,
                    new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},
                    new AbPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            mLocationClient.startLocation();
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is BaseActivity's own simple name, so every subclass is reported under
        // that single name.
        MobclickAgent.onPageStart(BaseActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaseActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps teardown from failing if onCreate never set the field.
        if (myApplication != null) {
            myApplication.activities.remove(this);
        }
        // A lookup that found no good fix before the screen closed is ended here.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }



    /**
     * 定位
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Fixes with a non-zero error code are ignored. The client is stopped after a successful
            // fix, or destroyed with the screen.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                String city = amapLocation.getCity();
                String district = amapLocation.getDistrict();
                String address = amapLocation.getAddress();
                // City, district, address and coordinates go to the application, and the address
                // also goes to HttpHeadParams.
                myApplication.setLocationCity(city);
                myApplication.setLongitude(amapLocation.getLongitude());
                myApplication.setLatitude(amapLocation.getLatitude());
                myApplication.setLocationDistrict(district);
                myApplication.setLocationAddress(address);
                HttpHeadParams.getInstance().setAddr(address);
                // Stopping before the street lookup means a good fix leads to one lookup per
                // client.
                mLocationClient.stopLocation();
                contributorPresenter.getHomeFetchStreet(city,district,LOCATION_FLAG);
            }
        }
    };
}
