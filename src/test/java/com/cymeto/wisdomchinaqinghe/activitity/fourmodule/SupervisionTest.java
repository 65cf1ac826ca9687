/*
 * Covers public supervision reports: the list and a report's detail, paging, the publish form and
 * its checks, the home-grid shortcut to that form, and guards against repeated picks, double taps
 * and a cancelled camera. Publishing needs a login, a chosen type, every text field and a photo.
 * After a publish, result 1 is fed back to the list, which reloads and shows the new report.
 * filledForm builds a valid form without a photo, so each guard test adds its own, and tap sends
 * raw touches where click would not.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBackActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupervisionTest extends CommunityTest {

    /**
     * Opens the list with the street and name that the home card passes.
     */
    private PeopleControlActivity openList() {
        // As the home tab's 百姓监督 card opens it.
        return start(PeopleControlActivity.class, new Intent(context, PeopleControlActivity.class)
                .putExtra("name", "百姓监督").putExtra("cid", "1001"));
    }

    @Test
    public void reportsOpenWithTheirPictures() {
        PeopleControlActivity list = openList();
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyhd_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertTrue(rowTexts(rows, 1).containsAll(Arrays.asList("小区垃圾清运不及时", "已解决", "王芳", "8")));

        clickItem(rows, 1);
        PeopleControlDetailActivity detail = start(PeopleControlDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("小区垃圾清运不及时"));
        assertTrue(texts(detail).containsAll(Arrays.asList("王芳", "9", "垃圾桶满了两天没人清理。")));
        // The detail shows two entries in its own list.
        assertEquals(2, ((ListView) view(detail, R.id.fragment_bxjdxq_listView)).getAdapter().getCount());
    }

    @Test
    public void reportsLoadMoreSkipsNoPage() throws Exception {
        copies("supervise", "8501", 5);
        PeopleControlActivity list = openList();
        PullToRefreshListView pull = view(list, R.id.fragment_lyhd_listView);
        // Two seeded reports plus five copies make seven rows.
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 1 + 6);
        assertLoadMoreSkipsNoPage(pull, () -> copies("supervise", "8501", 1));
    }

    @Test
    public void publishingNeedsATypeEveryFieldAndAPhoto() {
        PeopleControlActivity list = openList();
        click(list, R.id.fragment_bxjdl_image);
        loginPromptLeadsToLogin(list);

        logIn();
        click(list, R.id.fragment_bxjdl_image);
        Intent publishIntent = nextStarted(list);
        PeopleControlPublishActivity publish = start(PeopleControlPublishActivity.class, publishIntent);
        GridView types = view(publish, R.id.gridview);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        type(publish, R.id.fragment_bxjdfb_name, "李明");
        type(publish, R.id.fragment_bxjdfb_address, "清河中街路口");
        type(publish, R.id.fragment_bxjdfb_title, "路灯不亮");
        type(publish, R.id.fragment_bxjdfb_content, "路口的路灯坏了一周。");
        pickPhoto(publish, R.id.one_one);
        // Without a chosen type the form is refused, even with every field filled and a photo.
        click(publish, R.id.fragment_bxjdfb_enter);
        waitForToast("请填写完整信息");

        clickItem(types, 1);
        // With a type chosen, clearing the title alone is still refused.
        type(publish, R.id.fragment_bxjdfb_title, "");
        click(publish, R.id.fragment_bxjdfb_enter);
        waitForToast("请填写完整信息");
        type(publish, R.id.fragment_bxjdfb_title, "路灯不亮");
        click(publish, R.id.fragment_bxjdfb_enter);
        waitForToast("发布成功");
        assertEquals(1, shadowOf(publish).getResultCode());
        Map<String, Object> report = added("supervise");
        // The type at position 1 is stored as 道路交通, and the name typed fills both releaseName and
        // author.
        assertEquals("道路交通", report.get("type"));
        assertEquals("李明", report.get("releaseName"));
        assertEquals("李明", report.get("author"));
        assertEquals("清河街道", report.get("streetName"));
        assertEquals("100001", report.get("uid"));
        assertEquals(0L, report.get("state"));
        assertServed((List<?>) report.get("banners"));
        assertListedUnderMine(MyBackActivity.class, "路灯不亮");

        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyhd_listView)).getRefreshableView();
        // Feeding result 1 back makes the list reload; the new report then sits at position 1 with
        // state 处理中, while the store holds state 0.
        shadowOf(list).receiveResult(publishIntent, 1, shadowOf(publish).getResultIntent());
        waitFor(() -> rows.getAdapter().getCount() == 3 && rowTexts(rows, 1).contains("路灯不亮"));
        assertTrue(rowTexts(rows, 1).contains("处理中"));
    }

    @Test
    public void homeTabsSayItOpensThePublishForm() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView four = view(home, R.id.fragment_first_head_sida_gongnneg);
        waitFor(() -> four.getAdapter() != null && four.getAdapter().getCount() == 4);
        // The grid's order is not fixed here, so the item whose row shows 我有话说 is found by its
        // text.
        for (int i = 0; i < 4; i++) {
            if (rowTexts(four, i).contains("我有话说")) {
                clickItem(four, i);
            }
        }
        Intent publish = nextStarted(home);
        assertEquals(PeopleControlPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("1001", publish.getStringExtra("cid"));
    }

    /** The logged-in user's publish form, opened from the list, with a type and every field filled in. */
    private PeopleControlPublishActivity filledForm() {
        logIn();
        PeopleControlActivity list = openList();
        click(list, R.id.fragment_bxjdl_image);
        PeopleControlPublishActivity publish = start(PeopleControlPublishActivity.class, nextStarted(list));
        GridView types = view(publish, R.id.gridview);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // A type is chosen here because the form refuses to submit without one; the photo is left
        // to each test.
        clickItem(types, 1);
        type(publish, R.id.fragment_bxjdfb_name, "李明");
        type(publish, R.id.fragment_bxjdfb_address, "清河中街路口");
        type(publish, R.id.fragment_bxjdfb_title, "路灯不亮");
        type(publish, R.id.fragment_bxjdfb_content, "路口的路灯坏了一周。");
        return publish;
    }

    /** A finger's tap: a disabled view takes it without a click. */
    private static void tap(View view) {
        // Down and up land 50 ms apart at (1,1); running the looper afterwards lets any click
        // posted from the touch run before the next tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureSlotPickedAgainSendsOnlyItsNewPicture() {
        PeopleControlPublishActivity publish = filledForm();
        pickPhoto(publish, R.id.one_one);
        pickPhoto(publish, R.id.one_two);
        // Picking the same slot twice keeps one picture for it, so two pictures are sent, not
        // three.
        pickPhoto(publish, R.id.one_two);
        click(publish, R.id.fragment_bxjdfb_enter);
        waitForToast("发布成功");
        assertEquals(2, ((List<?>) added("supervise").get("banners")).size());
    }

    @Test
    public void aDoubleTapOnPublishSendsOneReport() {
        PeopleControlPublishActivity publish = filledForm();
        pickPhoto(publish, R.id.one_one);
        tap(view(publish, R.id.fragment_bxjdfb_enter));
        tap(view(publish, R.id.fragment_bxjdfb_enter));
        waitForToast("发布成功");
        long settled = System.currentTimeMillis() + 500;   // time for a second submit to arrive
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("路灯不亮", added("supervise").get("title"));   // exactly one new report
    }

    @Test
    public void aCameraLeftWithoutAShotOpensNoCrop() {
        PeopleControlPublishActivity publish = filledForm();
        // The camera returns without a shot, and no crop screen may start.
        cancelCamera(publish, R.id.one_one);
        assertNull(shadowOf(publish).getNextStartedActivity());
    }
}
