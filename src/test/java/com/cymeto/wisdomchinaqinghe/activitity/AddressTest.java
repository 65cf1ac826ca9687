/*
 * Drives the address screens against the test backend. For the logged-in user it lists the
 * addresses, adds one through the province, city and district pickers, then edits one, makes one
 * the default and deletes one. Each step checks both the list rows and the rows the server stores.
 * Every screen is built on its own from the intent its parent started, and results travel back
 * only through answer, so each picker's result has to be handed to its own parent, from the
 * district screen up to the add screen. A second test checks a municipality, whose city list holds
 * only the province's own name.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.AddressListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's service addresses: list, add (district picked), edit, default, delete. */
public class AddressTest extends AppTest {

    /** A row of the list as the list shows it, for tapping its controls. */
    private static View row(ListView list, int position) {
        // The view is freshly made by the adapter, not a child the list has laid out, so a row can
        // be read or tapped whether or not the list has drawn it.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // With the adapter check, waitFor can poll before the screen has set an adapter: no
        // adapter counts as zero rows instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(R.id.tv_address)).getText().toString());
        }
        return rows;
    }

    /** The child screen's answer handed back to the screen that started it. */
    private static void answer(Activity parent, Intent started, Activity child) {
        // The parent gets the child's result code and data through onActivityResult, matched by
        // the intent it used to start the child.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void pick(Activity list, String entry) {
        // The position clicked is the entry's index among the shown texts of the whole list, which
        // matches its row position only while each row shows exactly one text.
        ListView items = view(list, R.id.lv_mylist);
        clickItem(items, texts(items).indexOf(entry));
    }

    private List<Map<String, Object>> stored() {
        // Reads the server's table directly, keeping only the rows of the user id that logIn
        // saves.
        return server.store().select("addresses", a -> "100001".equals(a.get("uid")));
    }

    /** The types (1 default, 0 other) the server holds for the user's addresses, in list order. */
    private List<Object> storedTypes() {
        // The store holds the types as Long, so the assertions compare against 0L and 1L; an
        // Integer 1 would not equal them.
        return stored().stream().map(a -> a.get("type")).collect(Collectors.toList());
    }

    @Test
    public void addressesAreListedAddedEditedMadeDefaultAndDeleted() {
        // The user id saved here is what the address screens send, and the seeded user starts with
        // two addresses.
        logIn();
        PersonInfoActivity person = start(PersonInfoActivity.class, new Intent(context, PersonInfoActivity.class));
        click(person, R.id.bottom_content_four);
        AddressListAvtivity addresses = start(AddressListAvtivity.class, nextStarted(person));
        ListView list = view(addresses, R.id.lv_list);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("北京市海淀区清河中街68号3号楼2单元501", rows(list).get(0));

        // Add, with the district picked through province, city and district.
        click(addresses, R.id.tv_addr);
        Intent addIntent = nextStarted(addresses);
        ChangeAddressAvtivity add = start(ChangeAddressAvtivity.class, addIntent);
        type(add, R.id.tv_name, "张强");
        type(add, R.id.tv_phone, "13500135000");
        type(add, R.id.tv_detailaddress, "安宁庄路11号");
        click(add, R.id.tv_submit);
        // A submit before any district is picked is refused with a toast, and the add screen stays
        // open for the pick.
        waitForToast("请填写完整");
        click(add, R.id.layout_address);
        Intent provinceIntent = nextStarted(add);
        ProvinceInfoActivity province = start(ProvinceInfoActivity.class, provinceIntent);
        pick(province, "河北省");
        Intent cityIntent = nextStarted(province);
        CityInfoActivity city = start(CityInfoActivity.class, cityIntent);
        pick(city, "石家庄市");
        Intent districtIntent = nextStarted(city);
        DistinctInfoActivity district = start(DistinctInfoActivity.class, districtIntent);
        pick(district, "长安区");
        // Each picker finishes on its pick, and each parent finishes only after it gets its
        // child's answer: district to city, city to province, province to add screen.
        assertTrue(district.isFinishing());
        answer(city, districtIntent, district);
        assertTrue(city.isFinishing());
        answer(province, cityIntent, city);
        assertTrue(province.isFinishing());
        answer(add, provinceIntent, province);
        assertEquals("河北省石家庄市长安区", ((TextView) view(add, R.id.tv_district)).getText().toString());
        // The tap on iv_select before submitting makes the new address the default: the stored
        // types afterwards are 0, 0, 1.
        click(add, R.id.iv_select);
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        // The list reloads after the add screen's answer, and on another thread, so the test waits
        // for the third row.
        answer(addresses, addIntent, add);
        waitFor(() -> rows(list).size() == 3);
        assertEquals("河北省石家庄市长安区安宁庄路11号", rows(list).get(2));
        assertEquals(Arrays.asList(0L, 0L, 1L), storedTypes());

        // Edit the second one.
        row(list, 1).findViewById(R.id.tv_address).performClick();
        Intent editIntent = nextStarted(addresses);
        ChangeAddressAvtivity edit = start(ChangeAddressAvtivity.class, editIntent);
        // The edit screen opens with the stored district already filled in, so only the detail
        // line is retyped.
        assertEquals("北京市海淀区", ((TextView) view(edit, R.id.tv_district)).getText().toString());
        type(edit, R.id.tv_detailaddress, "清河小营西路9号院2号楼");
        click(edit, R.id.tv_submit);
        waitFor(edit::isFinishing);
        answer(addresses, editIntent, edit);
        // The row count stays at three, so the wait is on the edited text itself.
        waitFor(() -> rows(list).get(1).equals("北京市海淀区清河小营西路9号院2号楼"));

        // Make the first one the default: one default at a time.
        row(list, 0).findViewById(R.id.tv_setting).performClick();
        waitFor(() -> ((AddressListBean) list.getAdapter().getItem(0)).getType() == 1);
        assertEquals(0, ((AddressListBean) list.getAdapter().getItem(2)).getType());
        // Making the first address the default clears the one added above, in the adapter's beans
        // and on the server alike.
        assertEquals(Arrays.asList(1L, 0L, 0L), storedTypes());

        // Delete the new one.
        row(list, 2).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> rows(list).size() == 2);
        // The delete reaches the server as well as the list, leaving the seeded two.
        assertEquals(2, stored().size());
    }

    @Test
    public void municipalityIsNamedOnceInTheDistrict() {
        // No login is needed here: the pickers are started on their own.
        ProvinceInfoActivity province = start(ProvinceInfoActivity.class, new Intent(context, ProvinceInfoActivity.class));
        pick(province, "北京市");
        CityInfoActivity city = start(CityInfoActivity.class, nextStarted(province));
        assertEquals(Collections.singletonList("北京市"), texts((View) view(city, R.id.lv_mylist)));
        pick(city, "北京市");
        DistinctInfoActivity district = start(DistinctInfoActivity.class, nextStarted(city));
        pick(district, "海淀区");
        // The result is read straight from the district screen, with no answers handed up. The
        // municipality appears once in the joined text, not as province plus city.
        assertEquals("北京市海淀区", shadowOf(district).getResultIntent().getStringExtra("addr"));
    }
}
