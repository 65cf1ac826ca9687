/*
 * Tests the messages list: the first page of 6 rows loads on opening, pulling up at the end adds
 * the 7th, and tapping a row opens it in `InfoDetailActivity`. The detail shows the title, the
 * dotted publish date and the street, and loads the body as HTML into a `WebView`. The load-more
 * test trims the seeded messages to exactly one page before running the shared load-more check.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.MessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineMessagesTest extends AppTest {

    @Test
    public void listPagesOnPullUpAndATapOpensTheMessage() {
        logIn();
        MessageActivity screen = start(MessageActivity.class, new Intent(context, MessageActivity.class));
        PullToRefreshListView pull = view(screen, R.id.lv_today_information);
        ListView rows = pull.getRefreshableView();
        // Six messages fill the first page; the seventh arrives only after the pull-up.
        waitFor(() -> MineRows.count(rows) == 6);
        assertEquals("您的报名已通过审核", MineRows.texts(rows, 1).get(0));

        pullUpAtEnd(pull);
        waitFor(() -> MineRows.count(rows) == 7);
        assertEquals("欢迎使用智慧清河", MineRows.texts(rows, 7).get(0));
        assertTrue(MineRows.texts(rows, 7).get(1).startsWith("清河街道 2026-12-01 "));

        clickItem(rows, 7);
        Intent open = nextStarted(screen);
        assertEquals(InfoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The "flag" extra names the screen that opened the detail.
        assertEquals("MessageActivity", open.getStringExtra("flag"));
        InfoDetailActivity detail = start(InfoDetailActivity.class, open);
        waitFor(() -> texts(detail).contains("欢迎使用智慧清河"));
        assertTrue(texts(detail).contains("2026.12.01"));
        assertTrue(texts(detail).contains("清河街道"));
        WebView body = view(detail, R.id.fragment_zxxq_webView);
        // The body is checked through the data passed to `loadDataWithBaseURL`, since Robolectric
        // renders no web page.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("欢迎您注册成为清河街道居民用户"));
    }

    @Test
    public void loadMoreSkipsNoPage() throws Exception {
        logIn();
        // Deleting 9007 leaves 6 messages, exactly one full page, so any further row must come
        // from a new copy.
        server.store().delete("messages", "9007");
        MessageActivity screen = start(MessageActivity.class, new Intent(context, MessageActivity.class));
        PullToRefreshListView pull = view(screen, R.id.lv_today_information);
        waitFor(() -> MineRows.count(pull.getRefreshableView()) == 6);
        // Each call of the callback adds one more copy of 9001, making a next page for the
        // load-more check.
        assertLoadMoreSkipsNoPage(pull, () -> copies("messages", "9001", 1));
    }
}
