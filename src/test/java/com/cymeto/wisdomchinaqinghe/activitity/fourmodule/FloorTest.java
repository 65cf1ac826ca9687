/*
 * Covers the building directory: its list, a building's detail with pictures, dial and route
 * intents, the search screen, and publishing a new building. Each screen after the list is started
 * from the intent the screen before it last started. The publish test fills the form in stages so
 * that each validation message shows up in turn, then checks the stored numbers and the picture
 * count. The paging test seeds copies before it opens the list.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloorTest extends CommunityTest {

    /**
     * This screen takes the street in the "id" extra rather than "cid".
     */
    private FloorInfoActivity openList() {
        // As the sections tab opens 楼宇信息.
        return start(FloorInfoActivity.class, new Intent(context, FloorInfoActivity.class)
                .putExtra("name", "楼宇搜索").putExtra("id", "1001"));
    }

    @Test
    public void listOpensABuildingWithPicturesCallAndRoute() {
        FloorInfoActivity list = openList();
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyxx_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Row 1 shows the name, the address and the phone, in that order.
        assertEquals(Arrays.asList("清河大厦", "清河中街68号", "010-62881111"), rowTexts(rows, 1));
        assertEquals("小营商务楼", rowTexts(rows, 2).get(0));

        clickItem(rows, 1);
        FloorInfoDetailActivity detail = start(FloorInfoDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("清河大厦"));
        // Areas are shown with one decimal place and ㎡.
        assertTrue(texts(detail).containsAll(Arrays.asList("张经理", "010-62881111", "清河中街68号",
                "1200.5㎡", "300.0㎡", "暂无", "甲级写字楼，交通便利。")));
        // The viewer here is not logged in, and the detail must offer no 删除.
        assertFalse(texts(detail).contains("删除"));
        assertEquals(2, bannerPages(view(detail, R.id.fragment_lyxq_xBanner)));

        click(detail, R.id.fragment_lyxq_boda_phone);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The phone button opens a dial screen for the shown number rather than placing the call.
        assertEquals("tel:010-62881111", call.getDataString());
        click(detail, R.id.layout_address);
        // The address sits percent-encoded inside the route URI, so it is decoded before matching.
        assertTrue(Uri.decode(shadowOf(detail).getNextStartedActivity().getDataString()).contains("清河中街68号"));
    }

    @Test
    public void searchNarrowsAsTheUserTypes() {
        FloorInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_sousuo);
        FloorSearchActivity search = start(FloorSearchActivity.class, nextStarted(list));
        ListView found = view(search, R.id.fragment_lyss_listView);
        // An empty query already fills the results with two buildings; typing "小营" then narrows
        // them to one.
        type(search, R.id.fragment_lyss_title, "");
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        type(search, R.id.fragment_lyss_title, "小营");
        waitFor(() -> found.getAdapter().getCount() == 1);
        clickItem(found, 0);
        Intent open = nextStarted(search);
        assertEquals("8202", open.getStringExtra("bid"));
        // The opened building intent also names the search screen as its caller.
        assertEquals("FloorSearchActivity", open.getStringExtra("classname"));
    }

    @Test
    public void publishingTakesAreasAsNumbersAndAtLeastOnePhoto() {
        logIn();
        FloorInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_fabu);
        FloorPublishActivity publish = start(FloorPublishActivity.class, nextStarted(list));
        type(publish, R.id.fragment_lyfb_phone, "13800138000");
        type(publish, R.id.fragment_lyfb_name, "李明");
        type(publish, R.id.fragment_lyfb_address, "清河中街99号");
        // Phone, name and address alone count as incomplete.
        click(publish, R.id.fragment_lyfb_enter);
        waitForToast("请填写完整信息");
        type(publish, R.id.fragment_lyfb_LYname, "清河创业园");
        click(publish, R.id.fragment_lyfb_RLTSex);
        choose(R.id.tv_takephotosex);
        type(publish, R.id.fragment_lyfb_officem, "1500");
        type(publish, R.id.fragment_lyfb_compatym, "80.5");
        click(publish, R.id.fragment_lyfb_enter);
        // With every field filled, a form that has no picture is still refused.
        waitForToast("图片不能为空");

        pickPhoto(publish, R.id.one_one);
        pickPhoto(publish, R.id.one_two);
        pickPhoto(publish, R.id.one_two);   // picked again, it replaces its own picture
        click(publish, R.id.fragment_lyfb_enter);
        waitForToast("发布成功");
        // A successful publish finishes with result code 1 for the list.
        assertEquals(1, shadowOf(publish).getResultCode());
        Map<String, Object> building = added("buildings");
        assertEquals("清河创业园", building.get("buildingName"));
        assertEquals("13800138000", building.get("phone"));
        assertEquals(0L, building.get("sex"));
        // Text becomes a double: 1500 is stored as 1500.0, 80.5 ends up in commercialArea, and the
        // sell area, never typed, is stored as 0.0.
        assertEquals(1500.0, building.get("officeArea"));
        assertEquals(0.0, building.get("sellArea"));
        assertEquals(80.5, building.get("commercialArea"));
        assertEquals("100001", building.get("uid"));
        assertEquals(0L, building.get("state"));
        // Three picks across two slots leave two pictures.
        assertEquals(2, ((List<?>) building.get("banners")).size());
        assertServed((List<?>) building.get("banners"));
    }

    @Test
    public void listLoadMoreSkipsNoPage() throws Exception {
        // Four copies plus the three seeded rows make the seven rows awaited.
        copies("buildings", "8201", 4);
        PullToRefreshListView pull = view(openList(), R.id.fragment_lyxx_listView);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(pull, () -> copies("buildings", "8201", 1));
    }
}
