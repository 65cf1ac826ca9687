/*
 * Tests the company directory: the paged list, the detail view with its pictures and route,
 * search, and publishing. Publishing needs a login, a valid form and pictures. The new record
 * starts unpublished with state 0, and the list shows it only once state is 1 and the list has
 * taken back the publish screen's result. Each screen is started by hand from the intent the
 * previous one asked for, and the outcome is checked in the test server's store.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends CommunityTest {

    /**
     * The id extra, 1001, matches the community id other tests store.
     */
    private CompanyInfoActivity openList() {
        // As the sections tab opens 企业信息.
        return start(CompanyInfoActivity.class, new Intent(context, CompanyInfoActivity.class)
                .putExtra("name", "企业搜索").putExtra("id", "1001"));
    }

    @Test
    public void listPagesAndOpensACompanyWithPicturesAndRoute() {
        CompanyInfoActivity list = openList();
        PullToRefreshListView pull = view(list, R.id.fragment_lyxx_listView);
        ListView rows = pull.getRefreshableView();
        // 7 is position 0 plus six companies on the first page.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        assertEquals(Arrays.asList("清河科技有限公司", "清河中街1号", "010-62880000"), rowTexts(rows, 1));
        // Checks the six first-page rows, positions 1 to 6, to make sure the company under review
        // is not among them.
        for (int i = 1; i < 7; i++) {
            assertFalse(rowTexts(rows, i).contains("审核中的公司"));
        }
        // Pulling up at the end loads the next page, which adds one company at position 7 and
        // shows a placeholder for its missing phone.
        pullUpAtEnd(pull);
        waitFor(() -> rows.getAdapter().getCount() == 8);
        assertEquals(Arrays.asList("朱房村餐饮管理公司", "清河中街7号", "联系方式暂无"), rowTexts(rows, 7));

        clickItem(rows, 1);
        Intent open = nextStarted(list);
        // The detail screen is opened by the record id.
        assertEquals("8100", open.getStringExtra("id"));
        CompanyInfoDetailActivity detail = start(CompanyInfoDetailActivity.class, open);
        waitFor(() -> texts(detail).contains("清河科技有限公司"));
        assertTrue(texts(detail).containsAll(Arrays.asList("所属楼宇：清河大厦", "120人", "www.qinghe.example",
                "软件开发、技术咨询", "专注于社区信息化服务。", "清河中街1号")));
        assertFalse(texts(detail).contains("删除"));
        // The company's two pictures give the banner two pages.
        assertEquals(2, bannerPages(view(detail, R.id.fragment_qyxq_xBanner)));

        click(detail, R.id.layout_address);
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(Uri.decode(route.getDataString()).contains("清河中街1号"));
    }

    @Test
    public void searchNarrowsAsTheUserTypes() {
        CompanyInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_sousuo);
        CompanySearchActivity search = start(CompanySearchActivity.class, nextStarted(list));
        ListView found = view(search, R.id.fragment_lyss_listView);
        type(search, R.id.fragment_lyss_title, "科技");
        // The search list is a plain ListView with no extra position, so its first result sits at
        // position 0.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        type(search, R.id.fragment_lyss_title, "网络科技");
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("小营网络科技公司"), rowTexts(found, 0));
        clickItem(found, 0);
        Intent open = nextStarted(search);
        assertEquals(CompanyInfoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8101", open.getStringExtra("id"));
        type(search, R.id.fragment_lyss_title, "没有这家");
        // A query with no match hides the list.
        waitFor(() -> found.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void publishingNeedsALoginValidFormAndAPhotoThenTheListReloads() {
        CompanyInfoActivity list = openList();
        click(list, R.id.fragment_lyxx_fabu);
        // While logged out, the publish button asks for a login first.
        loginPromptLeadsToLogin(list);

        logIn();
        click(list, R.id.fragment_lyxx_fabu);
        Intent publishIntent = nextStarted(list);
        CompanyPublishActivity publish = start(CompanyPublishActivity.class, publishIntent);
        // The checks run in order: an empty phone, then a 10-digit phone, then every text filled
        // but no picture.
        click(publish, R.id.fragment_qyfb_enter);
        waitForToast("手机号为空");
        type(publish, R.id.fragment_qyfb_phone, "1380013800");
        click(publish, R.id.fragment_qyfb_enter);
        waitForToast("手机号码不合法");
        type(publish, R.id.fragment_qyfb_phone, "13800138000");
        type(publish, R.id.fragment_qyfb_name, "李明");
        type(publish, R.id.fragment_qyfb_qymingcheng, "清河便民超市");
        type(publish, R.id.fragment_qyfb_address, "清河中街9号");
        click(publish, R.id.fragment_qyfb_RLTSex);
        // Chosen from the popup; it is stored as gender 1 below.
        choose(R.id.tv_photosex);
        click(publish, R.id.fragment_qyfb_enter);
        waitForToast("请填写完整信息");

        pickPhoto(publish, R.id.one_one);
        pickPhoto(publish, R.id.one_two);
        // Three picks over two slots leave two pictures, so the banners list has size 2.
        pickPhoto(publish, R.id.one_two);   // picked again, it replaces its own picture
        click(publish, R.id.fragment_qyfb_enter);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        // Result code 1 is what the list receives back further down.
        assertEquals(1, shadowOf(publish).getResultCode());
        // Found by its generated id. State 0 keeps it out of the public list, though it shows
        // under the user's own list.
        Map<String, Object> company = added("companies");
        assertEquals("100001", company.get("uid"));
        assertEquals("清河便民超市", company.get("companyName"));
        assertEquals(1L, company.get("gender"));
        assertEquals(0L, company.get("state"));
        assertEquals(2, ((List<?>) company.get("banners")).size());
        assertServed((List<?>) company.get("banners"));
        assertListedUnderMine(MyFaBuActivity.class, "清河便民超市");

        company.put("state", 1L);   // the street publishes it
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyxx_listView)).getRefreshableView();
        // Passing back result code 1 makes the list reload, and the company, now with state 1,
        // appears first at position 1.
        shadowOf(list).receiveResult(publishIntent, 1, shadowOf(publish).getResultIntent());
        waitFor(() -> rowTexts(rows, 1).contains("清河便民超市"));
    }

    @Test
    public void listLoadMoreSkipsNoPage() throws Exception {
        // With this company removed, the first page still shows six rows. The lambda then adds one
        // more for the load-more check.
        server.store().delete("companies", "8106");
        PullToRefreshListView pull = view(openList(), R.id.fragment_lyxx_listView);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(pull, () -> copies("companies", "8100", 1));
    }
}
