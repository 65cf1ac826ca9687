/*
 * Tests the merchant promotion list with a fixed location set on the application. The list shows
 * each promotion's distance from that point, adds a seventh item on pull-up, and opens the tapped
 * promotion in the article detail screen. A second test removes one seeded promotion so the list
 * holds exactly one page, then checks load-more.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShangjiaCuXiaoActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Merchant promotions, from the 商家促销 tile (street id as "id"). */
public class BrowsePromotionTest extends BrowseTest {

    @Test
    public void promotionsShowDistancesLoadMoreAndOpenTheArticle() {
        MyApplication app = (MyApplication) context;
        // The location is set before the screen starts because the listed distances are measured
        // from it. Short distances show in metres (879m) and longer ones in kilometres with two
        // decimals (2.15km).
        app.setLatitude(40.031);
        app.setLongitude(116.337);
        ShangjiaCuXiaoActivity screen = start(ShangjiaCuXiaoActivity.class,
                new Intent(context, ShangjiaCuXiaoActivity.class).putExtra("id", "1001").putExtra("name", "商家促销"));
        PullToRefreshListView pull = view(screen, R.id.fragment_lyhd_listView);
        ListView list = pull.getRefreshableView();
        // The first load brings six promotions.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 6);
        assertTrue(texts(screen).containsAll(Arrays.asList("商家促销", "清河超市冬季特惠", "清河中街12号", "0m", "5", "社区药店会员日", "879m")));

        pullUpAtEnd(pull);
        waitFor(() -> list.getAdapter().getCount() == 1 + 7);
        // Scrolling binds the appended last row so its title and distance can be read.
        scrollToEnd(list);
        assertTrue(texts(screen).containsAll(Arrays.asList("书店会员积分翻倍", "2.15km")));

        clickItem(list, 1);
        Intent detail = nextStarted(screen);
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        InfoDetailActivity article = start(InfoDetailActivity.class, detail);
        waitFor(() -> texts(article).contains("清河超市冬季特惠"));
        // The expected time string uses the same pattern and locale, formatted in the JVM's
        // default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(1797037200000L);
        assertTrue(texts(article).containsAll(Arrays.asList("资讯详情", time, "6 阅")));
        assertTrue(body(article, R.id.fragment_zxxq_webView).contains("全场生鲜八折"));
    }

    @Test
    public void promotionsLoadMoreSkipsNoPage() throws Exception {
        // Deleting one seeded promotion leaves one page, an adapter count of 7. A single copy of
        // 7001 then serves as the next page's item.
        server.store().delete("promotions", "7007");
        ShangjiaCuXiaoActivity screen = start(ShangjiaCuXiaoActivity.class,
                new Intent(context, ShangjiaCuXiaoActivity.class).putExtra("id", "1001").putExtra("name", "商家促销"));
        PullToRefreshListView pull = view(screen, R.id.fragment_lyhd_listView);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(pull, () -> copies("promotions", "7001", 1));
    }
}
