/*
 * Follows a life service from the list screen to its detail, then through the login prompt and the
 * booking form. It then checks the booking record the server store keeps and that it appears under
 * the user's appointments. The booking test holds the form in an ActivityController so it can
 * pause and resume it after an address is inserted into the store. The form's validation toasts
 * are checked in the order it raises them. A last test fills the list to one page and checks
 * load-more.
 */
package com.cymeto.wisdomchinaqinghe.browse;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.AddressListAvtivity;
import com.cymeto.wisdomchinaqinghe.activitity.LifeServerActivity;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.LifeServerApplyActivity;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.LifeServerDetailActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyYuYueActivity;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Life services, from the 生活服务 tile to a booking the server keeps. */
public class BrowseLifeServiceTest extends BrowseTest {

    /**
     * Returns the resource id the star ImageView's drawable was created from, via its Robolectric
     * shadow, so the test can tell which star image is shown.
     */
    private static int star(LifeServerDetailActivity screen, int id) {
        return shadowOf(((ImageView) view(screen, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listDetailAndBookingBehindLogin() {
        LifeServerActivity screen = start(LifeServerActivity.class,
                new Intent(context, LifeServerActivity.class).putExtra("id", "1001").putExtra("name", "生活服务"));
        waitFor(() -> texts(screen).contains("保洁服务"));
        assertTrue(texts(screen).containsAll(Arrays.asList("50元/小时", "日常保洁、深度保洁", "月嫂服务", "价格面议")));

        clickItem(((PullToRefreshListView) view(screen, R.id.fragment_lyhd_listView)).getRefreshableView(), 1);
        LifeServerDetailActivity detail = start(LifeServerDetailActivity.class, nextStarted(screen));
        waitFor(() -> texts(detail).contains("保洁服务"));
        assertTrue(texts(detail).containsAll(Arrays.asList("50元/小时", "4.5", "请提前一天预约。", "日常保洁", "擦玻璃")));
        // With a 4.5 rating the fourth star shows star_1 and the fifth does not.
        assertEquals(R.drawable.star_1, star(detail, R.id.iv_four));
        assertNotEquals(R.drawable.star_1, star(detail, R.id.iv_five));

        click(detail, R.id.tv_yuyue);
        AlertDialog prompt = latestDialog();
        assertEquals("是否登录", shadowOf(prompt).getMessage().toString());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // The login path records the detail screen as the source the login screen came from.
        assertEquals("LifeServerDetailActivity", ((MyApplication) context).getSourceIntoLoginRegisterActivity());

        logIn();
        click(detail, R.id.tv_yuyue);
        Intent form = nextStarted(detail);
        assertEquals(LifeServerApplyActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("保洁服务", form.getStringExtra("name"));
        // The booking form receives the service's name and id.
        assertEquals("7050", form.getStringExtra("id"));
    }

    /** Picks the time in the form's date-and-time dialog and confirms it. */
    private static void pickTime(int year, int month, int day, int hour, int minute) {
        // The dialog opened by tapping the visit-time row is the latest one shown.
        AlertDialog dialog = latestDialog();
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // DatePicker months are zero-based, so month 12 is passed as 11.
        date.updateDate(year, month - 1, day);
        time.setHour(hour);
        time.setMinute(minute);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that checks the root, then each child in order. It returns the first view
     * of the given type, or null if none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void book(LifeServerApplyActivity form, String expectedToast) {
        click(form, R.id.bt_yuyue);
        // Reads the latest toast right after the click, so it suits checks the form makes before
        // any server call. Success is awaited with waitForToast instead.
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingFormNeedsAddressAndTimeThenIsKept() throws Exception {
        logIn();
        // Removes the user's seeded addresses so the form starts with its no-address layout.
        for (Map<String, Object> seeded : server.store().select("addresses", a -> "100001".equals(a.get("uid")))) {
            server.store().delete("addresses", (String) seeded.get("id"));
        }
        ActivityController<LifeServerApplyActivity> controller = Robolectric.buildActivity(LifeServerApplyActivity.class,
                new Intent(context, LifeServerApplyActivity.class).putExtra("name", "保洁服务").putExtra("id", "7050")).setup();
        LifeServerApplyActivity form = controller.get();
        waitFor(() -> view(form, R.id.layout_noaddress).isShown());
        // With no address, the first failing check concerns the address name.
        book(form, "预约地址中的名称不能为空");
        click(form, R.id.layout_noaddress);
        assertEquals(AddressListAvtivity.class.getName(), nextStarted(form).getComponent().getClassName());

        Map<String, Object> address = new LinkedHashMap<>();
        address.put("uid", "100001");
        address.put("name", "李明");
        address.put("phone", "13800138000");
        address.put("addressHead", "北京市海淀区清河街道");
        address.put("addressFoot", "清河中街5号楼");
        address.put("type", 1L);
        String addrId = (String) server.store().insert("addresses", address).get("id");
        // Pausing and resuming makes the form fetch the address again, and it now finds the one
        // just inserted.
        controller.pause().resume();
        // The address is shown as addressHead followed directly by addressFoot.
        waitFor(() -> texts(form).contains("北京市海淀区清河街道清河中街5号楼"));
        assertTrue(texts(form).containsAll(Arrays.asList("李明", "13800138000")));

        // The remaining checks run in the order aunt count, cleaning time, then visit time.
        book(form, "阿姨数量不能为空");
        type(form, R.id.tv_ayishuliang, "2");
        book(form, "打扫时间不能为空");
        type(form, R.id.tv_dashaotime, "3");
        book(form, "上门时间不能为空");
        click(form, R.id.layout_shangmentime);
        pickTime(2026, 12, 20, 9, 30);
        assertTrue(texts(form).contains("2026-12-20 09:30"));
        type(form, R.id.et_content, "请带吸尘器");
        click(form, R.id.bt_yuyue);
        waitForToast("预约成功");
        assertTrue(form.isFinishing());

        List<Map<String, Object>> bookings = server.store().select("bookings", b -> "100001".equals(b.get("uid")) && "7050".equals(b.get("serverId")));
        assertEquals(1, bookings.size());
        Map<String, Object> booking = bookings.get(0);
        // upDoorDate is stored as epoch milliseconds, compared with the picked time parsed in the
        // JVM's default time zone. The typed counts come back as longs, and a new booking's state
        // is 0.
        assertEquals(Arrays.asList("7050", addrId, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2026-12-20 09:30").getTime(),
                        3L, 2L, "请带吸尘器", 0L),
                Arrays.asList(booking.get("serverId"), booking.get("addrId"), booking.get("upDoorDate"),
                        booking.get("playTime"), booking.get("auntNumber"), booking.get("remarks"), booking.get("state")));
        MyYuYueActivity appointments = start(MyYuYueActivity.class, new Intent(context, MyYuYueActivity.class).putExtra("name", "服务预约"));
        waitFor(() -> texts(appointments).contains("保洁服务"));

        // A second service reuses the address just stored. It shows an interview-time (面试时间) field
        // in place of the visit time, and that field is required.
        LifeServerApplyActivity nanny = start(LifeServerApplyActivity.class,
                new Intent(context, LifeServerApplyActivity.class).putExtra("name", "月嫂服务").putExtra("id", "7051"));
        waitFor(() -> texts(nanny).contains("北京市海淀区清河街道清河中街5号楼"));
        assertTrue(texts(nanny).contains("面试时间"));
        book(nanny, "面试时间不能为空");
    }

    @Test
    public void listLoadMoreSkipsNoPage() throws Exception {
        // Four copies plus the seeded services give the adapter count of 7 awaited below. The
        // callback adds the one item of the next page.
        copies("lifeServices", "7050", 4);
        LifeServerActivity screen = start(LifeServerActivity.class,
                new Intent(context, LifeServerActivity.class).putExtra("id", "1001").putExtra("name", "生活服务"));
        PullToRefreshListView pull = view(screen, R.id.fragment_lyhd_listView);
        waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getRefreshableView().getAdapter().getCount() == 7);
        assertLoadMoreSkipsNoPage(pull, () -> copies("lifeServices", "7050", 1));
    }
}
