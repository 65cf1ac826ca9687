/*
 * Exercises the nearby-places and service-windows screens, whose categories appear as tabs over a
 * ViewPager. Each test waits for the first tab's rows, taps a tab by its shown label, and reads
 * the current page's list through currentList. A row tap is checked by the Intent it records, and
 * then by starting that Intent's activity. The nearby test also registers a map activity with the
 * shadow package manager so the address tap resolves. The last test recreates the service screen
 * to check that a tab chosen afterwards still loads.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.PeripheralSearchActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ReceptionCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyPublishActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManDetailActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: nearby places and service windows, categories as tabs. */
public class BrowseTabsTest extends BrowseTest {

    @Test
    public void nearbyPlacesByTabOpenThePlaceAndRouteToIt() {
        // The location is set on the application before the screen starts. The route URI checked
        // at the end must carry these two numbers as its slat and slon.
        MyApplication app = (MyApplication) context;
        app.setLatitude(40.031);
        app.setLongitude(116.337);
        PeripheralSearchActivity screen = start(PeripheralSearchActivity.class,
                new Intent(context, PeripheralSearchActivity.class).putExtra("id", "1001").putExtra("name", "周边快查"));
        waitFor(() -> texts(screen).contains("清河社区卫生服务中心"));
        assertTrue(texts(screen).containsAll(Arrays.asList("周边快查", "医院", "银行", "清河中街18号", "010-62882000")));

        // withText matches only shown views, so the tab is found by its visible label.
        withText(screen.getWindow().getDecorView(), "银行").performClick();
        waitFor(() -> texts(screen).contains("清河储蓄所"));
        assertTrue(texts(screen).containsAll(Arrays.asList("清河小营西路9号", "暂无")));

        // Switching back to 医院 matters: currentList reads the pager's current item, so the row
        // tapped must be on the hospital page.
        withText(screen.getWindow().getDecorView(), "医院").performClick();
        ListView list = currentList(screen, R.id.viewPager, R.id.lv_today_information);
        clickItem(list, 1);
        Intent next = nextStarted(screen);
        assertEquals(HelpOldManDetailActivity.class.getName(), next.getComponent().getClassName());
        // Besides the class, the Intent must carry nameFlag EightModule; the place opens in the
        // shared detail activity with that flag.
        assertEquals("EightModule", next.getStringExtra("nameFlag"));
        HelpOldManDetailActivity place = start(HelpOldManDetailActivity.class, next);
        waitFor(() -> texts(place).contains("清河中街18号"));
        assertTrue(texts(place).contains("清河社区卫生服务中心"));
        assertTrue(body(place, R.id.fragment_zxxq_webView).contains("全科门诊"));

        // The registered activity answers ACTION_VIEW in the default category for the androidamap
        // scheme, so an Intent of that scheme resolves when the address is tapped.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.RouteActivity");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter route = new IntentFilter(Intent.ACTION_VIEW);
        route.addCategory(Intent.CATEGORY_DEFAULT);
        route.addDataScheme("androidamap");
        packages.addIntentFilterForActivity(maps, route);
        click(place, R.id.tv_address);
        // The route Intent is read from the place activity, since the address tap happens on the
        // detail page, not on the list screen.
        Uri uri = shadowOf(place).getNextStartedActivity().getData();
        assertEquals("androidamap://route", uri.getScheme() + "://" + uri.getAuthority());
        // Worked example: the destination 40.032,116.338 and the name 清河中街18号 come from the place.
        // The source 40.031,116.337 is the location set at the start. Joining the five query
        // values with commas lets one assertion check them all, in order.
        assertEquals("40.032,116.338,清河中街18号,40.031,116.337", uri.getQueryParameter("dlat") + "," + uri.getQueryParameter("dlon") + ","
                + uri.getQueryParameter("dname") + "," + uri.getQueryParameter("slat") + "," + uri.getQueryParameter("slon"));
    }

    @Test
    public void serviceWindowsByTabOpenTheItem() {
        ReceptionCenterActivity screen = start(ReceptionCenterActivity.class,
                new Intent(context, ReceptionCenterActivity.class).putExtra("id", "1001").putExtra("name", "办事窗口"));
        // The first tab's rows load asynchronously, so a row title is awaited before the tab
        // labels and other rows are checked.
        waitFor(() -> texts(screen).contains("居住证办理"));
        assertTrue(texts(screen).containsAll(Arrays.asList("办事窗口", "办事", "预约", "老年人优待证办理", "法律援助")));

        withText(screen.getWindow().getDecorView(), "预约").performClick();
        waitFor(() -> texts(screen).contains("社区医生上门预约"));

        withText(screen.getWindow().getDecorView(), "办事").performClick();
        clickItem(currentList(screen, R.id.viewPager, R.id.lv_today_information), 1);
        // Row 1 of 办事 is a plain item. Its detail page is started from the recorded Intent and
        // checked by its HTML.
        ApplyDetailActivity plain = start(ApplyDetailActivity.class, nextStarted(screen));
        waitFor(() -> body(plain, R.id.shoulizhongxin_page_web_view).contains("携带身份证"));
        assertTrue(texts(plain).contains("居住证办理"));
        // A plain item shows no 申请办理 label; only the item opened below with type 1 shows it.
        assertFalse(texts(plain).contains("申请办理"));

        // The screen is still on the 办事 tab, so the same list is read again through the pager. Row
        // 3 is the item whose Intent carries type 1.
        clickItem(currentList(screen, R.id.viewPager, R.id.lv_today_information), 3);
        Intent next = nextStarted(screen);
        // getIntExtra falls back to 0 here, so both an absent type and type 0 fail this check.
        assertEquals(1, next.getIntExtra("type", 0));
        ApplyDetailActivity item = start(ApplyDetailActivity.class, next);
        waitFor(() -> texts(item).contains("申请办理"));
        assertTrue(texts(item).containsAll(Arrays.asList("法律援助", "评分", "4.7")));
        assertTrue(body(item, R.id.shoulizhongxin_page_web_view).contains("免费法律援助"));
        // The test logs in before the apply tap and expects that tap to start
        // ApplyPublishActivity.
        logIn();
        click(item, R.id.shenqingbanli);
        assertEquals(ApplyPublishActivity.class.getName(), nextStarted(item).getComponent().getClassName());
    }

    @Test
    public void aTabChosenAfterTheServiceWindowsAreRecreatedLoadsItsItems() {
        // The activity is built through a controller rather than start so the same activity can be
        // recreated, as on a configuration change.
        ActivityController<ReceptionCenterActivity> controller = Robolectric.buildActivity(ReceptionCenterActivity.class,
                new Intent(context, ReceptionCenterActivity.class).putExtra("id", "1001").putExtra("name", "办事窗口")).setup();
        waitFor(() -> texts(controller.get()).contains("居住证办理"));
        // recreate hands back a new instance. The tab is picked on it to check that tab clicks
        // still load items after the screen is rebuilt.
        ReceptionCenterActivity screen = controller.recreate().get();
        withText(screen.getWindow().getDecorView(), "预约").performClick();
        waitFor(() -> texts(screen).contains("社区医生上门预约"));
    }
}
