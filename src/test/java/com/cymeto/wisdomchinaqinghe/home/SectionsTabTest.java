/*
 * Opens the sections tab of HomeActivity and walks each section row and each tile of its grid in
 * served order, matching them one by one against TILES. For each tile the test checks the shown
 * name, taps it, and compares the recorded Intent's class, its number of extras and each extra's
 * value. Tiles whose entry holds null must start nothing. A tile counter that runs across all
 * sections ties grid positions to TILES rows. The final checks confirm the four section titles and
 * that every TILES row was used.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.JieDaoTeSheActivity;
import com.cymeto.wisdomchinaqinghe.activitity.JuWeiXinXiActivity;
import com.cymeto.wisdomchinaqinghe.activitity.LifeServerActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PageInfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PeripheralSearchActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ReceptionCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShangjiaCuXiaoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CareTeenagersActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.CompanyInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorEventActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.FloorInfoActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.HelpOldManActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The sections tab shows the street's sections and their tiles as served, and each tile
 * opens its screen with the extras that screen reads.
 */
public class SectionsTabTest extends AppTest {

    /** Per tile in served order: its name, then the screen it opens (null: none) and its extras. */
    private static final Object[][] TILES = {
            {"街道简介", PageInfoDetailActivity.class, "id", "3300", "name", "街道简介"},
            {"社区简介", PageInfoDetailActivity.class, "id", "3301", "name", "社区简介"},
            {"办公职能", PageInfoDetailActivity.class, "id", "3302", "name", "办公职能"},
            {"居委信息", JuWeiXinXiActivity.class, "id", "1001", "name", "居委信息"},
            {"网格管理", PageInfoDetailActivity.class, "id", "3304", "name", "网格管理"},
            {"街道特色", JieDaoTeSheActivity.class, "id", "1001", "name", "街道特色"},
            {"社区特色", JieDaoTeSheActivity.class, "id", "1001", "name", "社区特色"},
            {"周边快查", PeripheralSearchActivity.class, "id", "1001", "name", "周边快查"},
            {"关心青少年", CareTeenagersActivity.class, "cid", "1001"},
            {"生活缴费", null},
            {"生活服务", LifeServerActivity.class, "id", "1001", "name", "生活服务"},
            {"商家促销", ShangjiaCuXiaoActivity.class, "id", "1001", "name", "商家促销"},
            {"楼宇信息", FloorInfoActivity.class, "id", "1001", "name", "楼宇搜索"},
            {"企业信息", CompanyInfoActivity.class, "id", "1001", "name", "企业搜索"},
            {"楼宇活动", FloorEventActivity.class, "cid", "1001", "name", "楼宇活动", "type", "1"},
            {"社区活动", FloorEventActivity.class, "cid", "1001", "name", "社区活动", "type", "0"},
            {"受理中心", ReceptionCenterActivity.class, "id", "1001", "name", "受理中心"},
            {"党员组织管理", null},
            {"助老服务", HelpOldManActivity.class, "cid", "1001", "name", "助老服务"},
            {"助残服务", HelpOldManActivity.class, "cid", "1001", "name", "助残服务"},
            {"百姓监督", PeopleControlActivity.class, "cid", "1001", "name", "百姓监督"},
    };

    @Test
    public void sectionsShowTheirTilesAndEachTileOpensItsScreen() {
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.rb_bankuai);
        // The list exists only once the sections page is in place, so its presence is awaited
        // before view is called on it.
        waitFor(() -> home.findViewById(R.id.lv_today_information) != null);
        ListView sections = ((PullToRefreshListView) view(home, R.id.lv_today_information)).getRefreshableView();
        // A count above 1 means at least one section has arrived past entry 0, which the loop
        // below skips by starting at 1.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 1);

        List<String> titles = new ArrayList<>();
        int tile = 0;
        for (int s = 1; s < sections.getAdapter().getCount(); s++) {
            // getView with a null convertView builds each section row anew, so sections off screen
            // can be read without scrolling.
            View section = sections.getAdapter().getView(s, null, sections);
            titles.add(((TextView) section.findViewById(R.id.tv_title)).getText().toString());
            GridView grid = section.findViewById(R.id.mygridview);
            // tile advances with i and is never reset per section, so it indexes TILES across all
            // sections. With 21 rows, the last grid ends with tile at 21.
            for (int i = 0; i < grid.getAdapter().getCount(); i++, tile++) {
                Object[] expected = TILES[tile];
                assertEquals(expected[0], ((TextView) grid.getAdapter().getView(i, null, grid)
                        .findViewById(R.id.item_sida_gongnneg_head_name)).getText().toString());
                clickItem(grid, i);
                Intent opened = nextStarted(home);
                // A null class means the tile starts no activity, so nextStarted must give null
                // and the extras checks are skipped.
                if (expected[1] == null) {
                    assertNull(opened);
                    continue;
                }
                assertEquals(((Class<?>) expected[1]).getName(), opened.getComponent().getClassName());
                // An entry holds a name and a class, then key-value pairs, so it expects (length −
                // 2) / 2 extras. Six entries give 2, four give 1, and any unlisted extra fails
                // this check.
                assertEquals((expected.length - 2) / 2, opened.getExtras().size());
                for (int e = 2; e < expected.length; e += 2) {
                    // The message starts with the tile name and key to point at the failing tile.
                    // Values compare as strings, so an int type of 1 matches "1".
                    assertEquals(expected[0] + " " + expected[e], expected[e + 1], String.valueOf(opened.getExtras().get((String) expected[e])));
                }
            }
        }
        // The four section titles, in served order.
        assertEquals(Arrays.asList("街道信息", "便民服务", "楼宇经济", "社区服务"), titles);
        // Every TILES row must have been matched, so a tile that was never served fails here
        // instead of being skipped silently.
        assertEquals(TILES.length, tile);
    }
}
