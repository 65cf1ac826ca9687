/*
 * Feeds location fixes straight into the listener that the guide and home screens hold, and checks
 * which street page the app then shows and keeps. `locate` reaches the private AMap listener by
 * reflection and calls `onLocationChanged`, so no real location service is needed. The first two
 * tests wait until the `SharePreferenceLocation` preference holds 1002 and until the home tab
 * shows that street's notices. The last test checks that the guide's AMap client stops once the
 * guide is destroyed.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.GuideActivity;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With no street saved, the location fix that AMap hands to the screen's listener picks the
 * street; the home tab then shows that street's page.
 */
public class StreetLookupTest extends AppTest {

    /** Hands the activity's own AMap listener a fix in the city and district. */
    private static void locate(Activity screen, Class<?> base, String city, String district) throws Exception {
        // `getDeclaredField` only finds fields declared on that exact class, not inherited ones,
        // so the caller passes the base class that declares the listener: `BaseActivity` for the
        // guide, `BaseFragmentActivity` for the home screen.
        Field field = base.getDeclaredField("mLocationListener");
        field.setAccessible(true);
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity(city);
        fix.setDistrict(district);
        ((AMapLocationListener) field.get(screen)).onLocationChanged(fix);
    }

    @Test
    public void guideKeepsTheLocatedStreetAndHomeShowsIt() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        locate(guide, BaseActivity.class, "北京市", "昌平区");
        // The street comes back after an asynchronous lookup, so the test waits until the saved
        // location holds 1002 before leaving the guide.
        waitFor(() -> Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context).contains("1002"));

        ((ViewPager) view(guide, R.id.viewPager)).setCurrentItem(2);
        click(guide, R.id.tv_lookinto);
        // The home screen is started with the exact intent the guide fired, so whatever the guide
        // put on it reaches the home screen as it would on a device.
        HomeActivity home = start(HomeActivity.class, nextStarted(guide));
        waitFor(() -> texts(home).contains("回龙观街道冬季清雪安排"));
        assertEquals("回龙观街道", ((TextView) view(home, R.id.tv_headtitle)).getText().toString());
        assertTrue(texts(home).contains("回龙观街道公告"));
    }

    @Test
    public void homeTabLooksUpTheStreetOfTheFixItsScreenGot() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        // The fix is delivered after `create` but before `start` and `resume`, so it is already in
        // the listener when the screen comes up.
        locate(controller.get(), BaseFragmentActivity.class, "北京市", "昌平区");
        HomeActivity home = controller.start().resume().visible().get();
        waitFor(() -> texts(home).contains("回龙观街道冬季清雪安排"));
        assertEquals("回龙观街道", ((TextView) view(home, R.id.tv_headtitle)).getText().toString());
        // The home screen keeps the located street in the same preference the guide writes.
        assertTrue(Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context).contains("1002"));
    }

    @Test
    public void aLookupWithNoGoodFixEndsWithItsScreen() throws Exception {
        // These permissions are granted so that `setup` actually starts the AMap client; the test
        // needs it running before teardown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Field field = BaseActivity.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        AMapLocationClient client = (AMapLocationClient) field.get(guide.get());
        // The client must be running here, or the final wait would pass without proving that
        // teardown stopped it.
        assertTrue(client.isStarted());
        guide.pause().stop().destroy();
        // Stopping the client may finish asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> !client.isStarted());
    }
}
