/*
 * Tests the bookings screen, whose three tabs split bookings by state and load when chosen. Each
 * test opens a row's detail with the intent the list fired, acts on it, and checks both the server
 * store and the tab after the list reloads. The load-more tests seed copies of one booking until a
 * tab holds exactly one page, then check that pulling up fetches the next page without skipping
 * one. The last test checks that choosing a tab still loads its bookings after the activity is
 * recreated.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.widget.RatingBar;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.PingjiaDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.YuYueCenterDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyYuYueActivity;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueOneFragment;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueThreeFragment;
import com.cymeto.wisdomchinaqinghe.fragment.YuYueTwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineAppointmentsTest extends AppTest {

    /**
     * Logging in comes first because the screen lists the signed-in user's bookings; the "name"
     * extra supplies the title.
     */
    private ActivityController<MyYuYueActivity> open() {
        logIn();
        Intent intent = new Intent(context, MyYuYueActivity.class).putExtra("name", "服务预约");
        return Robolectric.buildActivity(MyYuYueActivity.class, intent).setup();
    }

    @Test
    public void tabsByStateAndABookingShowsItsServiceTimeAddressAndStateAndDeleteRemovesIt() {
        ActivityController<MyYuYueActivity> controller = open();
        MyYuYueActivity list = controller.get();
        // The first tab holds both bookings that are not yet finished: one waiting to be handled
        // and one already taken.
        waitFor(() -> MineTabs.count(list, YuYueOneFragment.class) == 2);
        assertEquals(Arrays.asList("保洁服务 清河街道 12-07 待处理", "水电维修 清河街道 12-06 已接单"),
                MineRows.all(MineTabs.rows(list, YuYueOneFragment.class)));
        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, YuYueTwoFragment.class) == 1);
        assertEquals("水电维修 清河街道 12-03 待评价", MineRows.all(MineTabs.rows(list, YuYueTwoFragment.class)).get(0));
        click(list, R.id.tv_3);
        waitFor(() -> MineTabs.count(list, YuYueThreeFragment.class) == 2);
        // The ended tab holds both failed and completed bookings.
        assertEquals(Arrays.asList("保洁服务 清河街道 12-02 失败", "水电维修 清河街道 12-01 完成"),
                MineRows.all(MineTabs.rows(list, YuYueThreeFragment.class)));

        click(list, R.id.tv_1);
        waitFor(() -> MineTabs.count(list, YuYueOneFragment.class) == 2);
        clickItem(MineTabs.rows(list, YuYueOneFragment.class), 1);
        YuYueCenterDetailActivity detail = start(YuYueCenterDetailActivity.class, nextStarted(list));
        // The detail fills in after its own request answers, so the test waits for the state text
        // before reading the rest.
        waitFor(() -> texts(detail).contains("待处理"));
        assertTrue(texts(detail).containsAll(Arrays.asList("保洁服务", "李明", "13800138000", "北京市海淀区 安宁庄东路8号院3号楼501",
                "2位", "3小时", "上门时间", "请带吸尘器", "删除")));
        // The visit time is checked by its day prefix only, followed by a space, since the time
        // part is not pinned down.
        assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("2026-12-10 ")));
        click(detail, R.id.tv_delete);
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());

        // Pausing and resuming reloads the tab, which then keeps only the other pending booking.
        controller.pause().resume();
        waitFor(() -> MineTabs.count(list, YuYueOneFragment.class) == 1);
        assertTrue(MineRows.all(MineTabs.rows(list, YuYueOneFragment.class)).get(0).startsWith("水电维修"));
    }

    @Test
    public void aBookingToRateOpensTheRatingWhichIsKeptAndShownOnReturn() {
        MyYuYueActivity list = open().get();
        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, YuYueTwoFragment.class) == 1);
        clickItem(MineTabs.rows(list, YuYueTwoFragment.class), 1);
        YuYueCenterDetailActivity detail = start(YuYueCenterDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("待评价"));
        // Tapping the state area of a booking waiting for a rating opens the rating screen.
        click(detail, R.id.layout_state);
        Intent rating = nextStarted(detail);
        assertEquals(PingjiaDetailActivity.class.getName(), rating.getComponent().getClassName());

        PingjiaDetailActivity pingjia = start(PingjiaDetailActivity.class, rating);
        click(pingjia, R.id.tv_pingjiasubmit);
        waitForToast("评分不能为空");
        ((RatingBar) view(pingjia, R.id.ratingBar)).setRating(4);
        type(pingjia, R.id.et_communt, "师傅很准时");
        click(pingjia, R.id.tv_pingjiasubmit);
        waitForToast("评价成功");
        Map<String, Object> kept = server.store().byId("bookings", "9823");
        // A successful rating moves the booking to state 4 and stores the score and comment; the
        // values are `Long` so that `List.equals` matches the store's numbers.
        assertEquals(Arrays.asList(4L, 4L, "师傅很准时"), Arrays.asList(kept.get("state"), kept.get("score"), kept.get("comment")));

        // The rating screen's result is handed back to the detail by hand, and the detail reloads
        // and shows the booking as finished.
        shadowOf(detail).receiveResult(rating, shadowOf(pingjia).getResultCode(), shadowOf(pingjia).getResultIntent());
        waitFor(() -> texts(detail).contains("完成"));
    }

    @Test
    public void toRateLoadMoreSkipsNoPage() throws Exception {
        // One seeded to-rate booking plus 9 copies fills exactly one page of 10.
        copies("bookings", "9823", 9);
        MyYuYueActivity list = open().get();
        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, YuYueTwoFragment.class) == 10);
        assertLoadMoreSkipsNoPage(MineTabs.pull(list, YuYueTwoFragment.class), () -> copies("bookings", "9823", 1));
    }

    @Test
    public void pendingLoadMoreSkipsNoPage() throws Exception {
        // Two pending bookings plus 4 copies give 6, the pending tab's page size in this test.
        copies("bookings", "9821", 4);
        MyYuYueActivity list = open().get();
        waitFor(() -> MineTabs.count(list, YuYueOneFragment.class) == 6);
        assertLoadMoreSkipsNoPage(MineTabs.pull(list, YuYueOneFragment.class), () -> copies("bookings", "9821", 1));
    }

    @Test
    public void endedLoadMoreSkipsNoPage() throws Exception {
        // Two ended bookings plus 8 copies fill the ended tab's page of 10.
        copies("bookings", "9825", 8);
        MyYuYueActivity list = open().get();
        click(list, R.id.tv_3);
        waitFor(() -> MineTabs.count(list, YuYueThreeFragment.class) == 10);
        assertLoadMoreSkipsNoPage(MineTabs.pull(list, YuYueThreeFragment.class), () -> copies("bookings", "9825", 1));
    }

    @Test
    public void aTabChosenAfterTheScreenIsRecreatedLoadsItsBookings() {
        ActivityController<MyYuYueActivity> controller = open();
        waitFor(() -> MineTabs.count(controller.get(), YuYueOneFragment.class) == 2);
        // `recreate` replaces the activity, so the test clicks the new instance returned by `get`.
        MyYuYueActivity list = controller.recreate().get();
        click(list, R.id.tv_2);
        waitFor(() -> MineTabs.count(list, YuYueTwoFragment.class) == 1);
    }
}
