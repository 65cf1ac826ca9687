/*
 * Tests the user's published companies and buildings, which share one list ordered newest first
 * and show each entry's review state. A company row opens `CompanyInfoDetailActivity` and a
 * building row opens `FloorInfoDetailActivity`, each started with the intent the list fired.
 * Deleting a building and handing its result back to the list makes the list reload without it.
 * The load-more test seeds copies of a company until the list holds one full page.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinePublicationsTest extends AppTest {

    @Test
    public void companiesAndBuildingsOpenWithTheirReviewStateAndDeleteRemovesOne() {
        logIn();
        MyFaBuActivity list = start(MyFaBuActivity.class, new Intent(context, MyFaBuActivity.class));
        ListView rows = ((PullToRefreshListView) view(list, R.id.lv_today_information)).getRefreshableView();
        // Companies and buildings are mixed in one list, four rows in all.
        waitFor(() -> MineRows.count(rows) == 4);
        assertEquals(Arrays.asList(
                "清河创新大厦 清河中街68号 清河街道 审核中 12-07",
                "清河科技有限公司 清河中街68号5层 清河街道 发布成功 12-05",
                "小营文化传媒 小营西路12号3层 清河街道 审核中 12-04",
                "小营商务楼 小营西路12号 清河街道 被拒绝 12-03"), MineRows.all(rows));

        // Row 2 is a company, so the list opens the company detail.
        clickItem(rows, 2);
        Intent company = nextStarted(list);
        assertEquals(CompanyInfoDetailActivity.class.getName(), company.getComponent().getClassName());
        CompanyInfoDetailActivity companyDetail = start(CompanyInfoDetailActivity.class, company);
        waitFor(() -> texts(companyDetail).contains("发布成功"));
        assertTrue(texts(companyDetail).containsAll(Arrays.asList("清河科技有限公司", "所属楼宇：清河创新大厦", "50人", "李明", "男")));

        // Row 1 is a building, so the list opens the building detail instead.
        clickItem(rows, 1);
        Intent building = nextStarted(list);
        assertEquals(FloorInfoDetailActivity.class.getName(), building.getComponent().getClassName());
        FloorInfoDetailActivity buildingDetail = start(FloorInfoDetailActivity.class, building);
        waitFor(() -> texts(buildingDetail).contains("审核中"));
        // The area is shown with one decimal place and a square-metre sign, and "暂无" stands in for
        // a field with no value.
        assertTrue(texts(buildingDetail).containsAll(Arrays.asList("清河创新大厦", "1200.0㎡", "暂无")));

        click(buildingDetail, R.id.tv_delete);
        waitForToast("删除成功");
        // The detail's result is relayed to the list by hand; it is what makes the list reload.
        shadowOf(list).receiveResult(building, shadowOf(buildingDetail).getResultCode(), shadowOf(buildingDetail).getResultIntent());
        waitFor(() -> MineRows.count(rows) == 3);
        // With the building gone, the company moves to the top of the list.
        assertTrue(MineRows.all(rows).get(0).startsWith("清河科技有限公司"));
    }

    @Test
    public void loadMoreSkipsNoPage() throws Exception {
        logIn();
        // Four seeded entries plus 2 copies give 6 rows, one full page.
        copies("companies", "9212", 2);
        MyFaBuActivity list = start(MyFaBuActivity.class, new Intent(context, MyFaBuActivity.class));
        PullToRefreshListView pull = view(list, R.id.lv_today_information);
        waitFor(() -> MineRows.count(pull.getRefreshableView()) == 6);
        assertLoadMoreSkipsNoPage(pull, () -> copies("companies", "9212", 1));
    }
}
