/*
 * Tests the user's report list and a report's detail: each row shows the title, state, content and
 * street. The detail shows the report's pictures and its state, and deleting it relays a result
 * that makes the list reload.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.BaiXingDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBackActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineReportsTest extends AppTest {

    @Test
    public void aReportShowsItsStateAndPicturesAndDeleteRemovesIt() {
        logIn();
        MyBackActivity list = start(MyBackActivity.class, new Intent(context, MyBackActivity.class));
        ListView rows = ((PullToRefreshListView) view(list, R.id.lv_today_information)).getRefreshableView();
        waitFor(() -> MineRows.count(rows) == 4);
        // Only the first four texts of the row are compared, since the row holds more views after
        // them.
        assertEquals(Arrays.asList("小区垃圾清运不及时", "未解决", "垃圾桶已满两天未清运。", "清河街道"), MineRows.texts(rows, 1).subList(0, 4));

        clickItem(rows, 1);
        Intent open = nextStarted(list);
        assertEquals(BaiXingDetailActivity.class.getName(), open.getComponent().getClassName());
        BaiXingDetailActivity detail = start(BaiXingDetailActivity.class, open);
        waitFor(() -> texts(detail).contains("未解决"));
        assertTrue(texts(detail).containsAll(Arrays.asList("2026.12.07", "环境卫生", "李明", "安宁庄东路8号院", "小区垃圾清运不及时")));
        // A visible third image view shows that the detail laid out all three pictures of this
        // report.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_wdfk_bxjdxq_imageThree).getVisibility());
        assertTrue(detail.findViewById(R.id.activity_wdfk_bxjdxq_LLTI).isShown());

        click(detail, R.id.tv_clear);
        waitForToast("删除成功");
        // The detail's result goes back to the list, which reloads and drops the deleted report.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> MineRows.count(rows) == 3);
        // The next report moves up to position 1.
        assertEquals("路口井盖松动", MineRows.texts(rows, 1).get(0));
    }
}
