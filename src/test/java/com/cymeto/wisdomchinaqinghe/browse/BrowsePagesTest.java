/*
 * Checks the youth page, which loads its title, pictures and web body from the server for the cid
 * it is given. The dial button starts an ACTION_DIAL intent with the page's number. Four static
 * pages are built with no intent and must show only their title text.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CareTeenagersActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.EmployInfoChangeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FiredInfoChangeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.GongHuiBaoXiaoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.OnlyChildChangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 9: the youth page and the four static pages. */
public class BrowsePagesTest extends BrowseTest {

    @Test
    public void youthPageShowsWhatTheServerHoldsAndDialsItsNumber() {
        CareTeenagersActivity page = start(CareTeenagersActivity.class,
                new Intent(context, CareTeenagersActivity.class).putExtra("cid", "1001"));
        waitFor(() -> texts(page).contains("关心青少年成长"));
        assertTrue(texts(page).containsAll(Arrays.asList("青少年心理咨询与课后托管", "拨打电话")));
        // The banner's first child is a ViewPager whose adapter count is the number of pictures.
        ViewPager pictures = (ViewPager) ((ViewGroup) view(page, R.id.fragment_lyxq_xBanner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        assertTrue(body(page, R.id.webview).contains("每周六上午开放心理咨询"));

        click(page, R.id.fragment_lyxq_boda_phone);
        // The dial intent carries an action and a tel: URI rather than an activity class, so it is
        // read straight from the shadow.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62883000", dial.getDataString());
    }

    @Test
    public void staticPagesOpenWithTheirLayouts() {
        Class<?>[] screens = {EmployInfoChangeActivity.class, FiredInfoChangeActivity.class, GongHuiBaoXiaoActivity.class, OnlyChildChangeActivity.class};
        String[] titles = {"就业信息变更", "失业信息变更", "工会报销", "独生子女政策调整"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            assertEquals(Arrays.asList(titles[i]), texts(screen));
        }
    }
}
