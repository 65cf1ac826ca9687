/*
 * Posts a public opinion from a screen that shows both the opinion types served and the user's own
 * opinions, then opens the new opinion's detail. A post needs a chosen type, every field and a
 * valid mobile number, and the type check comes before the number check. Logged out, a post only
 * brings up the login prompt.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.SheQingDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpinionTest extends CommunityTest {

    /**
     * No street extra is passed, so the screen depends on a street that is already saved.
     */
    private SheQingMingYiActivity open() {
        // As the sub-module list opens 社情民意: the name only, the street is the saved one.
        return start(SheQingMingYiActivity.class, new Intent(context, SheQingMingYiActivity.class).putExtra("name", "社情民意"));
    }

    @Test
    public void opinionIsPostedWithAServedTypeAndListedAsTheUsersOwn() {
        logIn();
        SheQingMingYiActivity screen = open();
        GridView types = view(screen, R.id.gridview);
        ListView mine = view(screen, R.id.sqmy_listView);
        // The screen waits for the two served types and for the user's list, which starts empty.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2 && mine.getAdapter() != null);
        assertEquals(0, mine.getAdapter().getCount());

        type(screen, R.id.edit_sqmy_name, "李明");
        type(screen, R.id.edit_sqmy_committee, "清河居委会");
        // A ten-digit mobile is typed here, but the first submit fails on the missing type before
        // the number is checked.
        type(screen, R.id.edit_sqmy_mobile, "1380013800");
        type(screen, R.id.edit_sqmy_addr, "清河小区3号楼");
        type(screen, R.id.edit_sqmy_title, "健身器材损坏");
        type(screen, R.id.edit_sqmy_content, "小区广场的健身器材坏了。");
        click(screen, R.id.bt_sqmy_submit);
        waitForToast("请填写完整信息");
        // The type at position 1 is stored as 公共设施.
        clickItem(types, 1);
        click(screen, R.id.bt_sqmy_submit);
        waitForToast("手机号码不合法");
        type(screen, R.id.edit_sqmy_mobile, "13800138000");
        click(screen, R.id.bt_sqmy_submit);
        waitForToast("提交成功");
        waitFor(() -> mine.getAdapter().getCount() == 1);
        // A new opinion is listed as 未解决.
        assertTrue(rowTexts(mine, 0).containsAll(Arrays.asList("健身器材损坏", "未解决", "小区广场的健身器材坏了。")));
        Map<String, Object> opinion = added("peopleOpinions");
        assertEquals("100001", opinion.get("userId"));
        assertEquals("1001", opinion.get("streetId"));
        assertEquals("公共设施", opinion.get("type"));

        clickItem(mine, 0);
        SheQingDetailActivity detail = start(SheQingDetailActivity.class, nextStarted(screen));
        waitFor(() -> texts(detail).contains("健身器材损坏"));
        assertTrue(texts(detail).containsAll(Arrays.asList("未解决", "公共设施", "清河居委会", "李明", "13800138000", "清河小区3号楼")));
    }

    @Test
    public void loggedOutPostingAsksForALogin() {
        // The street is saved directly because no login happens here.
        saveStreet();
        SheQingMingYiActivity screen = open();
        click(screen, R.id.bt_sqmy_submit);
        loginPromptLeadsToLogin(screen);
    }
}
