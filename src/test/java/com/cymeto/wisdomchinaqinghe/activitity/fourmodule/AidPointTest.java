/*
 * Tests the aid-point chain, which runs from a list of points to a point's organisations and then
 * to one organisation's detail and map route. The same three screens serve elderly and disabled
 * aid, chosen by the name extra. Each step is started by hand from the intent the previous screen
 * asked for. The lists are pull-to-refresh views, whose adapters count one position more than
 * there are records, with the first record at position 1.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AidPointTest extends CommunityTest {

    private HelpOldManActivity openPoints(String name) {
        // As the sections tab opens 助老服务 / 助残服务.
        return start(HelpOldManActivity.class, new Intent(context, HelpOldManActivity.class)
                .putExtra("name", name).putExtra("cid", "1001"));
    }

    private static ListView rows(android.app.Activity screen) {
        // Both list screens use the same view id, so one helper reaches the inner ListView of
        // either.
        return ((PullToRefreshListView) view(screen, R.id.fragment_lyhd_listView)).getRefreshableView();
    }

    @Test
    public void elderlyPointListsItsOrganisationsAndOpensOneWithRoute() {
        HelpOldManActivity points = openPoints("助老服务");
        ListView pointRows = rows(points);
        // A count of 2 means one point: position 0 plus the record at position 1.
        waitFor(() -> pointRows.getAdapter() != null && pointRows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("清河养老驿站", "为老人提供日间照料。"), rowTexts(pointRows, 1));

        clickItem(pointRows, 1);
        HelpOldManSecondActivity organisations = start(HelpOldManSecondActivity.class, nextStarted(points));
        ListView orgRows = rows(organisations);
        waitFor(() -> orgRows.getAdapter() != null && orgRows.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("清河老年日托中心", "清河中街20号"), rowTexts(orgRows, 1));

        clickItem(orgRows, 1);
        HelpOldManDetailActivity detail = start(HelpOldManDetailActivity.class, nextStarted(organisations));
        waitFor(() -> texts(detail).contains("清河中街20号"));
        assertTrue(texts(detail).contains("清河老年日托中心"));
        WebView body = view(detail, R.id.fragment_zxxq_webView);
        // The description is rendered into a WebView through loadDataWithBaseURL, so the test
        // reads it from the last such load.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("提供午餐、康复和文娱活动。"));
        click(detail, R.id.tv_address);
        // Tapping the address starts a route intent. Uri.decode turns its encoded data back into
        // text so the coordinates and the address can be matched, and the route is the message on
        // failure.
        String route = Uri.decode(shadowOf(detail).getNextStartedActivity().getDataString());
        assertTrue(route, route.contains("40.031") && route.contains("116.337") && route.contains("清河中街20号"));
    }

    @Test
    public void disabledPointsHaveTheirOwnOrganisations() {
        // The same screen with the other name lists the disabled-aid points and leads to their own
        // organisations.
        HelpOldManActivity points = openPoints("助残服务");
        ListView pointRows = rows(points);
        waitFor(() -> pointRows.getAdapter() != null && pointRows.getAdapter().getCount() == 2);
        assertEquals("清河温馨家园", rowTexts(pointRows, 1).get(0));
        clickItem(pointRows, 1);
        HelpOldManSecondActivity organisations = start(HelpOldManSecondActivity.class, nextStarted(points));
        ListView orgRows = rows(organisations);
        waitFor(() -> orgRows.getAdapter() != null && orgRows.getAdapter().getCount() == 2);
        clickItem(orgRows, 1);
        HelpOldManDetailActivity detail = start(HelpOldManDetailActivity.class, nextStarted(organisations));
        waitFor(() -> texts(detail).contains("小营西路8号"));
        assertTrue(shadowOf((WebView) view(detail, R.id.fragment_zxxq_webView)).getLastLoadDataWithBaseURL().data.contains("提供康复训练。"));
    }

    @Test
    public void organisationsLoadMoreSkipsNoPage() throws Exception {
        // Five copies of one organisation are added before the screen opens. Together with the
        // original that makes six records, which fill positions 1 to 6 of a count of 7.
        copies("organizations", "8411", 5);
        HelpOldManSecondActivity organisations = start(HelpOldManSecondActivity.class, new Intent(context, HelpOldManSecondActivity.class)
                .putExtra("id", "8401").putExtra("title", "老年日托").putExtra("nameFlag", "助老服务"));
        waitFor(() -> rows(organisations).getAdapter() != null && rows(organisations).getAdapter().getCount() == 7);
        // The lambda, which adds one more copy, is handed to the helper to run.
        assertLoadMoreSkipsNoPage(view(organisations, R.id.fragment_lyhd_listView), () -> copies("organizations", "8411", 1));
    }
}
