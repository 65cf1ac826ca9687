package com.cymeto.wisdomchinaqinghe.browse;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.cymeto.wisdomchinaqinghe.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the browse-screen tests. */
public abstract class BrowseTest extends AppTest {

    /** Scrolls the list to its last row, then pulls up for the next page. */
    protected static void pullUpAtEnd(PullToRefreshListView pull) {
        scrollToEnd(pull.getRefreshableView());
        pullUp(pull);
    }

    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML the screen's web view was last given ("" before any). */
    protected static String body(Activity activity, int webViewId) {
        WebView webView = view(activity, webViewId);
        return shadowOf(webView).getLastLoadData() == null ? "" : shadowOf(webView).getLastLoadData().data;
    }
}
