/*
 * Tests LoginActivity against the backend. A correct phone and password finish the screen with
 * result code 1 and save the login flag, user id, phone, a non-empty token and the profile that
 * holds the seeded name. Bad input only brings a toast: the screen stays open and no login is
 * saved.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private LoginActivity open() {
        // setup runs create, start and resume, so the views are ready to be typed into.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void goodLoginKeepsTheUserAndClosesWithResultOne() {
        LoginActivity login = open();
        type(login, R.id.edit_phone_number, "13800138000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.ok_button);

        // The answer arrives on another thread; waitFor idles the main looper until the screen
        // finishes.
        waitFor(login::isFinishing);
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(Tools.getSharedPreferencesboolen("isLoginIn", false, context));
        assertEquals("100001", Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context));
        assertEquals("13800138000", Tools.getSharedPreferencesStrings("SharePreferencePhone", "", context));
        assertFalse(Tools.getSharedPreferencesStrings("SharePreferenceToken", "", context).isEmpty());
        assertTrue(Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", context).contains("李明"));
    }

    @Test
    public void badInputGetsItsMessageAndNoLogin() {
        LoginActivity login = open();
        click(login, R.id.ok_button);
        // The empty-field checks are asserted at once, without waiting: their toasts appear on the
        // click itself, before any request.
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_phone_number, "13800138000");
        click(login, R.id.ok_button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_password, "wrong");
        click(login, R.id.ok_button);
        // The wrong password and the unknown phone are judged by the server, so these toasts are
        // awaited.
        waitForToast("密码错误");

        type(login, R.id.edit_phone_number, "13900000000");
        click(login, R.id.ok_button);
        // The wrong password is still typed in, yet the server reports the unknown user.
        waitForToast("用户不存在");

        assertFalse(login.isFinishing());
        assertFalse(Tools.getSharedPreferencesboolen("isLoginIn", false, context));
    }
}
