package com.cymeto.wisdomchinaqinghe.browse;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.cymeto.wisdomchinaqinghe.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the browse-screen tests. */
public abstract class BrowseTest extends AppTest {

    /** The shown view under root that reads the text (e.g. a tab), or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the pager's current page (the hosts' adapters hand out their own fragment instances). */
    protected static ListView currentList(Activity activity, int pagerId, int listId) {
        return currentPull(activity, pagerId, listId).getRefreshableView();
    }

    protected static PullToRefreshListView currentPull(Activity activity, int pagerId, int listId) {
        ViewPager pager = view(activity, pagerId);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return (PullToRefreshListView) page.findViewById(listId);
    }

    /** A tap on one of the dialog's buttons (its listener runs from the main looper). */
    protected static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The HTML the screen's web view was last given ("" before any), as a page with a null base
     * URL: plain loadData would read the '#' and '%' in it (as in the head's styles) as URL syntax.
     */
    protected static String body(Activity activity, int webViewId) {
        WebView webView = view(activity, webViewId);
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
