/*
 * Tests the two password flows against the backend. The forgotten-password flow on
 * ForgetPasswordActivity checks an unknown number, the send button's countdown, a mismatched
 * repeat, a wrong code and the correct code, and then a login proves the old password is refused
 * and the new one accepted. The settings flow on ChangPwdActivity sends the code to the saved
 * phone and sets the password only once the code matches.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;
import android.os.Looper;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: a forgotten password reset by SMS code, and a password changed from settings. */
public class PasswordTest extends AppTest {
    private static final String PHONE = "13800138000";

    /**
     * Gives a six-digit code that surely differs from the real one: for "123456" it returns
     * "654321", for any other code "123456".
     */
    private static String wrong(String code) {
        return code.equals("123456") ? "654321" : "123456";
    }

    /**
     * Does not wait: each caller waits for the toast or the finish it expects.
     */
    private LoginActivity logInWith(String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        type(login, R.id.edit_phone_number, PHONE);
        type(login, R.id.edit_password, password);
        click(login, R.id.ok_button);
        return login;
    }

    @Test
    public void forgottenPasswordIsResetAndTheNextLoginTakesTheNewOne() {
        LoginActivity login = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(login));
        type(forget, R.id.edit_regist_phone_number, "13900000000");
        click(forget, R.id.get_vertify_code);
        waitForToast("用户不存在");
        // The send button is free again after its 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(forget, R.id.get_vertify_code).isClickable());

        type(forget, R.id.edit_regist_phone_number, PHONE);
        click(forget, R.id.get_vertify_code);
        waitForToast("验证码发送正确");
        // The code the server issued is read from the store, as the user would read it from the
        // SMS.
        String code = server.store().smsCode(PHONE);
        type(forget, R.id.sms_code, wrong(code));
        type(forget, R.id.new_PWD, "newpass1");
        type(forget, R.id.new_PWD2, "newpass2");
        click(forget, R.id.btn_next);
        // The wrong code and the mismatched repeat are both present, and the mismatch is reported
        // first.
        waitForToast("密码不一致");
        type(forget, R.id.new_PWD2, "newpass1");
        click(forget, R.id.btn_next);
        waitForToast("验证码失效");
        // The wrong code leaves the stored password untouched.
        assertEquals("123456", server.store().byId("users", "100001").get("pwd"));
        type(forget, R.id.sms_code, code);
        click(forget, R.id.btn_next);
        waitForToast("设置密码成功");
        assertTrue(forget.isFinishing());

        // The old password is now refused, so the reset reached the server.
        logInWith("123456");
        waitForToast("密码错误");
        LoginActivity again = logInWith("newpass1");
        waitFor(again::isFinishing);
        assertEquals(1, shadowOf(again).getResultCode());
    }

    @Test
    public void passwordChangedFromSettingsAfterTheCodeIsChecked() {
        // The phone that logIn saves is where the code is sent: nothing is typed into a phone
        // field on this screen.
        logIn();
        SettingActivity settings = start(SettingActivity.class, new Intent(context, SettingActivity.class));
        click(settings, R.id.bottom_content_two);
        ChangPwdActivity change = start(ChangPwdActivity.class, nextStarted(settings));
        click(change, R.id.find_code);
        waitForToast("验证码发送正确");
        String code = server.store().smsCode(PHONE);

        type(change, R.id.sms_code, wrong(code));
        type(change, R.id.new_password, "changed1");
        type(change, R.id.ok_edit, "changed1");
        click(change, R.id.tv_submit);
        waitForToast("验证码失效");
        assertEquals("123456", server.store().byId("users", "100001").get("pwd"));
        // After a refused code the screen stays open, so the right code can be typed and submitted
        // again.
        assertFalse(change.isFinishing());

        type(change, R.id.sms_code, code);
        click(change, R.id.tv_submit);
        waitForToast("设置密码成功");
        assertTrue(change.isFinishing());
        assertEquals("changed1", server.store().byId("users", "100001").get("pwd"));
    }
}
