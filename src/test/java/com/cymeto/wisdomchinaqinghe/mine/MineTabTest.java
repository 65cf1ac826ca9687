/*
 * Checks the 我的 tab of the home screen with the logged-in user. The five waiting dots show and the
 * message icon is the unread one. Each entry must start its own screen, and only two of them pass
 * a "name" extra. After the feedback entry is opened, its dot is gone. Then the stored user id is
 * switched to a user with nothing waiting. Leaving the tab and coming back must hide every dot and
 * show the plain message icon.
 */
package com.cymeto.wisdomchinaqinghe.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.MessageActivity;
import com.cymeto.wisdomchinaqinghe.activitity.ShouLiCenterActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBackActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyBaoMingActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyFaBuActivity;
import com.cymeto.wisdomchinaqinghe.activitity.minemodule.MyYuYueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {
    /**
     * The five dots, one per entry. dots() tests them all against one visibility at once.
     */
    private static final int[] DOTS = {R.id.baoming_point, R.id.fabu_point, R.id.shenqing_point, R.id.yuyue_point, R.id.fankui_point};

    @Test
    public void dotsAndMessageIconFollowTheServerAndEntriesOpenTheirScreens() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rb_my);
        // The dots follow the server's answer, which arrives after the tab is shown, so the test
        // waits instead of checking once.
        waitFor(() -> dots(home, View.VISIBLE));
        assertEquals(R.mipmap.message2x, messageIcon(home));

        // A null name asserts that the started screen got no "name" extra; only the 受理中心 and 服务预约
        // entries pass one.
        opens(home, R.id.message, MessageActivity.class, null);
        opens(home, R.id.bottom_content_one, MyBaoMingActivity.class, null);
        opens(home, R.id.bottom_content_two, MyFaBuActivity.class, null);
        opens(home, R.id.bottom_content_three, ShouLiCenterActivity.class, "受理中心");
        opens(home, R.id.bottom_content_four, MyYuYueActivity.class, "服务预约");
        opens(home, R.id.bottom_content_five, MyBackActivity.class, null);
        // Opening the feedback entry (bottom_content_five) is expected to clear its dot, unlike
        // the other four.
        assertEquals(View.GONE, home.findViewById(R.id.fankui_point).getVisibility());

        // A user with nothing waiting and no unread message: no dot, the plain message icon.
        Tools.setSharedPreferencesStrings("SharePreferenceUserid", "900009", context);
        // Going to the first tab and back makes the 我的 tab show again. The test expects it to read
        // the changed user id then.
        click(home, R.id.rb_first);
        click(home, R.id.rb_my);
        waitFor(() -> dots(home, View.GONE) && messageIcon(home) == R.mipmap.messageno);
    }

    /**
     * True only when every dot has the given visibility. It returns false at the first dot that
     * differs.
     */
    private static boolean dots(HomeActivity home, int visibility) {
        for (int dot : DOTS) {
            if (home.findViewById(dot).getVisibility() != visibility) {
                return false;
            }
        }
        return true;
    }

    private static int messageIcon(HomeActivity home) {
        // The shadow reports the resource id the drawable was loaded from, which can be compared
        // with R.mipmap ids.
        return shadowOf(((ImageView) home.findViewById(R.id.message)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the entry, then checks that the next started screen is of the given class and carries
     * the given "name" extra, or none when name is null.
     */
    private static void opens(HomeActivity home, int entry, Class<?> screen, String name) {
        click(home, entry);
        Intent next = nextStarted(home);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("name"));
    }
}
