/*
 * Exercises the sign-up list under 我的 with a logged-in user. The first test reads the list's three
 * rows and opens the detail of the row shown first. It cancels that sign-up there and hands the
 * detail's result back to the list by hand, then expects two rows. The second test adds copies of
 * a stored sign-up before the list starts, so the first load fills it, and passes the pull view to
 * the shared load-more check.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.BaoMingDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBaoMingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineSignupsTest extends AppTest {

    @Test
    public void aSignupShowsItsStateAndCancellingRemovesIt() {
        logIn();
        MyBaoMingActivity list = start(MyBaoMingActivity.class, new Intent(context, MyBaoMingActivity.class));
        ListView rows = ((PullToRefreshListView) view(list, R.id.lv_today_information)).getRefreshableView();
        waitFor(() -> MineRows.count(rows) == 3);
        assertEquals(Arrays.asList("社区书法交流活动 2026.12.02 待审核", "楼宇健康讲座 2026.12.01 报名成功", "亲子运动会 2026.11.21 报名失败"),
                MineRows.all(rows));

        // Position 1 opens the row shown first: the detail below names 社区书法交流活动, the first entry
        // of the list above.
        clickItem(rows, 1);
        Intent open = nextStarted(list);
        assertEquals(BaoMingDetailActivity.class.getName(), open.getComponent().getClassName());
        BaoMingDetailActivity detail = start(BaoMingDetailActivity.class, open);
        // The detail fills in after the screen starts, so the test waits for the state text before
        // reading the other fields.
        waitFor(() -> texts(detail).contains("待审核"));
        assertTrue(texts(detail).containsAll(Arrays.asList("2026.12.06", "社区书法交流活动", "李明", "男", "13800138000", "带两位家人参加")));

        click(detail, R.id.tv_cancel);
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        // The list gets the finished detail's result only through this call. The wait below
        // expects the list to reload after it and drop the cancelled row.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> MineRows.count(rows) == 2);
        // The cancelled row was the first, so the former second row now leads.
        assertEquals("楼宇健康讲座 2026.12.01 报名成功", MineRows.all(rows).get(0));
    }

    @Test
    public void loadMoreSkipsNoPage() throws Exception {
        logIn();
        // The copies are made before the screen starts, so its first load sees them. Six rows
        // means the logged-in user's three rows, as in the test above, plus these three copies.
        copies("activitySignups", "9113", 3);
        MyBaoMingActivity list = start(MyBaoMingActivity.class, new Intent(context, MyBaoMingActivity.class));
        PullToRefreshListView pull = view(list, R.id.lv_today_information);
        waitFor(() -> MineRows.count(pull.getRefreshableView()) == 6);
        // The shared check gets a callback that adds one more copy, so the data changes while it
        // runs.
        assertLoadMoreSkipsNoPage(pull, () -> copies("activitySignups", "9113", 1));
    }
}
