/*
 * Opens each category list screen directly with the id and name extras it reads. The tests wait
 * for the server's items, then check that tapping a row starts the expected screen with the right
 * extras. The tab screens AdvanceActivity and WorkActivity are checked by switching tabs and
 * reading the list on the pager's current page. Several tests first add copies of a seeded item so
 * a list holds exactly one full page. They then call assertLoadMoreSkipsNoPage, adding one more
 * copy as the next page's item. One test walks each sub-module menu entry in order and starts the
 * screen it opens.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.AdvanceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.CultureScienceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.EducationActivity;
import com.cymeto.wisdomchinaqinghe.activitity.FourModuleSecondActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.LawActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PartyServiceActivity;
import com.cymeto.wisdomchinaqinghe.activitity.PeopleExerciseActivity;
import com.cymeto.wisdomchinaqinghe.activitity.WorkActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.ApplyListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category lists no screen opens, started with the extras they read. */
public class BrowseCategoryTest extends BrowseTest {

    /**
     * Category screens wrap their ListView in a PullToRefreshListView. Clicks and adapter counts
     * go through the inner ListView.
     */
    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) view(screen, R.id.fragment_lyhd_listView)).getRefreshableView();
    }

    /**
     * Clicks the row and takes the intent the screen started. It asserts the target class and
     * returns the intent so callers can check its extras or start it. If nothing was started, next
     * is null and the test fails at getComponent.
     */
    private static Intent open(Activity screen, ListView list, int position, Class<?> expected) {
        clickItem(list, position);
        Intent next = nextStarted(screen);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newsCategoriesListTheirItemsAndOpenThem() {
        // Each row holds: screen class, "id" extra, "name" extra, a title to wait for, a label
        // expected on screen, and the "id" the detail intent of row 1 must carry.
        Object[][] lists = {{CultureScienceActivity.class, "7600", "文化科普", "冬季防火科普讲座", "科普", "7610"},
                {EducationActivity.class, "7601", "教育", "社区四点半课堂开课", "教育", "7620"},
                {LawActivity.class, "7602", "法律法规", "物业管理条例解读", "法规", "7630"},
                {PartyServiceActivity.class, "7603", "党务服务", "党员组织关系转接指南", "党务", "7640"},
                {PeopleExerciseActivity.class, "7604", "全民健身", "清河体育公园", "清河营东路", "7650"}};
        for (Object[] row : lists) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) row[0], new Intent(context, (Class<?>) row[0]).putExtra("id", (String) row[1]).putExtra("name", (String) row[2]));
            // Items arrive after the screen's load, so the title is awaited before any text is
            // asserted.
            waitFor(() -> texts(screen).contains(row[3]));
            assertTrue(texts(screen).containsAll(Arrays.asList(row[2], row[4])));
            Intent detail = open(screen, list(screen), 1, InfoDetailActivity.class);
            // Every category's detail intent carries the same cid. Only the item id differs per
            // row.
            assertEquals("0889246317", detail.getStringExtra("cid"));
            assertEquals(row[5], detail.getStringExtra("id"));
        }
    }

    @Test
    public void showsAndMoviesAsTabs() {
        AdvanceActivity screen = start(AdvanceActivity.class, new Intent(context, AdvanceActivity.class));
        waitFor(() -> texts(screen).contains("新年音乐会"));
        assertTrue(texts(screen).containsAll(Arrays.asList("演出", "电影", "社区合唱团汇报演出")));
        // button_two switches to the second tab, whose items load separately and are awaited.
        click(screen, R.id.button_two);
        waitFor(() -> texts(screen).contains("周末露天电影：流浪地球"));
        assertTrue(texts(screen).contains("儿童动画电影专场"));
        // currentList reads the list inside the ViewPager's current page. Position 2 of the movie
        // tab opens item 7103.
        Intent detail = open(screen, currentList(screen, R.id.viewPager, R.id.lv_today_information), 2, InfoDetailActivity.class);
        assertEquals("7103", detail.getStringExtra("id"));
    }

    @Test
    public void affairsAndAppointmentsOpenTheirItems() {
        WorkActivity screen = start(WorkActivity.class, new Intent(context, WorkActivity.class));
        waitFor(() -> texts(screen).contains("居住证办理"));
        assertTrue(texts(screen).containsAll(Arrays.asList("办事", "预约", "老年人优待证办理")));
        click(screen, R.id.button_two);
        waitFor(() -> texts(screen).contains("社区医生上门预约"));
        // The intent returned by open is started directly so the detail screen's own content can
        // be checked.
        ApplyDetailActivity item = start(ApplyDetailActivity.class,
                open(screen, currentList(screen, R.id.viewPager, R.id.lv_today_information), 1, ApplyDetailActivity.class));
        assertTrue(texts(item).contains("社区医生上门预约"));
        // The web view body fills in after the title, so it needs its own wait.
        waitFor(() -> body(item, R.id.shoulizhongxin_page_web_view).contains("行动不便老人"));

        // Both starts pass the same id. Only the name extra differs, and it decides whether the
        // affairs list or the appointments list is shown.
        ApplyListActivity affairs = start(ApplyListActivity.class,
                new Intent(context, ApplyListActivity.class).putExtra("name", "受理中心办事").putExtra("id", "2483547196"));
        waitFor(() -> texts(affairs).contains("居住证办理"));
        assertTrue(texts(affairs).containsAll(Arrays.asList("受理中心办事", "老年人优待证办理")));
        assertEquals("7202", open(affairs, list(affairs), 2, ApplyDetailActivity.class).getStringExtra("id"));
        ApplyListActivity appointments = start(ApplyListActivity.class,
                new Intent(context, ApplyListActivity.class).putExtra("name", "受理中心预约").putExtra("id", "2483547196"));
        waitFor(() -> texts(appointments).contains("社区医生上门预约"));
        // Written in the same 1 + n form as the page counts below, with one item under the
        // appointments name.
        assertEquals(1 + 1, list(appointments).getAdapter().getCount());
    }

    @Test
    public void appointmentsLoadMoreSkipsNoPage() throws Exception {
        // Nine copies plus the seeded item give ten appointments, matching the 1 + 10 wait below,
        // so one page is exactly full.
        itemCopies("7203", 9);
        WorkActivity screen = start(WorkActivity.class, new Intent(context, WorkActivity.class));
        click(screen, R.id.button_two);
        ListView appointments = currentList(screen, R.id.viewPager, R.id.lv_today_information);
        waitFor(() -> appointments.getAdapter() != null && appointments.getAdapter().getCount() == 1 + 10);
        // getParent returns the PullToRefreshListView wrapper that the load-more helper drives.
        // The callback adds the one item the next page should bring.
        assertLoadMoreSkipsNoPage((PullToRefreshListView) appointments.getParent(), () -> itemCopies("7203", 1));
    }

    /** The items the screen's list or grid shows (a list's header left out); 0 before it has an adapter. */
    private static int rows(Activity screen, int listId) {
        View found = view(screen, listId);
        // Handles both a pull-to-refresh list, by unwrapping it, and a plain AdapterView such as a
        // grid.
        AdapterView<?> list = found instanceof PullToRefreshListView ? ((PullToRefreshListView) found).getRefreshableView() : (AdapterView<?>) found;
        // Only a ListView has header views to subtract; a grid counts from 0 headers.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        // For example, an adapter count of 5 with one header gives 4 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - headers;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void subModulesOpenTheScreensTheirIdsNameWithTheSavedStreetsItems() throws Exception {
        // The sub-module screens show the saved street's items, so the street is saved before any
        // of them starts.
        saveStreet();
        FourModuleSecondActivity screen = start(FourModuleSecondActivity.class,
                new Intent(context, FourModuleSecondActivity.class).putExtra("id", "7500").putExtra("name", "社区服务"));
        ListView list = view(screen, R.id.fragment_second_sdgn_list);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(texts(screen).containsAll(Arrays.asList("社区服务", "楼宇搜索", "查找辖区楼宇")));
        // Each screen with the list it shows of the street (opinion types on the opinion form; the
        // party advice screen is a form alone).
        Object[][] screens = {{"FloorInfoActivity", R.id.fragment_lyxx_listView}, {"FloorEventActivity", R.id.fragment_lyhd_listView},
                {"CompanyInfoActivity", R.id.fragment_lyxx_listView}, {"WishInfoActivity", R.id.fragment_lyhd_listView},
                {"PartyEventActivity", R.id.fragment_lyhd_listView}, {"ApplyListActivity", R.id.fragment_lyhd_listView},
                {"PartyAdviceActivity", 0}, {"HelpOldManActivity", R.id.fragment_lyhd_listView},
                {"HelpOldManActivity", R.id.fragment_lyhd_listView}, {"PeopleControlActivity", R.id.fragment_lyhd_listView},
                {"SheQingMingYiActivity", R.id.gridview}};
        // The menu must have exactly one entry per screens row, so index i of the click matches
        // row i of the table. HelpOldManActivity appears twice because two entries open it.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            clickItem(list, i);
            Intent next = nextStarted(screen);
            // Matching "." plus the simple name stops a class whose name merely ends the same way
            // from passing.
            assertTrue(next.getComponent().getClassName().endsWith("." + screens[i][0]));
            // Entry 5 opens ApplyListActivity, which needs the affairs name and the centre id to
            // pick its list.
            if (i == 5) {
                assertEquals(Arrays.asList("受理中心办事", "2483547196"), Arrays.asList(next.getStringExtra("name"), next.getStringExtra("id")));
            }
            // Loads the started class by name and starts it with the same intent, so it reads the
            // extras the menu passed.
            Activity opened = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            int listId = (Integer) screens[i][1];
            // A list id of 0 marks the form-only screen, which has no rows to wait for.
            if (listId != 0) {
                waitFor(() -> rows(opened, listId) > 0);
            }
        }
    }

    /** Adds copies of the category item (fid) under new ids. */
    private void itemCopies(String fid, int count) {
        // Takes the first stored item with this fid; get(0) fails the test if none is seeded. Each
        // insert receives a fresh LinkedHashMap built from that item.
        Map<String, Object> item = server.store().select("commonNews", n -> fid.equals(n.get("fid"))).get(0);
        for (int i = 0; i < count; i++) {
            server.store().insert("commonNews", new LinkedHashMap<>(item));
        }
    }

    @Test
    public void cultureLoadMoreSkipsNoPage() throws Exception {
        // Five copies plus the seeded item make six items, and the expected adapter count is 7.
        itemCopies("7610", 5);
        CultureScienceActivity screen = start(CultureScienceActivity.class,
                new Intent(context, CultureScienceActivity.class).putExtra("id", "7600").putExtra("name", "文化科普"));
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(view(screen, R.id.fragment_lyhd_listView), () -> itemCopies("7610", 1));
    }

    @Test
    public void partyServiceLoadMoreSkipsNoPage() throws Exception {
        itemCopies("7640", 5);
        PartyServiceActivity screen = start(PartyServiceActivity.class,
                new Intent(context, PartyServiceActivity.class).putExtra("id", "7603").putExtra("name", "党务服务"));
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(view(screen, R.id.fragment_lyhd_listView), () -> itemCopies("7640", 1));
    }

    @Test
    public void affairsListLoadMoreSkipsNoPage() throws Exception {
        // Eighteen copies bring the affairs list to the 1 + 20 count, a full page, before
        // load-more is checked.
        itemCopies("7202", 18);
        ApplyListActivity screen = start(ApplyListActivity.class,
                new Intent(context, ApplyListActivity.class).putExtra("name", "受理中心办事").putExtra("id", "2483547196"));
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 1 + 20);
        assertLoadMoreSkipsNoPage(view(screen, R.id.fragment_lyhd_listView), () -> itemCopies("7202", 1));
    }

    /** The host's first tab, holding one full page of items like fid (limit rows), loads more skipping no page. */
    private void assertFirstTabLoadsMoreSkippingNoPage(Class<? extends Activity> host, String fid, int copies, int limit) throws Exception {
        itemCopies(fid, copies);
        Activity screen = start(host, new Intent(context, host));
        waitFor(() -> currentList(screen, R.id.viewPager, R.id.lv_today_information).getAdapter() != null
                && currentList(screen, R.id.viewPager, R.id.lv_today_information).getAdapter().getCount() == 1 + limit);
        assertLoadMoreSkipsNoPage(currentPull(screen, R.id.viewPager, R.id.lv_today_information), () -> itemCopies(fid, 1));
    }

    @Test
    public void showsLoadMoreSkippingNoPage() throws Exception {
        // Four copies fill the shows tab to a page of six.
        assertFirstTabLoadsMoreSkippingNoPage(AdvanceActivity.class, "7101", 4, 6);
    }

    @Test
    public void affairsLoadMoreSkippingNoPage() throws Exception {
        // Eight copies fill the affairs tab to a page of ten.
        assertFirstTabLoadsMoreSkippingNoPage(WorkActivity.class, "7202", 8, 10);
    }
}
