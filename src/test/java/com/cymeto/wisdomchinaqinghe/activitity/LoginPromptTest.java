/*
 * Follows a guest from the home grid's entry through the login dialog, the prompt screen and
 * LoginActivity. Each result is handed back by hand from the intent that started the screen. It
 * then checks that the same home instance opens the publish screen from that entry and shows the
 * profile on the mine tab without asking for a login again.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.fourmodule.PeopleControlPublishActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's 我有话说 asks a guest to log in; the login returns there, logged in. */
public class LoginPromptTest extends AppTest {

    @Test
    public void promptLoginReturnsToHomeLoggedIn() {
        // The home page opens with a street already saved, as after location.
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent(context, HomeActivity.class));
        GridView four = view(home, R.id.fragment_first_head_sida_gongnneg);
        // The grid's entries arrive asynchronously, so the test waits for the entry before taking
        // its position from the shown texts.
        waitFor(() -> texts(four).contains("我有话说"));
        clickItem(four, texts(four).indexOf("我有话说"));
        AlertDialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否登录"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets whatever the click posted run before the started
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent promptIntent = nextStarted(home);
        assertEquals(Login_RegisterActivity.class.getName(), promptIntent.getComponent().getClassName());
        Login_RegisterActivity prompt = start(Login_RegisterActivity.class, promptIntent);
        click(prompt, R.id.bt_login);
        Intent loginIntent = nextStarted(prompt);
        LoginActivity login = start(LoginActivity.class, loginIntent);
        type(login, R.id.edit_phone_number, "13800138000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.ok_button);
        waitFor(login::isFinishing);
        // The login's result code reaches the prompt, which then finishes and passes code 1 on.
        shadowOf(prompt).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(prompt.isFinishing());
        assertEquals(1, shadowOf(prompt).getResultCode());

        // Back on the home page, which the prompt left open: now logged in.
        clickItem(four, texts(four).indexOf("我有话说"));
        assertEquals(PeopleControlPublishActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        click(home, R.id.rb_my);
        waitFor(() -> texts(home).contains("李明"));
        // The mine tab started no screen this time: there is no login prompt after the login.
        assertEquals(null, nextStarted(home));
    }
}
