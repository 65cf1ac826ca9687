/*
 * Opens InfoDetailActivity directly with id and flag extras, then checks the title, time, category
 * and view-count texts and the HTML given to its web view. The flag changes what the page shows.
 * SelectedIndustryFragment is used for street news, BannerDetailFlag for a banner, and no flag for
 * an item tapped in AdvanceActivity's list. The helpers return null for a hidden text view and for
 * a web view with no HTML yet, so an assertion of null checks that a field is not shown.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.AdvanceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page of a street news item, a banner, and a common-news item opened without
 * a flag by the category lists.
 */
public class InfoDetailActivityTest extends AppTest {

    private static InfoDetailActivity open(String id, String flag) {
        Intent intent = new Intent().putExtra("id", id).putExtra("flag", flag);
        InfoDetailActivity page = start(InfoDetailActivity.class, intent);
        // body stays null until the web view receives HTML, so the page is returned only after its
        // detail data has been shown.
        waitFor(() -> body(page) != null);
        return page;
    }

    private static String body(InfoDetailActivity page) {
        WebView web = view(page, R.id.fragment_zxxq_webView);
        // Unlike the browse helper, this returns null, not "", before any HTML is loaded.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(InfoDetailActivity page, int id) {
        TextView view = view(page, id);
        // A text view that is not shown gives null, so a field the page hides compares equal to
        // null.
        return view.isShown() ? view.getText().toString() : null;
    }

    private static String time(String pattern, long millis) {
        // Expected times are formatted from the same milliseconds in the default time zone, so the
        // assertions hold in any zone. Locale.CHINA fixes the locale of the output.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void newsArticleShowsTitleTimeCategoryCountAndBody() {
        InfoDetailActivity page = open("4101", "SelectedIndustryFragment");
        assertEquals("关于冬季供暖报修电话的通知", text(page, R.id.fragment_zxxq_name));
        // News shows the date alone with dots; the banner test below expects date and time with
        // dashes.
        assertEquals(time("yyyy.MM.dd", 1797210000000L), text(page, R.id.fragment_zxxq_time));
        assertEquals("通知公告", text(page, R.id.fragment_zxxq_className));
        // The count reads as the number, a space, and 阅.
        assertEquals("2 阅", text(page, R.id.fragment_zxxq_seecount));
        assertTrue(body(page).contains("<p>关于冬季供暖报修电话的通知。详情请咨询社区居委会。</p>"));
    }

    @Test
    public void bannerArticleShowsTitleTimeCountAndBody() {
        InfoDetailActivity page = open("2001", "BannerDetailFlag");
        assertEquals("清河街道冬季消防安全宣传", text(page, R.id.fragment_zxxq_name));
        assertEquals(time("yyyy-MM-dd HH:mm", 1796864400000L), text(page, R.id.fragment_zxxq_time));
        assertEquals("13 阅", text(page, R.id.fragment_zxxq_seecount));
        // Banners hide the category line, so its text is null.
        assertEquals(null, text(page, R.id.fragment_zxxq_className));
        assertTrue(body(page).contains("<p>冬季用火用电增多，请居民注意消防安全，不私拉电线。</p>"));
    }

    @Test
    public void categoryListItemOpensItsCommonNewsBody() {
        AdvanceActivity list = start(AdvanceActivity.class, new Intent());
        ListView shows = ((PullToRefreshListView) view(list, R.id.lv_today_information)).getRefreshableView();
        // The adapter is null before the first load; the count check then waits for its rows.
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 1);
        clickItem(shows, 2);
        Intent opened = nextStarted(list);
        // Items from the category list open the article with no flag, the case this test covers.
        assertFalse(opened.hasExtra("flag"));

        InfoDetailActivity page = start(InfoDetailActivity.class, opened);
        waitFor(() -> body(page) != null);
        assertTrue(body(page).contains("<p>社区合唱团汇报演出：时间地点见社区公告。</p>"));
        // Opened with no flag, the page does not show a view count.
        assertEquals(null, text(page, R.id.fragment_zxxq_seecount));
    }
}
