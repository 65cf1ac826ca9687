/*
 * Tests the service-applications screen, whose three tabs (pending, to rate, ended) each load
 * their rows from the server only once shown. The tests open a row's detail with the intent the
 * list fired, act on it (cancel, rate, read the refusal reason, apply again), and check the server
 * store and the tabs afterwards. Rows are counted as `MineRows` counts them, where position 0 is
 * the header and 1 is the first application. `assertTabLoadsMoreSkippingNoPage` fills a tab to
 * exactly one page and hands its pull-to-refresh view to the shared load-more check.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RatingBar;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.ShouLiCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShouliCenterDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyPublishActivity;
import com.cymeto.wisdomchinaqinghe.fragment.BYDJFragment;
import com.cymeto.wisdomchinaqinghe.fragment.BYGZFragment;
import com.cymeto.wisdomchinaqinghe.fragment.GFJYFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineApplicationsTest extends AppTest {

    /**
     * Logging in comes first because the list loads the signed-in user's applications; the "name"
     * extra becomes the screen title checked below.
     */
    private ActivityController<ShouLiCenterActivity> open() {
        logIn();
        Intent intent = new Intent(context, ShouLiCenterActivity.class).putExtra("name", "受理中心");
        return Robolectric.buildActivity(ShouLiCenterActivity.class, intent).setup();
    }

    @Test
    public void tabsLoadWhenShownAndAPendingApplicationIsCancelled() {
        ActivityController<ShouLiCenterActivity> controller = open();
        ShouLiCenterActivity list = controller.get();
        assertTrue(texts(list).contains("受理中心"));
        waitFor(() -> MineTabs.count(list, GFJYFragment.class) == 1);
        assertEquals(Arrays.asList("法律援助登记 清河街道 2026-12-07 审核中"), MineRows.all(MineTabs.rows(list, GFJYFragment.class)));
        // The to-rate tab has not been shown yet, so it holds no rows; this is what "tabs load
        // when shown" means.
        assertEquals(0, MineTabs.count(list, BYGZFragment.class));

        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, BYGZFragment.class) == 1);
        assertEquals("法律援助登记 清河街道 2026-12-04 待评价", MineRows.all(MineTabs.rows(list, BYGZFragment.class)).get(0));
        click(list, R.id.tv_3);
        waitFor(() -> MineTabs.count(list, BYDJFragment.class) == 2);
        assertEquals(Arrays.asList("法律援助登记 清河街道 2026-12-02 完成", "法律援助登记 清河街道 2026-12-01 审核失败"),
                MineRows.all(MineTabs.rows(list, BYDJFragment.class)));

        click(list, R.id.tv_1);
        waitFor(() -> MineTabs.count(list, GFJYFragment.class) == 1);
        // Position 1 is the first application, not the list header.
        clickItem(MineTabs.rows(list, GFJYFragment.class), 1);
        Intent pending = nextStarted(list);
        assertEquals(ShouliCenterDetailActivity.class.getName(), pending.getComponent().getClassName());
        ShouliCenterDetailActivity detail = start(ShouliCenterDetailActivity.class, pending);
        assertTrue(texts(detail).containsAll(Arrays.asList("法律援助登记", "2026-12-07", "取消申请")));
        click(detail, R.id.tv_cancelshenhe);
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        // Cancelling removes the record on the server, not only from the screen.
        assertNull(server.store().byId("serviceApplications", "9701"));

        // Pausing and resuming makes the list reload, after which the cancelled application is
        // gone from the pending tab.
        controller.pause().resume();
        waitFor(() -> MineTabs.count(list, GFJYFragment.class) == 0);
    }

    @Test
    public void detailOffersRatingRefusalReasonAndANewApplicationByState() {
        ShouLiCenterActivity list = open().get();
        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, BYGZFragment.class) == 1);
        clickItem(MineTabs.rows(list, BYGZFragment.class), 1);
        ShouliCenterDetailActivity toRate = start(ShouliCenterDetailActivity.class, nextStarted(list));
        // Submitting without a rating is refused with a toast and changes nothing on the server.
        click(toRate, R.id.tv_pingjiasubmit);
        waitForToast("评分不能为空");
        ((RatingBar) view(toRate, R.id.ratingBar)).setRating(4);
        type(toRate, R.id.et_communt, "办理及时");
        click(toRate, R.id.tv_pingjiasubmit);
        waitForToast("评价成功");
        Map<String, Object> rated = server.store().byId("serviceApplications", "9702");
        // The expected numbers are `Long` because `List.equals` compares elements with `equals`,
        // and an `Integer` 2 never equals a `Long` 2.
        assertEquals(Arrays.asList(2L, 4L, "办理及时"), Arrays.asList(rated.get("state"), rated.get("score"), rated.get("comment")));

        // Rated, it has moved to the ended tab.
        click(list, R.id.tv_3);
        // The rated application joins the two already ended, so the tab shows three rows, with the
        // rated one first.
        waitFor(() -> MineTabs.count(list, BYDJFragment.class) == 3);
        assertEquals("法律援助登记 清河街道 2026-12-04 完成", MineRows.all(MineTabs.rows(list, BYDJFragment.class)).get(0));
        // Row 3 is the application whose review failed, the last of the three.
        clickItem(MineTabs.rows(list, BYDJFragment.class), 3);
        ShouliCenterDetailActivity refused = start(ShouliCenterDetailActivity.class, nextStarted(list));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_delete).getVisibility());
        // `tv_descmark` shows the refusal reason in a dialog, read back from its message.
        click(refused, R.id.tv_descmark);
        assertEquals("材料不全，请补充身份证复印件", shadowOf(latestDialog()).getMessage());

        click(refused, R.id.tv_cancelshenhefail);
        Intent again = nextStarted(refused);
        assertEquals(ApplyDetailActivity.class.getName(), again.getComponent().getClassName());
        // `previousId` ties the new application to the refused one and is passed on to the publish
        // form.
        assertEquals(Arrays.asList("9601", "9704", "1001"),
                Arrays.asList(again.getStringExtra("id"), again.getStringExtra("previousId"), again.getStringExtra("cid")));
        ApplyDetailActivity item = start(ApplyDetailActivity.class, again);
        // The apply button appears only after the item's details load, so the test waits before
        // clicking it.
        waitFor(() -> item.findViewById(R.id.shenqingbanli).getVisibility() == View.VISIBLE);
        click(item, R.id.shenqingbanli);
        Intent form = nextStarted(item);
        assertEquals(ApplyPublishActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("9704", form.getStringExtra("previousId"));

        // Delivering a result with code 1 from the form makes the item screen finish. Relaying
        // that screen's own result to the refused detail then closes the detail too, so one
        // finished publish unwinds both screens.
        shadowOf(item).receiveResult(form, 1, form);
        assertTrue(item.isFinishing());
        shadowOf(refused).receiveResult(again, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        assertTrue(refused.isFinishing());
    }

    /** The tab holding one full page of applications like the seeded one (limit rows) loads more skipping no page. */
    private void assertTabLoadsMoreSkippingNoPage(int tab, Class<? extends Fragment> fragment, String like, int copies, int limit) throws Exception {
        // Copies are added to the seeded records so the tab holds exactly `limit` rows, one full
        // page.
        copies("serviceApplications", like, copies);
        ShouLiCenterActivity list = open().get();
        click(list, tab);
        waitFor(() -> MineTabs.count(list, fragment) == limit);
        // The callback adds one more copy, so a further page exists for the load-more check to
        // fetch.
        assertLoadMoreSkipsNoPage(MineTabs.pull(list, fragment), () -> copies("serviceApplications", like, 1));
    }

    @Test
    public void pendingTabLoadsMoreSkippingNoPage() throws Exception {
        // One seeded pending application plus 5 copies gives 6, the pending tab's page size here.
        assertTabLoadsMoreSkippingNoPage(R.id.tv_1, GFJYFragment.class, "9701", 5, 6);
    }

    @Test
    public void toRateTabLoadsMoreSkippingNoPage() throws Exception {
        // One seeded to-rate application plus 9 copies gives 10.
        assertTabLoadsMoreSkippingNoPage(R.id.tv_2, BYGZFragment.class, "9702", 9, 10);
    }

    @Test
    public void endedTabLoadsMoreSkippingNoPage() throws Exception {
        // Two ended applications already exist, so 8 copies of 9703 bring the tab to 10.
        assertTabLoadsMoreSkippingNoPage(R.id.tv_3, BYDJFragment.class, "9703", 8, 10);
    }
}
