/*
 * Sets up process-wide state when the app starts and then serves as a shared store for the rest of
 * the app. onCreate collects the channel name, a fixed version, a device UUID, an OS description,
 * the Wi-Fi MAC and two keys from manifest metadata. It then copies them into the HttpHeadParams
 * singleton, so request code can read common header values without a Context. The remaining fields
 * hold cross-screen state, such as module and title lists, location, a selected index, a question
 * map and an activity list. Other components reach that state only through its getters and
 * setters.
 */
package com.cymeto.wisdomchinaqinghe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.Tools.DeviceUuidFactory;
import com.cymeto.wisdomchinaqinghe.httpUtils.HttpHeadParams;
import com.cymeto.wisdomchinaqinghe.javaBean.ApplyTitleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {
    private String version;
    private String mac;
    private String market;
    private String osType;
    private String Uuid;
    /**
     * Filled on first call to getAppInfo and reused after that.
     */
    private ApplicationInfo appInfo = null;
    private String wscAccessKey, wscSecretKey;
    private List<String> ModuleId;
    private List<String> ModuleName;
    private List<String> TitleListName;
    private List<Integer> TitleListType;
    private List<ApplyTitleListBean> CenterApplyList;
    private String informationFragmentSelected;
    private String sourceIntoLoginRegisterActivity;
    private String locationCity;
    private String locationDistrict;
    private String locationAddress = "";
    /**
     * Created in onCreate, so it is null until the application has started.
     */
    public List<Activity> activities;
    private double latitude;
    private double longitude;
    private int selectShouliCenterIndex = 0;
    private HashMap<String, String> questionMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off the analytics agent's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        if (market == null) {
            // The channel is read as a string first; if getString yields null it is read as an
            // int, so numeric metadata 1001 becomes "1001" and an absent key becomes "0".
            market = getAppInfo().metaData.getString("UMENG_CHANNEL");
            if (market == null) {
                market = Integer.toString(getAppInfo().metaData.getInt("UMENG_CHANNEL"));
            }
        }
        version = "1.0";
        // The UUID comes from DeviceUuidFactory using the application context.
        Uuid = new DeviceUuidFactory(getApplicationContext()).getDeviceUuid();
        osType = getOsVersion();
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Taken from the current Wi-Fi connection info.
        mac = info.getMacAddress();

        // Both keys come from manifest metadata and must be read before initHttpHeadInstance
        // copies them.
        wscSecretKey = getAppInfo().metaData.getString("WSC_SECRETKEY");
        wscAccessKey = getAppInfo().metaData.getString("WSC_ACCESSKEY");
        activities = new ArrayList<>();
        // Runs last because it copies every value gathered above into the header singleton.
        initHttpHeadInstance();
    }

    private String getOsVersion() {
        // Joins "Android " plus the release with the manufacturer and model, separated by commas.
        String deviceInfo = "Android " + android.os.Build.VERSION.RELEASE + "," + android.os.Build.MANUFACTURER
                + "," + android.os.Build.MODEL;
        return deviceInfo;
    }

    public String getWscSecretKey() {
        return wscSecretKey;
    }

    public String getWscAccessKey() {
        return wscAccessKey;
    }

    public String getInformationFragmentSelected() {
        return informationFragmentSelected;
    }

    public void setInformationFragmentSelected(String informationFragmentSelected) {
        this.informationFragmentSelected = informationFragmentSelected;
    }

    public ApplicationInfo getAppInfo() {
        // Loads application info with metadata once; if the package lookup fails appInfo stays
        // null, null is returned, and the next call tries again.
        if (appInfo == null) {
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return appInfo;
    }


    public List<String> getModuleId() {
        return ModuleId;
    }

    public void setModuleId(List<String> eightModuleId) {
        this.ModuleId = eightModuleId;
    }

    public List<String> getModuleName() {
        return ModuleName;
    }

    public void setModuleName(List<String> eightModuleName) {
        this.ModuleName = eightModuleName;
    }

    private void initHttpHeadInstance() {//初始化http公共请求头数据
        // Each value is copied into the HttpHeadParams singleton once, at startup, so later
        // changes to these fields, such as through setVersion, are not passed on.
        HttpHeadParams.getInstance().setAccessKey(wscAccessKey);
        HttpHeadParams.getInstance().setSecretKey(wscSecretKey);
        HttpHeadParams.getInstance().setUuid(Uuid);
        HttpHeadParams.getInstance().setVersion(version);
        HttpHeadParams.getInstance().setOs(osType);
        HttpHeadParams.getInstance().setMarket(market);
        HttpHeadParams.getInstance().setMac(mac);
    }

    public String getSourceIntoLoginRegisterActivity() {
        return sourceIntoLoginRegisterActivity;
    }

    public void setSourceIntoLoginRegisterActivity(String sourceIntoLoginRegisterActivity) {
        this.sourceIntoLoginRegisterActivity = sourceIntoLoginRegisterActivity;
    }

    /**
     * Returns the map itself, so callers that change it change the shared copy.
     */
    public HashMap<String, String> getQuestionMap() {
        return questionMap;
    }

    public void setQuestionMap(HashMap<String, String> questionMap) {
        this.questionMap = questionMap;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(String locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * 经度
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getTitleListName() {
        return TitleListName;
    }

    public void setTitleListName(List<String> titleListName) {
        TitleListName = titleListName;
    }

    public List<Integer> getTitleListType() {
        return TitleListType;
    }

    public void setTitleListType(List<Integer> titleListType) {
        TitleListType = titleListType;
    }

    public List<ApplyTitleListBean> getCenterApplyList() {
        return CenterApplyList;
    }

    public void setCenterApplyList(List<ApplyTitleListBean> centerApplyList) {
        CenterApplyList = centerApplyList;
    }

    public int getSelectShouliCenterIndex() {
        // Starts at 0 until a caller sets another index.
        return selectShouliCenterIndex;
    }

    public void setSelectShouliCenterIndex(int selectShouliCenterIndex) {
        this.selectShouliCenterIndex = selectShouliCenterIndex;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
