/*
 * Covers the party activity list and detail, where the signing-up form sits on the detail itself,
 * and the party advice screen. Both features show the login prompt first, then check fields in the
 * order empty, then mobile format, and store a record in the shared submissions collection under
 * its own kind.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartyTest extends CommunityTest {

    @Test
    public void partyActivitiesListOpensOneThatTakesASignUp() {
        // Nothing logs in here, so the street has to be saved first.
        saveStreet();
        // As the sub-module list opens 党员活动: the name only, the street is the saved one.
        PartyEventActivity list = start(PartyEventActivity.class, new Intent(context, PartyEventActivity.class).putExtra("name", "党员活动"));
        ListView rows = ((PullToRefreshListView) view(list, R.id.fragment_lyhd_listView)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertTrue(rowTexts(rows, 1).contains("清河街道党群服务中心"));

        clickItem(rows, 1);
        PartyEventDetailActivity detail = start(PartyEventDetailActivity.class, nextStarted(list));
        waitFor(() -> texts(detail).contains("重温入党誓词"));
        assertTrue(texts(detail).contains("清河街道党群服务中心"));
        // The activity text is put into the WebView through loadDataWithBaseURL rather than a text
        // view.
        assertTrue(shadowOf((WebView) view(detail, R.id.party_webView)).getLastLoadDataWithBaseURL().data.contains("组织党员重温入党誓词。"));
        click(detail, R.id.bt_party_signup);
        loginPromptLeadsToLogin(detail);

        logIn();
        type(detail, R.id.edit_party_name, "李明");
        type(detail, R.id.edit_party_age, "45");
        type(detail, R.id.edit_party_mobile, "13800138000");
        click(detail, R.id.bt_party_signup);
        // Sex, membership and department are still missing, so this submit is incomplete.
        waitForToast("请填写完整信息");
        click(detail, R.id.rb_party_man);
        click(detail, R.id.rb_party_member_yes);
        type(detail, R.id.edit_party_department, "清河第一党支部");
        // Nine digits fail the mobile check.
        type(detail, R.id.edit_party_mobile, "138001380");
        click(detail, R.id.bt_party_signup);
        waitForToast("手机号码不合法");
        type(detail, R.id.edit_party_mobile, "13800138000");
        click(detail, R.id.bt_party_signup);
        waitForToast("报名成功");
        Map<String, Object> signup = added("submissions");
        assertEquals("partySignups", signup.get("kind"));
        assertEquals("8801", signup.get("pid"));
        assertEquals("1001", signup.get("cid"));
        // The chosen radio buttons are stored as the strings "1", not as numbers.
        assertEquals("1", signup.get("sex"));
        assertEquals("1", signup.get("is_party"));
        assertEquals("45", signup.get("age"));
    }

    @Test
    public void adviceMustSaySomethingAndIsKept() {
        PartyAdviceActivity advice = start(PartyAdviceActivity.class, new Intent(context, PartyAdviceActivity.class).putExtra("name", "党建咨询"));
        click(advice, R.id.dangjianzixun_submit);
        loginPromptLeadsToLogin(advice);
        logIn();
        // Text made only of spaces counts as empty.
        type(advice, R.id.edit_text_advice, "   ");
        click(advice, R.id.dangjianzixun_submit);
        waitForToast("提点建议吧");
        type(advice, R.id.edit_text_advice, "希望多组织学习活动");
        click(advice, R.id.dangjianzixun_submit);
        waitForToast("提交成功");
        // After a successful submit, the advice field is cleared for the next entry.
        assertEquals("", ((android.widget.TextView) view(advice, R.id.edit_text_advice)).getText().toString());
        Map<String, Object> kept = added("submissions");
        assertEquals("partyConsults", kept.get("kind"));
        assertEquals("希望多组织学习活动", kept.get("content"));
        assertEquals("100001", kept.get("uid"));
        assertEquals("0889246317", kept.get("cid"));
    }
}
