/*
 * Applies for legal aid through the service item, its registration form and the residence screen,
 * then checks the stored application. The form reports one problem per submit: first each empty
 * field in turn, then the phone and ID formats, then the category's sub-options. The residence
 * screen and the date dialog are driven by hand, and their results are fed back to the form.
 * datePicker finds the dialog's picker in its view tree, and submitExpecting pairs each submit
 * with the toast it must raise.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.ShouLiCenterActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LegalAidTest extends CommunityTest {

    /**
     * Searches depth first and returns the first DatePicker found, or null; the loop re-checks for
     * ViewGroup on each pass, so any other leaf view ends at once with null.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void submitExpecting(ApplyPublishActivity form, String message) {
        click(form, R.id.bt_yuyue);
        waitForToast(message);
    }

    @Test
    public void legalAidItemAppliesThroughTheFormChecksInOrder() {
        // As a service-window tab opens the item: its id, the street, the category's type.
        ApplyDetailActivity item = start(ApplyDetailActivity.class, new Intent(context, ApplyDetailActivity.class)
                .putExtra("id", "7204").putExtra("cid", "1001").putExtra("type", 1).putExtra("name", "法律援助"));
        // The apply button becomes visible only after the item loads, and clicks before that would
        // do nothing.
        waitFor(() -> view(item, R.id.shenqingbanli).getVisibility() == View.VISIBLE);
        assertTrue(texts(item).contains("4.7"));
        click(item, R.id.shenqingbanli);
        loginPromptLeadsToLogin(item);
        logIn();
        click(item, R.id.shenqingbanli);
        Intent formIntent = nextStarted(item);
        assertEquals(ApplyPublishActivity.class.getName(), formIntent.getComponent().getClassName());
        ApplyPublishActivity form = start(ApplyPublishActivity.class, formIntent);
        assertTrue(texts(form).contains("法律援助登记表"));

        submitExpecting(form, "名字不能为空");
        type(form, R.id.yuyue_name, "李明");
        submitExpecting(form, "性别不能为空");
        click(form, R.id.layout_sex);
        choose(R.id.tv_photosex);
        submitExpecting(form, "身份证号不能为空");
        // Fourteen digits pass the empty check but fail the format check further down, which wants
        // eighteen.
        type(form, R.id.tv_shenfenzhenghao, "11010819580520");
        submitExpecting(form, "出生年月不能为空");
        click(form, R.id.layout_birthday);
        AlertDialog picker = latestDialog();
        // DatePicker months start at 0, so month 4 is shown as 05: 1958-05-20.
        datePicker(picker.getWindow().getDecorView()).updateDate(1958, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's click handler write the date into the form
        // before the text check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(form).contains("1958-05-20"));
        submitExpecting(form, "民族不能为空");
        type(form, R.id.et_mingzu, "汉族");
        submitExpecting(form, "住所地不能为空");

        click(form, R.id.layout_zhusuodi);
        Intent residenceIntent = nextStarted(form);
        ZhuSuoDiActivity residence = start(ZhuSuoDiActivity.class, residenceIntent);
        assertTrue(texts(residence).contains("住所地(经常居住地)"));
        click(residence, R.id.tv_sure);
        waitForToast("输入内容不能为空");
        type(residence, R.id.et_content, "清河小区5号楼2单元");
        click(residence, R.id.tv_sure);
        assertTrue(residence.isFinishing());
        // Both screens were built separately, so the residence result is handed back to the form
        // by hand.
        shadowOf(form).receiveResult(residenceIntent, shadowOf(residence).getResultCode(), shadowOf(residence).getResultIntent());
        assertTrue(texts(form).contains("清河小区5号楼2单元"));

        submitExpecting(form, "电话号码不能为空");
        // Eight digits pass the empty check and fail the later format check.
        type(form, R.id.et_phone, "62881234");
        submitExpecting(form, "咨询人数不能为空");
        type(form, R.id.et_peoplecount, "2");
        submitExpecting(form, "咨询方式不能为空");
        click(form, R.id.layout_zixunfangsi);
        choose(R.id.tv_two);
        submitExpecting(form, "咨询事项类别不能为空");
        click(form, R.id.layout_zixunsixiangleibie);
        choose(R.id.tv_two);
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("电话", "民事", "劳动", "其他")));
        submitExpecting(form, "咨询内容不能为空");
        type(form, R.id.et_content, "邻居占用楼道，协商无果。");
        submitExpecting(form, "电话号码格式错误");
        type(form, R.id.et_phone, "13800138000");
        submitExpecting(form, "身份证号格式错误");
        type(form, R.id.tv_shenfenzhenghao, "110108195805201234");
        // Category 民事 needs one of its options, and choosing 其他 then needs text; these are stored
        // together as "民事:其他:邻里纠纷".
        submitExpecting(form, "咨询事项类别“民事”下的选项未填");
        click(form, R.id.tv_other);
        submitExpecting(form, "咨询事项类别‘民事’下的‘其他’选项未填");
        type(form, R.id.et_other, "邻里纠纷");
        submitExpecting(form, "申请成功");
        assertTrue(form.isFinishing());

        Map<String, Object> application = added("serviceApplications");
        assertEquals("100001", application.get("uid"));
        assertEquals("1001", application.get("cid"));
        // The type extra 1 passed to the item is stored with the application, with subType 0.
        assertEquals(1L, application.get("type"));
        assertEquals(0L, application.get("subType"));
        assertEquals("法律援助", application.get("title"));
        assertEquals(0L, application.get("state"));
        String form0 = (String) application.get("obj");
        // obj holds the form as a JSON string; the count is stored as a number, not text.
        assertTrue(form0, form0.contains("\"category\":\"民事:其他:邻里纠纷\"") && form0.contains("\"birthday\":\"1958-05-20\"")
                && form0.contains("\"address\":\"清河小区5号楼2单元\"") && form0.contains("\"peopleCount\":2"));
        assertListedUnderMine(ShouLiCenterActivity.class, "法律援助");
    }
}
