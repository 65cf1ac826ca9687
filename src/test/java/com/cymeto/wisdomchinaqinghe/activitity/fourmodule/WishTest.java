/*
 * Drives the wish (心愿) screens from list to signup. The list is started with only a name extra,
 * and tapping a row opens the detail screen. The detail's enter button first leads to the login
 * prompt and, once logged in, opens the signup form. The form's validation toasts are checked one
 * at a time before the stored submission is read back. A second test opens detail screens directly
 * by id and checks that, for a wish not yet started or already ended, the button shows a toast and
 * starts no screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WishTest extends CommunityTest {

    /**
     * Starts the detail screen with only the "id" extra, skipping the list, so a wish in any state
     * can be opened directly.
     */
    private WishInfoDetailActivity openWish(String id) {
        return start(WishInfoDetailActivity.class, new Intent(context, WishInfoDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void wishesListOpensAnOpenOneAndTheUserSignsUp() {
        saveStreet();
        // As the sub-module list opens 心愿: the name only, the street is the saved one.
        WishInfoActivity list = start(WishInfoActivity.class, new Intent(context, WishInfoActivity.class).putExtra("name", "心愿认领"));
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyhd_listView)).getRefreshableView();
        // Waits for the asynchronous load to reach all four adapter rows before rows 1 and 3 are
        // read. Reading them earlier could find the adapter empty.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        assertTrue(rowTexts(rows, 1).contains("为独居老人读报") && rowTexts(rows, 1).contains("认领中"));
        assertTrue(rowTexts(rows, 3).contains("清扫楼道") && rowTexts(rows, 3).contains("已认领"));

        // Row 1 is the wish still being claimed (认领中), so its detail allows signing up. The click
        // only records an intent, which start then launches.
        clickItem(rows, 1);
        WishInfoDetailActivity detail = start(WishInfoDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("为独居老人读报"));
        assertTrue(texts(detail).contains("每周两次上门为老人读报。"));
        assertEquals(1, bannerPages(view(detail, R.id.fragment_lyhdxq_xBanner)));
        // Not logged in yet, so the enter button raises the login prompt instead of opening the
        // form.
        click(detail, R.id.fragment_lyhdxq_enter);
        loginPromptLeadsToLogin(detail);

        logIn();
        // The same button after logIn now starts the signup form.
        click(detail, R.id.fragment_lyhdxq_enter);
        WishPublishActivity form = start(WishPublishActivity.class, nextStarted(detail));
        // This form hides the age and address fields, so only contact, name, content and sex are
        // filled.
        assertFalse(view(form, R.id.fragment_wybm_age).isShown());
        assertFalse(view(form, R.id.fragment_wybm_address).isShown());
        // The validation checks are reached in order: each toast appears only once the earlier
        // fields pass. The checks are empty contact, then an invalid number, then incomplete
        // details.
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("联系方式为空");
        // An 11-digit value starting with 2 is rejected as an invalid phone number; the same
        // digits starting with 1 pass.
        type(form, R.id.fragment_wybm_lxfs, "23800138000");
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("手机号码不合法");
        type(form, R.id.fragment_wybm_lxfs, "13800138000");
        type(form, R.id.fragment_wybm_name, "李明");
        type(form, R.id.fragment_wybm_content, "周三下午有空");
        click(form, R.id.fragment_lyhdbm_enter);
        // Contact, name and content are filled, but sex is still unchosen, so the form reports
        // incomplete information.
        waitForToast("请填写完整信息");
        click(form, R.id.fragment_wybm_LltSex);
        // Choosing this option is what makes the stored submission carry sex "1".
        choose(R.id.tv_photosex);
        click(form, R.id.fragment_lyhdbm_enter);
        waitForToast("报名成功");
        // The form closes itself after a successful signup.
        assertTrue(form.isFinishing());
        // Reads the record just added to the submissions table. claim_id ties it to the wish
        // opened from row 1, and uid to the logged-in user.
        Map<String, Object> signup = added("submissions");
        assertEquals("claimSignups", signup.get("kind"));
        assertEquals("8701", signup.get("claim_id"));
        assertEquals("100001", signup.get("uid"));
        assertEquals("0889246317", signup.get("cid"));
        assertEquals("1", signup.get("sex"));
        assertEquals("周三下午有空", signup.get("remark"));
    }

    @Test
    public void signUpFollowsTheWishesState() {
        logIn();
        WishInfoDetailActivity notYet = openWish("8702");
        waitFor(() -> texts(notYet).contains("儿童绘本捐赠"));
        click(notYet, R.id.fragment_lyhdxq_enter);
        waitForToast("活动未开始");
        WishInfoDetailActivity over = openWish("8703");
        waitFor(() -> texts(over).contains("清扫楼道"));
        click(over, R.id.fragment_lyhdxq_enter);
        waitForToast("活动已结束");
        // A null next intent shows that neither blocked tap started a screen.
        assertNull(nextStarted(notYet));
        assertNull(nextStarted(over));
    }
}
