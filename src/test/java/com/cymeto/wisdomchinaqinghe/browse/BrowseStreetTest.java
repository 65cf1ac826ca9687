/*
 * Drives the residents' committee list, the street info pages and the street features list through
 * their activities. Each test builds the launching Intent with the id and name extras the screens
 * read. It waits on shown text or web view HTML, since the data arrives after an asynchronous
 * load. It then starts the captured next Intent itself to check the page that a row tap opens.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.JieDaoTeSheActivity;
import com.cymeto.wisdomchinaqinghe.activitity.JuWeiInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.JuWeiXinXiActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PageInfoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 3: residents' committees and the street pages, as the sections tab opens them. */
public class BrowseStreetTest extends BrowseTest {

    /**
     * Both list screens here use the same pull-to-refresh view id, so one helper serves the
     * committees and the features screens. getRefreshableView gives the inner ListView whose
     * adapter and positions the clicks use.
     */
    private static ListView list(android.app.Activity screen) {
        return ((PullToRefreshListView) view(screen, R.id.fragment_lyhd_listView)).getRefreshableView();
    }

    @Test
    public void committeesListAndOpenTheirPage() {
        JuWeiXinXiActivity screen = start(JuWeiXinXiActivity.class,
                new Intent(context, JuWeiXinXiActivity.class).putExtra("id", "1001").putExtra("name", "居委信息"));
        // Rows arrive after an asynchronous load, so the test waits on one of them before checking
        // the rest.
        waitFor(() -> texts(screen).contains("小营西路社区居委会"));
        assertTrue(texts(screen).containsAll(Arrays.asList("居委信息", "清河一街社区居委会")));

        // The position is on the inner ListView. The detail page checked next must show 小营西路社区居委会.
        clickItem(list(screen), 2);
        Intent next = nextStarted(screen);
        assertEquals(JuWeiInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        // nextStarted only records the Intent, so the detail activity is launched from that same
        // Intent to check what it reads from its extras.
        JuWeiInfoDetailActivity page = start(JuWeiInfoDetailActivity.class, next);
        assertTrue(texts(page).contains("小营西路社区居委会"));
        waitFor(() -> body(page, R.id.fragment_zxxq_webView).contains("主任赵强"));
    }

    @Test
    public void streetPagesAndFeatures() {
        // Only this test saves a street; the committees test starts its screen with the extras
        // alone.
        saveStreet();
        // Each row is a page id, the title passed as the name extra, and a phrase its HTML must
        // contain. One activity serves every page, so only the extras differ.
        String[][] pages = {{"3300", "街道简介", "下辖社区二十余个"}, {"3302", "办公职能", "公共服务"}, {"3304", "网格管理", "三十六个网格"}};
        for (String[] tile : pages) {
            PageInfoDetailActivity page = start(PageInfoDetailActivity.class,
                    new Intent(context, PageInfoDetailActivity.class).putExtra("id", tile[0]).putExtra("name", tile[1]));
            assertTrue(texts(page).contains(tile[1]));
            // tile is final within each pass of the loop, which lets the lambda capture tile[2].
            waitFor(() -> body(page, R.id.fragment_webView_webView).contains(tile[2]));
        }

        JieDaoTeSheActivity features = start(JieDaoTeSheActivity.class,
                new Intent(context, JieDaoTeSheActivity.class).putExtra("id", "1001").putExtra("name", "街道特色"));
        waitFor(() -> texts(features).contains("清河古镇"));
        assertTrue(texts(features).containsAll(Arrays.asList("明清古镇遗存", "清河中街", "毛纺文化园")));
        // A features row opens the shared page activity, not a screen of its own; the next lines
        // check its class and title.
        clickItem(list(features), 2);
        Intent next = nextStarted(features);
        assertEquals(PageInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        PageInfoDetailActivity page = start(PageInfoDetailActivity.class, next);
        assertTrue(texts(page).contains("毛纺文化园"));
        waitFor(() -> body(page, R.id.fragment_webView_webView).contains("老毛纺厂"));
    }

    @Test
    public void featuresLoadMoreSkipsNoPage() throws Exception {
        // Four extra copies are added under the features key before the screen starts, so the
        // first load counted below already includes them.
        copies("streetFeatures", "7030", 4);
        JieDaoTeSheActivity features = start(JieDaoTeSheActivity.class,
                new Intent(context, JieDaoTeSheActivity.class).putExtra("id", "1001").putExtra("name", "街道特色"));
        // Both conditions are needed: the adapter is null until the first response, and the count
        // of 7 shows the enlarged first load is in.
        waitFor(() -> list(features).getAdapter() != null && list(features).getAdapter().getCount() == 7);
        // The wrapper is passed rather than the inner list so the helper can pull it. The lambda,
        // which adds one more copy, is handed over for the helper to run.
        assertLoadMoreSkipsNoPage(view(features, R.id.fragment_lyhd_listView), () -> copies("streetFeatures", "7030", 1));
    }
}
