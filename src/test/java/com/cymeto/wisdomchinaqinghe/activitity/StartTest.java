/*
 * Tests the app's start from the launcher. It resolves the launch activity from the manifest and
 * builds each activity with Robolectric's buildActivity(...).setup(), which runs it through
 * create, start and resume. The home screen fills from the test server asynchronously, so each tab
 * waits for one known text before checking the rest.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's guide, then the home screen and its tabs with what the server holds.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherGuideLeadsToHomeWithServedData() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = view(guide, R.id.viewPager);
        // The guide has three pages, and the last one, index 2, holds the three entry buttons.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(texts(guide).containsAll(java.util.Arrays.asList("登录", "注册", "随便看看")));

        // The browse button opens home without logging in and finishes the guide.
        guide.findViewById(R.id.tv_lookinto).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // One notice title serves as the sign that the served data has arrived, so the remaining
        // texts can then be checked at once.
        waitFor(() -> texts(home).contains("清河街道开展垃圾分类入户宣传"));
        assertTrue(texts(home).containsAll(java.util.Arrays.asList(
                "清河街道", "清河街道冬季消防安全宣传", "社区活动", "办事窗口", "生活服务", "我有话说",
                "商家促销", "身边的优惠", "关于冬季供暖报修电话的通知")));
        // The saved location includes the street id 1001.
        assertTrue(Tools.getSharedPreferencesStrings("SharePreferenceLocation", "", context).contains("1001"));

        click(home, R.id.rb_bankuai);
        waitFor(() -> texts(home).contains("街道简介"));
        assertTrue(texts(home).contains("街道信息"));

        click(home, R.id.rb_info);
        // The info tab's contents also load asynchronously, so the test waits for both texts
        // together.
        waitFor(() -> texts(home).contains("通知公告") && texts(home).contains("清河街道开展垃圾分类入户宣传"));
    }
}
