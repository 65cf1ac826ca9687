/*
 * Switches HomeActivity to its news tab and checks the per-category pages of a ViewPager driven by
 * a PagerSlidingTabStrip. The first category's news shows once loaded; the second category's news
 * appears only after its tab is tapped. Pages are read from the pager's FragmentStatePagerAdapter
 * by position, and the helpers unwrap the pull-to-refresh list inside each page. The second test
 * adds one copy before the screen starts, waits for the second tab's first load, then checks
 * load-more with the shared helper.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.view.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The news tab has one tab per category of the street; moving to a tab loads that category,
 * and a tap on a row opens its article.
 */
public class NewsTabTest extends AppTest {

    private static ListView page(ViewPager pager, int position) {
        return pull(pager, position).getRefreshableView();
    }

    private static PullToRefreshListView pull(ViewPager pager, int position) {
        // getItem is read for the fragment at that position and its view is searched, so that page
        // must already be created when this is called.
        android.support.v4.app.FragmentStatePagerAdapter adapter = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        return (PullToRefreshListView) adapter.getItem(position).getView().findViewById(R.id.lv_today_information);
    }

    @Test
    public void eachCategoryTabLoadsItsNewsAndATapOpensTheArticle() {
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.rb_info);
        waitFor(() -> texts(home).contains("清河街道开展垃圾分类入户宣传"));
        assertTrue(texts(home).containsAll(Arrays.asList("街道动态", "通知公告", "社区老年食堂正式开业")));
        // The notice title belongs to the second category and must not show before its tab is
        // tapped.
        assertFalse(texts(home).contains("关于冬季供暖报修电话的通知"));

        ViewPager pager = view(home, R.id.viewPager);
        // The strip's first child holds one child per tab; child 1 is the second category.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) view(home, R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor(() -> texts(home).contains("关于冬季供暖报修电话的通知"));
        assertEquals(1, pager.getCurrentItem());

        ListView news = page(pager, 1);
        // The adapter counts one entry more than the category's five news, hence the minus one.
        assertEquals(5, news.getAdapter().getCount() - 1);
        // Row 2 maps to news id 4103 and carries the street-news flag.
        clickItem(news, 2);
        Intent opened = nextStarted(home);
        assertEquals(InfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4103", opened.getStringExtra("id"));
        assertEquals("SelectedIndustryFragment", opened.getStringExtra("flag"));
    }

    @Test
    public void aCategoryTabLoadsMoreSkippingNoPage() throws Exception {
        saveStreet();
        copies("streetNews", "4111", 1);
        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.rb_info);
        waitFor(() -> texts(home).contains("清河街道开展垃圾分类入户宣传"));
        ((ViewGroup) ((PagerSlidingTabStrip) view(home, R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        ViewPager pager = view(home, R.id.viewPager);
        // The count expected is one extra adapter entry plus six news, after the added copy.
        waitFor(() -> page(pager, 1).getAdapter() != null && page(pager, 1).getAdapter().getCount() == 1 + 6);
        // The wrapper is passed so the helper can pull it; each further copy is added through the
        // lambda.
        assertLoadMoreSkipsNoPage(pull(pager, 1), () -> copies("streetNews", "4111", 1));
    }
}
