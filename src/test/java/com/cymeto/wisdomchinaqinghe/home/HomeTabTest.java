/*
 * Drives the home tab of HomeActivity after a street is saved. openHome waits until both a news
 * title and the offers card text are shown. Each test then taps the banner, news rows, module grid
 * or cards, and checks the recorded Intent's target and extras with assertOpens. The news list
 * grows through a pull-up at the end of the enclosing PullToRefreshScrollView and resets on a
 * pull-down at the top. The module test also covers the login prompt, which leads to the login
 * screen before logIn and is skipped after it.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.LifeServerActivity;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ReceptionCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShangjiaCuXiaoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlPublishActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of the saved street, its banner, modules, cards and news, and where each
 * leads.
 */
public class HomeTabTest extends AppTest {

    private HomeActivity openHome() {
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Both a news title and the offers text are awaited, so each test starts with both parts
        // of the tab filled.
        waitFor(() -> texts(home).contains("清河街道开展垃圾分类入户宣传") && texts(home).contains("身边的优惠"));
        return home;
    }

    /**
     * extras alternate key and expected value. Each value is compared through String.valueOf, so
     * an int extra 0 matches "0" and a missing key gives "null".
     */
    private static void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
    }

    @Test
    public void bannerAndNewsOpenTheirArticlesAndPullsPageTheNews() {
        HomeActivity home = openHome();
        assertTrue(texts(home).containsAll(Arrays.asList("清河街道", "清河街道冬季消防安全宣传", "通知公告", "街道动态")));
        ListView news = view(home, R.id.fragment_first_listView);
        // The first page holds 10 news. The pulls below take it to 12 and back to 10.
        assertEquals(10, news.getAdapter().getCount());

        // The banner view's first child is its pager, and the pager's first child is the page
        // tapped. It must open article 2001 with flag BannerDetailFlag.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) view(home, R.id.fragment_first_bannera)).getChildAt(0);
        bannerPager.getChildAt(0).performClick();
        assertOpens(nextStarted(home), InfoDetailActivity.class, "id", "2001", "flag", "BannerDetailFlag");

        clickItem(news, 1);
        assertOpens(nextStarted(home), InfoDetailActivity.class, "id", "4101", "flag", "SelectedIndustryFragment");

        PullToRefreshScrollView scroll = view(home, R.id.fragment_first_scrollView);
        // One pull-up at the end adds the remaining news, taking the count from 10 to 12. Row 11,
        // the last, then opens id 4111.
        pullUpAtEnd(scroll);
        waitFor(() -> news.getAdapter().getCount() == 12);
        clickItem(news, 11);
        assertOpens(nextStarted(home), InfoDetailActivity.class, "id", "4111", "flag", "SelectedIndustryFragment");
        // Scrolling back to the top first makes the downward drag a refresh, which reloads the
        // first page and brings the count back to 10.
        scroll.getRefreshableView().scrollTo(0, 0);
        drag(scroll, 300);
        waitFor(() -> news.getAdapter().getCount() == 10);

        click(home, R.id.fragment_first_sqzu_ckqb_llt);
        // The view-all link switches to the news tab: 通知公告 is still shown, the home tab's 身边的优惠
        // goes away, and the info radio button becomes checked.
        waitFor(() -> texts(home).contains("通知公告") && !texts(home).contains("身边的优惠"));
        assertTrue(((RadioButton) view(home, R.id.rb_info)).isChecked());
    }

    /** Scrolls the page to its end, then pulls up for the next page of news. */
    private static void pullUpAtEnd(PullToRefreshScrollView scroll) {
        ScrollView page = scroll.getRefreshableView();
        // Scrolling by the child's full height puts the view at its end, where the pull-to-refresh
        // view takes a pull-up as a request for more.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        pullUp(scroll);
    }

    /** Two full pages of news: a failed pull-up, then one past the last news, skip no page. */
    @Test
    public void newsLoadMoreSkipsNoPage() throws Exception {
        // Eight copies make 20 news in all, two full pages of ten, so a third pull finds nothing
        // new.
        copies("streetNews", "4111", 8);
        HomeActivity home = openHome();
        ListView news = view(home, R.id.fragment_first_listView);
        PullToRefreshScrollView scroll = view(home, R.id.fragment_first_scrollView);
        // The refresh label, above the scroll view, shows while a pull's request runs.
        View label = scroll.getChildAt(0);
        // A pull-up made while requests fail must not move the page counter; the next pull still
        // brings page two and reaches 20 rows.
        whileFailing(() -> pullUpAtEnd(scroll));
        // The label hiding again marks the failed request as ended before the next pull starts.
        waitFor(() -> label.getVisibility() != View.VISIBLE);
        pullUpAtEnd(scroll);
        waitFor(() -> news.getAdapter().getCount() == 20);
        // A pull past the last news returns no rows; the wait only checks that its request ended.
        pullUpAtEnd(scroll);
        waitFor(() -> label.getVisibility() != View.VISIBLE);
        // One more copy then shows up on the next pull as row 21, proving the empty pull did not
        // advance the page either.
        copies("streetNews", "4111", 1);
        pullUpAtEnd(scroll);
        waitFor(() -> news.getAdapter().getCount() == 21);
    }

    @Test
    public void modulesAndCardsOpenTheScreensTheirTitlesName() {
        HomeActivity home = openHome();
        GridView modules = view(home, R.id.fragment_first_head_sida_gongnneg);
        clickItem(modules, 0);
        // Module 0 carries cid and type 0 along with the name, while modules 1 and 2 carry id.
        assertOpens(nextStarted(home), FloorEventActivity.class, "name", "社区活动", "cid", "1001", "type", "0");
        clickItem(modules, 1);
        assertOpens(nextStarted(home), ReceptionCenterActivity.class, "name", "办事窗口", "id", "1001");
        clickItem(modules, 2);
        assertOpens(nextStarted(home), LifeServerActivity.class, "name", "生活服务", "id", "1001");

        clickItem(modules, 3);
        // Before login, module 3 opens a dialog instead of a screen. Its second text must read
        // 是否登录.
        assertEquals("是否登录", texts(latestDialog().getWindow().getDecorView()).get(1));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(nextStarted(home), Login_RegisterActivity.class);
        // The application records HomeActivity as the screen the login screen was entered from.
        assertEquals("HomeActivity", ((MyApplication) home.getApplication()).getSourceIntoLoginRegisterActivity());
        // After logIn the same module opens the publish screen directly; only its cid extra is
        // checked.
        logIn();
        clickItem(modules, 3);
        assertOpens(nextStarted(home), PeopleControlPublishActivity.class, "cid", "1001");

        // The three cards open promotions, supervision and community activities, and the third
        // gives the same Intent as module 0.
        click(home, R.id.layout_one);
        assertOpens(nextStarted(home), ShangjiaCuXiaoActivity.class, "name", "商家促销", "id", "1001");
        click(home, R.id.layout_two);
        assertOpens(nextStarted(home), PeopleControlActivity.class, "name", "百姓监督", "cid", "1001");
        click(home, R.id.layout_three);
        assertOpens(nextStarted(home), FloorEventActivity.class, "name", "社区活动", "cid", "1001", "type", "0");
    }
}
