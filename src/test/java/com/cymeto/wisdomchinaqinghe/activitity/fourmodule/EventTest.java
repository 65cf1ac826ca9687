/*
 * Walks a resident through the community event screens, from the list to one event's detail and
 * then the sign-up form, and checks the record the store gains. Each screen after the first is
 * built from the intent the screen before it last started, so the steps must run in order. The
 * sign-up button is tried logged out, then logged in, and the form's messages are drawn out one
 * missing or bad field at a time. openEvent opens a detail screen directly by id, so the
 * event-state test can reach events that are not open. The last test seeds extra copies of an
 * event to check paging.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBaoMingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EventTest extends CommunityTest {

    /**
     * Builds the detail screen the way the list hands over an event: the id goes in "bid", with
     * the same street and type extras the list itself was given.
     */
    private FloorEventDetailActivity openEvent(String id) {
        return start(FloorEventDetailActivity.class, new Intent(context, FloorEventDetailActivity.class)
                .putExtra("bid", id).putExtra("cid", "1001").putExtra("type", 0));
    }

    @Test
    public void communityEventsListOpensOneAndTheUserSignsUp() {
        // As the home tab opens 社区活动.
        FloorEventActivity list = start(FloorEventActivity.class, new Intent(context, FloorEventActivity.class)
                .putExtra("name", "社区活动").putExtra("cid", "1001").putExtra("type", 0));
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyhd_listView)).getRefreshableView();
        // Rows are read only once the adapter holds four entries; the titles checked start at
        // position 1, not 0.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        assertEquals("新春书法进社区", rowTexts(rows, 1).get(0));
        assertEquals("社区趣味运动会", rowTexts(rows, 2).get(0));
        assertEquals("社区消夏晚会", rowTexts(rows, 3).get(0));

        // Position 2 is the sports event, so the sign-up intent below must carry its id "8301".
        clickItem(rows, 2);
        FloorEventDetailActivity detail = start(FloorEventDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("社区趣味运动会"));
        assertTrue(texts(detail).contains("社区趣味运动会，欢迎居民参加。"));
        // Logged out, the enter button brings up the login prompt instead of the form.
        click(detail, R.id.fragment_lyhdxq_enter);
        loginPromptLeadsToLogin(detail);

        logIn();
        click(detail, R.id.fragment_lyhdxq_enter);
        Intent signUp = nextStarted(detail);
        assertEquals("8301", signUp.getStringExtra("id"));
        FloorEventPublishActivity form = start(FloorEventPublishActivity.class, signUp);
        // The checks come in a fixed order: an empty contact first, then a contact of 11
        // characters that includes a letter, then the remaining fields while gender and remark are
        // still unset.
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("联系方式为空");
        type(form, R.id.fragment_wybm_lxfs, "1380013800a");
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("手机号码不合法");
        type(form, R.id.fragment_wybm_lxfs, "13800138000");
        type(form, R.id.fragment_wybm_name, "李明");
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("请填写完整信息");
        click(form, R.id.fragment_wybm_LltSex);
        // This gender option is the one stored as 1 in the gender assertion below.
        choose(R.id.tv_photosex);
        type(form, R.id.fragment_wybm_content, "带孩子参加");
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("报名成功");
        assertTrue(form.isFinishing());
        Map<String, Object> signup = added("activitySignups");
        assertEquals("100001", signup.get("uid"));
        assertEquals("8301", signup.get("activityId"));
        assertEquals(1L, signup.get("gender"));
        assertEquals("13800138000", signup.get("phone"));
        assertEquals("带孩子参加", signup.get("remark"));
        // A new sign-up is stored with state 0.
        assertEquals(0L, signup.get("state"));
        // The title is read from the store by the same id, so the listing check follows the seeded
        // data.
        assertListedUnderMine(MyBaoMingActivity.class, (String) server.store().byId("activities", "8301").get("title"));
    }

    @Test
    public void signUpFollowsTheEventsState() {
        logIn();
        // Event 8302 has not started and 8303 has ended; for both, the button shows a toast and
        // opens no form.
        FloorEventDetailActivity later = openEvent("8302");
        waitFor(() -> texts(later).contains("新春书法进社区"));
        click(later, R.id.fragment_lyhdxq_enter);
        waitForToast("活动未开始");
        FloorEventDetailActivity past = openEvent("8303");
        waitFor(() -> texts(past).contains("社区消夏晚会"));
        click(past, R.id.fragment_lyhdxq_enter);
        waitForToast("活动已结束");
        assertNull(nextStarted(past));
    }

    @Test
    public void eventsLoadMoreSkipsNoPage() throws Exception {
        // Three copies plus the four seeded rows make the seven rows awaited below.
        copies("activities", "8301", 3);
        FloorEventActivity list = start(FloorEventActivity.class, new Intent(context, FloorEventActivity.class)
                .putExtra("name", "社区活动").putExtra("cid", "1001").putExtra("type", 0));
        PullToRefreshListView pull = view(list, R.id.fragment_lyhd_listView);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 7);
        // One more copy is added for the load-more step.
        assertLoadMoreSkipsNoPage(pull, () -> copies("activities", "8301", 1));
    }
}
